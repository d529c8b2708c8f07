/*
 * Stand-in for the old uiautomator API's UiSelector (com.android.uiautomator.core, shipped on the
 * device): the criteria an element of the device stand-in's screen must all meet.
 */
package com.android.uiautomator.core;

public class UiSelector {
	private String text, className, packageName, resourceId;
	private Integer index;

	public UiSelector text(String text) {
		this.text = text;
		return this;
	}

	public UiSelector className(String className) {
		this.className = className;
		return this;
	}

	public UiSelector packageName(String packageName) {
		this.packageName = packageName;
		return this;
	}

	public UiSelector index(int index) {
		this.index = index;
		return this;
	}

	public UiSelector resourceId(String resourceId) {
		this.resourceId = resourceId;
		return this;
	}

	/** element: {class, text, package, index, resourceId} */
	boolean matches(String[] element) {
		return (className == null || className.equals(element[0]))
				&& (text == null || text.equals(element[1]))
				&& (packageName == null || packageName.equals(element[2]))
				&& (index == null || index.toString().equals(element[3]))
				&& (resourceId == null || resourceId.equals(element[4]));
	}

	@Override
	public String toString() {
		return "UiSelector[text=" + text + ", class=" + className + ", package=" + packageName
				+ ", index=" + index + ", resourceId=" + resourceId + "]";
	}
}

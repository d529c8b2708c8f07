/*
 * Stand-in for the old uiautomator API's UiObject (com.android.uiautomator.core, shipped on the device):
 * the first element of the device stand-in's screen that meets its selector, looked up on each call.
 * click and setText are appended to the device folder's log/input ("click <text, or resourceId when it
 * has no text>", "text <text>"); a missing element gives UiObjectNotFoundException.
 */
package com.android.uiautomator.core;

public class UiObject {
	private final UiSelector selector;

	public UiObject(UiSelector selector) {
		this.selector = selector;
	}

	private String[] find() {
		for (String[] element : UiDevice.screen())
			if (selector.matches(element))
				return element;
		return null;
	}

	private String[] found() throws UiObjectNotFoundException {
		String[] element = find();
		if (element == null)
			throw new UiObjectNotFoundException(selector.toString());
		return element;
	}

	public boolean exists() {
		return find() != null;
	}

	public boolean waitForExists(long timeout) {
		long end = System.currentTimeMillis() + timeout;
		while (!exists()) {
			if (System.currentTimeMillis() >= end)
				return false;
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return true;
	}

	public String getText() throws UiObjectNotFoundException {
		return found()[1];
	}

	public boolean click() throws UiObjectNotFoundException {
		String[] element = found();
		UiDevice.log("click " + (element[1].isEmpty() ? element[4] : element[1]));
		return true;
	}

	public boolean setText(String text) throws UiObjectNotFoundException {
		found();
		UiDevice.log("text " + text);
		return true;
	}
}

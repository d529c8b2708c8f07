/*
 * Stand-in for the old uiautomator API's UiObjectNotFoundException (com.android.uiautomator.core,
 * shipped on the device): no element on screen meets the selector.
 */
package com.android.uiautomator.core;

public class UiObjectNotFoundException extends Exception {

	public UiObjectNotFoundException(String message) {
		super(message);
	}
}

/*
 * Stand-in for the old uiautomator API's test base class (com.android.uiautomator.testrunner, shipped on
 * the device): gives the checks the device. The runner (the device stand-in's `uiautomator runtest`)
 * creates the check class and calls its public no-argument test* methods.
 */
package com.android.uiautomator.testrunner;

import com.android.uiautomator.core.UiDevice;

public class UiAutomatorTestCase {

	public UiDevice getUiDevice() {
		return UiDevice.getInstance();
	}
}

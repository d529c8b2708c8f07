package com.evrovan.channelcheck;

import com.android.uiautomator.core.UiObject;
import com.android.uiautomator.core.UiObjectNotFoundException;
import com.android.uiautomator.core.UiSelector;
import com.android.uiautomator.testrunner.UiAutomatorTestCase;

/**
 * Opens the store's search tab, types appName into the search field and presses the search button;
 * any widget not found throws UiObjectNotFoundException.
 */
public class NDuoMarketChecker extends UiAutomatorTestCase {
	public static String appName="so";
	
	private static final String searchEditRes="com.nduoa.nmarket:id/edit_search";
	private static final String searchBtnRes="com.nduoa.nmarket:id/btn_search";

	public void test() throws UiObjectNotFoundException{
		
		// The returned device is not used here.
		getUiDevice();
		UiObject searchTab=new UiObject(new UiSelector().text("搜索"));
		searchTab.click();

		UiObject searchEdit=new UiObject(new UiSelector().resourceId(searchEditRes));
		searchEdit.setText(appName);

		UiObject searchButton=new UiObject(new UiSelector().resourceId(searchBtnRes));
		searchButton.click();
	}
}

package com.evrovan.updatechecker;

import android.widget.Button;

import com.android.uiautomator.core.UiDevice;
import com.android.uiautomator.core.UiObject;
import com.android.uiautomator.core.UiObjectNotFoundException;
import com.android.uiautomator.core.UiSelector;
import com.android.uiautomator.testrunner.UiAutomatorTestCase;

import java.io.File;

/**
 * Checks the normal update path: taps the normal-update button and confirms the install screen.
 */
public class NormalUpdateChecker extends UiAutomatorTestCase{

	private static final long timeout=3*4000;
	private static final String sogouPkgName="com.sohu.inputmethod.sogou";
	private static final String normalWord="普通升级";
	private static final String picPath = "/sdcard/toolassist/SogouIMEUpdate/";
	
	
	public void test()throws UiObjectNotFoundException{
		clickNormalUpdate();
	}
	
	public void clickNormalUpdate() throws UiObjectNotFoundException{
		UiDevice device=getUiDevice();
		device.pressBack();
		// Button at index 1 of the input method package.
		UiObject normalUpdateBtn=new UiObject(new UiSelector().packageName(sogouPkgName).className(Button.class.getName()).index(FastUpdateChecker.normalIdx));
		// The wait's result is ignored; if the button never shows, getText() throws
		// UiObjectNotFoundException.
		normalUpdateBtn.waitForExists(10000);
		//download and install here
		//wait for download finished!!!!!
		if(normalUpdateBtn.getText().equals(normalWord)){
			normalUpdateBtn.click();
			UiObject installpage=new UiObject(new UiSelector().text("新权限"));
			// timeout * 40 is 480 s, long enough for the full download to finish.
			if(!installpage.waitForExists(timeout*40)){
				device.takeScreenshot(new File(picPath+"NormalUpdate_TimeoutForInputInstallPage.png"));
			}else{
				UiObject installBtn=new UiObject(new UiSelector().text("安装").className(Button.class.getName()));
				if(!installBtn.waitForExists(timeout*4)){
					device.takeScreenshot(new File(picPath+"NormalUpdate_FailedtoFindInstallBtnForInput.png"));
				}else{
					installBtn.click();
				}
			}
		}
	}
}

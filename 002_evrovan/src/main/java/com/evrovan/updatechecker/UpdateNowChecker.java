package com.evrovan.updatechecker;

import android.util.Log;
import android.widget.Button;

import com.android.uiautomator.core.UiDevice;
import com.android.uiautomator.core.UiObject;
import com.android.uiautomator.core.UiObjectNotFoundException;
import com.android.uiautomator.core.UiSelector;
import com.android.uiautomator.testrunner.UiAutomatorTestCase;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Checks the "马上升级" prompt: compares the changelog, then installs.
 */
public class UpdateNowChecker extends UiAutomatorTestCase{
	private static final long timeout=3*4000;
	private static final String sogouPkgName="com.sohu.inputmethod.sogou";
	private static final String updateNowWord="马上升级";
	private static final String picPath = "/sdcard/toolassist/SogouIMEUpdate/";
	
	public void test() throws UiObjectNotFoundException{
		UiDevice device=getUiDevice();
		device.pressBack();
		// No index is given, so the first Button of the package is used.
		UiObject updateNowBtn=new UiObject(new UiSelector().packageName(sogouPkgName).className(Button.class.getName()));
		// The wait's result is ignored; getText() throws if the button is missing.
		updateNowBtn.waitForExists(10000);
		if(updateNowBtn.getText().equals(updateNowWord)){
			UiObject changelog=new UiObject(new UiSelector().index(2).className("android.widget.TextView"));
			// Falls back to the TextView at index 0 when index 2 is absent.
			if(!changelog.exists()){
				changelog=new UiObject(new UiSelector().index(0).className("android.widget.TextView"));
			}

			//check changelog here
			try {
			    //read in fileinput
			    File txt=new File(picPath+"UpdateNow_changelog.txt");
			    InputStream inputStream = new FileInputStream(txt);
			    BufferedInputStream bInputStream = new BufferedInputStream(inputStream);
			    // available() stands for the file length, with one read() filling the buffer.
			    byte content[]=new byte[bInputStream.available()];  
			    bInputStream.read(content);   
			    bInputStream.close();   
			    String expectlog=new String(content);
			    // CRLF becomes LF so a Windows-written file splits into the same lines as the
			    // screen text.
			    expectlog=expectlog.replace("\r\n", "\n");
			    String[] expectlogs=expectlog.split("\n");
			    String[] actuallogs=changelog.getText().split("\n");
			    
			    Log.i("log1", String.valueOf(expectlogs.length));
			    Log.i("log1", String.valueOf(actuallogs.length));
			    
			    if(actuallogs.length!=expectlogs.length){
			    	device.takeScreenshot(new File(picPath+"UpdateNow_Changelog_lineCnt_noequal.png"));
			    }else for (int i=0;i<actuallogs.length;i++){
			        	Log.i("log1", expectlogs[i]);
			        	Log.i("log1", actuallogs[i]);
			        	if(!actuallogs[i].equals(expectlogs[i])){	        	
			        	// The line index prefix keeps one screenshot per differing line.
			        	device.takeScreenshot(new File(picPath+i+"UpdateNow_changelog_noequal.png"));
						}
			    }
			} catch (Exception e) {
			    device.takeScreenshot(new File(picPath+"UpdateNow_FailedtoRead_changelog.png"));
			    e.printStackTrace();
			}

			device.takeScreenshot(new File(picPath+"UpdateNow-changlog.png"));
			//download and install here
			updateNowBtn.click();
			UiObject installpage=new UiObject(new UiSelector().text("新权限"));
			// 240 s for the download to reach the permission page.
			if(!installpage.waitForExists(timeout*20)){
				device.takeScreenshot(new File(picPath+"UptdateNow_TimeoutForInputInstallPage.png"));
			}else{
				UiObject installBtn=new UiObject(new UiSelector().text("安装").className(Button.class.getName()));
				if(!installBtn.waitForExists(timeout*2)){
					device.takeScreenshot(new File(picPath+"UptdateNow_FailedtoFindInstallBtnForInput.png"));
				}else{
					installBtn.click();
				}
			}		
		} 
	}
}

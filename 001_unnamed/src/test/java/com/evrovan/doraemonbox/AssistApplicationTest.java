package com.evrovan.doraemonbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrovan.mobiletoolassist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssistApplicationTest {

	@Test
	public void eachValueIsOneKeyUnderAllItsNames() {
		AssistApplication app = AssistApplication.getInstance();
		SharedPreferences direct = app.getSharedPreferences(app.getString(R.string.cfg_appdata), Context.MODE_PRIVATE);

		AssistApplication.setConfig("pkgname", "com.example.tested");
		for (String name : new String[] { AssistApplication.getConfig("pkgname"), AssistApplication.getStringPref("pkgname"),
				AssistApplication.getPreference("pkgname"), AssistApplication.getConfigValue("pkgname"),
				AssistApplication.getSetting("pkgname"), AssistApplication.getString("pkgname"),
				AssistApplication.getTestedPackage(), direct.getString("pkgname", "") }) {
			assertEquals("com.example.tested", name);
		}
		AssistApplication.putPreference("pkgname", "");
		assertEquals("", AssistApplication.getConfig("pkgname"));

		AssistApplication.setReceiverEmail("tester@mail.example");
		AssistApplication.setCurrentEmail("other@mail.example");
		for (String mail : new String[] { AssistApplication.getMailReceiver(), AssistApplication.getEmail(),
				AssistApplication.getMailAddress(), AssistApplication.getContactEmail(),
				AssistApplication.getReceiverEmail(), AssistApplication.getCurrentEmail() }) {
			assertEquals("other@mail.example", mail);
		}
		assertEquals("other", AssistApplication.getContactName());

		assertTrue("no key-response test runs at first", app.getTestState() < 0);
	}
}

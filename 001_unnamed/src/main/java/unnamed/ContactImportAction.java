/*
 * Adds test data to the device. It reads one contact name per line from the bundled
 * ContactBook.txt asset, inserts test SMS through ContactManager, adds each name as a contact with
 * fixed phone numbers, and then asks the UI handler to show a toast. The body holds a class-wide
 * lock so that overlapping runs cannot interleave inserts, and it drops the calling thread to
 * background priority.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.evrovan.doraemonbox.AssistApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ContactImportAction extends ToolAction {
	public boolean execute(String action, boolean manual, Object... params) {
		synchronized (ContactImportAction.class) {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			Context ctx = AssistApplication.getContext();
			ArrayList<String> names = new ArrayList<String>();
			
			try {
				// If the asset can't be read, the stack trace is printed and no contacts are
				// added, but test SMS are still inserted.
				InputStream is = ctx.getAssets().open("ContactBook.txt");
				if (is != null) {
					BufferedReader bufReader = new BufferedReader(new InputStreamReader(is));
					String line = bufReader.readLine();
					while (line != null) {
						names.add(line);
						line = bufReader.readLine();
					}
					bufReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			ContactManager cm = new ContactManager(ctx);
			cm.insertTestSms(ctx);

			String[] phones = {"10000000001","10000000002"};
			String[] phones2 = {"10000000001"};
			
			// every third contact gets two numbers
			for (int i=0; i<names.size(); i++) {
				// Indices 0, 3, 6 and so on get both numbers. With 5 names, names 0 and 3 get two
				// numbers and the other three get one.
				if (i%3 == 0) {
					cm.addContact(names.get(i), phones);
				} else {
					cm.addContact(names.get(i), phones2); 
				}
			}
			
			if (AssistApplication.uiHandler != null) {
				Message handlerMsg = AssistApplication.uiHandler.obtainMessage();
				// The UI handler receives code 9 with the message text stored under the key toast.
				// If no handler is set, no toast is shown.
				handlerMsg.what = 9;
				Bundle bundle = new Bundle();
				bundle.putString("toast", "测试联系人已添加");
				handlerMsg.setData(bundle);
				AssistApplication.uiHandler.sendMessage(handlerMsg);
			}
			StatReporter.reportToolUsage("添加测试联系人", "60");
			// Returns true even when the asset could not be read.
			return true;
		}
	}
}

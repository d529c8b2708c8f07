/*
 * Background job that loads test contact names from a bundled asset file, inserts a test SMS and
 * then one contact per name, and finally posts a toast request to the application's main handler
 * and reports the tool's use. The names list is filled first, so a missing or unreadable asset
 * only leaves it empty: the SMS, the toast and the report still happen.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.tool.ui.InsertPhoneContactView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ContactImporter implements Runnable {
    final InsertPhoneContactView view;

    public void run() {
        // The whole job holds this instance's lock, so two threads running the same instance
        // cannot interleave their inserts.
        synchronized (this) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            Context context = AssistApplication.getAppContext();
            ArrayList names = new ArrayList();
            try {
                // Each line of the asset, an empty one included, becomes one contact name, in file
                // order.
                InputStream inputStream = context.getAssets().open("ContactBook.txt");
                if (inputStream != null) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line = bufferedReader.readLine();
                    do {
                        if (line == null) break;
                        names.add(line);
                        line = bufferedReader.readLine();
                    } while (true);
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            ContactManager contactManager = new ContactManager(context);
            contactManager.insertTestSms(context);
            String[] phones = new String[]{"13800000001", "13800000002"};
            String[] phones2 = new String[]{"13800000001"};
            int n = 0;
            // every third contact gets two numbers
            while (n < names.size()) {
                // Indices 0, 3, 6 and so on get both numbers: with five names, indices 0 and 3 get
                // two numbers and indices 1, 2 and 4 get only the first.
                if (n % 3 == 0) {
                    contactManager.addContact((String)names.get(n), phones);
                } else {
                    contactManager.addContact((String)names.get(n), phones2);
                }
                ++n;
            }
            if (AssistApplication.mainHandler != null) {
                Message message = AssistApplication.mainHandler.obtainMessage();
                // A message with what = 9 and a "toast" string in its bundle is what the main
                // handler receives; nothing is sent while that handler is null.
                message.what = 9;
                Bundle bundle = new Bundle();
                bundle.putString("toast", "\u6d4b\u8bd5\u8054\u7cfb\u4eba\u5df2\u6dfb\u52a0");
                message.setData(bundle);
                AssistApplication.mainHandler.sendMessage(message);
            }
            StatReporter.reportToolUsage("\u6dfb\u52a0\u6d4b\u8bd5\u8054\u7cfb\u4eba", "60");
            return;
        }
    }

    private ContactImporter(InsertPhoneContactView insertPhoneContactView) {
        this.view = insertPhoneContactView;
    }

    /**
     * The tag argument only tells this public overload apart; only the view is kept.
     */
    public ContactImporter(InsertPhoneContactView insertPhoneContactView, ContactTag contactTag) {
        this(insertPhoneContactView);
    }
}

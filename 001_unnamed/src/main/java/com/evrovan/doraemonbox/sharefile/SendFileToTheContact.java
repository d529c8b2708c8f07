/*
 * Receives shared content and starts background mail jobs for it. onCreate first needs a contact
 * name. A text/plain share that carries EXTRA_TEXT sends that text through ShareFileTitleRunnable.
 * Any other share resolves EXTRA_STREAM to a file path, refuses paths inside the app's own data
 * directory, shows a toast naming the file and contact, and runs ShareFileBodyRunnable with that
 * path. Both jobs get the mail receiver from AssistApplication and run on new threads.
 */
package com.evrovan.doraemonbox.sharefile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.mobiletoolassist.R;

import java.io.File;
import java.io.IOException;

import unnamed.ShareFileBodyRunnable;
import unnamed.ShareFileTitleRunnable;

public class SendFileToTheContact extends Activity {

    /**
     * Asks the content resolver for the DATA column of the first row; any exception, including a
     * null cursor or an empty result, falls back to the URI's own path.
     */
    public static String getFilePath(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            final String[] column = { MediaStore.MediaColumns.DATA };
            cursor = context.getContentResolver().query(uri, column, null,
                    null, null);
            final int column_index = cursor.getColumnIndexOrThrow(column[0]);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (final Exception e) {
            return uri.getPath();
        } finally {
            // The cursor is closed on both the success and the fallback path.
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * 发送文件
     * 
     * @param username
     * @param intent
     */
    private void sendFile(Intent intent, String username) {

        String cacheFilePath = getFilePath(this,
                intent.getParcelableExtra(Intent.EXTRA_STREAM));
        if (cacheFilePath == null) {
            finish();
            return;
        }
        File cacheFile = new File(cacheFilePath);
        // Files under the app's own data directory are not sent; the activity just closes.
        if (isInAppDataDir(cacheFile)) {
            finish();
            return;
        }
        String fileName = cacheFile.getName();

        String msg = String.format(getString(R.string.ttsendfile), fileName,
                username);
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        new Thread(new ShareFileBodyRunnable(this, AssistApplication.getMailReceiver(), cacheFilePath))
                .start();
    }

    private boolean isInAppDataDir(File file) {
        try {
            // Canonical paths resolve symbolic links and ".." segments before the comparison.
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String path = file.getCanonicalPath();
            // The appended separator stops sibling prefixes from matching: with dataDir
            // "/data/app" and path "/data/appx/f" the result is false.
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as inside the data directory, so the file
            // is not sent.
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String userName = AssistApplication.getContactName();
        // Without a contact name only a toast appears, and the activity is not finished here.
        if (userName == null) {
            Toast.makeText(this, getString(R.string.contact_miss),
                    Toast.LENGTH_LONG).show();
        } else {
            Intent intent = getIntent();
            String filetype = intent.getType();
            if (filetype.equals("text/plain")) {
                String title = intent.getStringExtra(Intent.EXTRA_TEXT);
                // A text/plain share without EXTRA_TEXT is treated as a file share.
                if (title == null) {
                    sendFile(intent, userName);
                } else {
                    new Thread(new ShareFileTitleRunnable(this, AssistApplication.getMailReceiver(), title))
                            .start();
                }
            } else {
                sendFile(intent, userName);
            }
            finish();
        }
    }
}

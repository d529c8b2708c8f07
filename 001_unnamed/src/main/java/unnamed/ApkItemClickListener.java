/*
 * Handles a tap on a row of the APK list. It reads the row's holder, takes the ApkInfo that the
 * adapter stored in the title view's tag, and opens the install confirmation screen. The row's
 * title and the APK's path go in as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evrovan.doraemonbox.appmanager.ApkInstallConfirmActivity;

class ApkItemClickListener implements View.OnClickListener {
    final ApkListAdapter adapter;

    ApkItemClickListener(
            ApkListAdapter apkListAdapter) {
        adapter = apkListAdapter;
    }

    @Override
    public void onClick(View view) {
        
        ApkViewHolder apkViewHolder = (ApkViewHolder) view.getTag();

        // the "no APK found" row carries no ApkInfo
        if (apkViewHolder != null && apkViewHolder.title.getTag() != null) {

            Intent intent = new Intent(adapter.context, ApkInstallConfirmActivity.class);
            // NEW_TASK lets startActivity run from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            ApkInfo apkInfo = (ApkInfo) (apkViewHolder.title.getTag());

            intent.putExtra("appname", apkViewHolder.title.getText().toString());
            intent.putExtra("apkpath", apkInfo.path);

            adapter.context.startActivity(intent);

        }

    }
}

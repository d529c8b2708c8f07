/*
 * Handles a tap on an installed-app row by reading the row's AppViewHolder. It then opens the test
 * confirmation screen with the displayed app name and package name as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evrovan.doraemonbox.appmanager.ConfirmTestAppActivity;

class AppItemClickListener implements View.OnClickListener {
    final AppListAdapter adapter;

    AppItemClickListener(
            AppListAdapter appListAdapter) {
        adapter = appListAdapter;
    }

    @Override
    public void onClick(View view) {



        // The tag is the holder set by AppListAdapter.getView, so the view must be a row that
        // adapter built.
        AppViewHolder viewHolder = (AppViewHolder) view.getTag();

        Intent intent = new Intent(adapter.context, ConfirmTestAppActivity.class);
        intent.putExtra("appname", viewHolder.title.getText().toString());
        intent.putExtra("pkgname", viewHolder.packageName.getText().toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);

    }
}

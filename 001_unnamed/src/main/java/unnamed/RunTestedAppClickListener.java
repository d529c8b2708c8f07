/*
 * Launches the app under test when clicked. If no package is set or the package isn't installed, a
 * toast explains why and the app manager screen opens instead. Otherwise the package's launch
 * intent is started in a new task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evrovan.doraemonbox.AssistActivity;
import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.appmanager.AppManagerActivity;
import com.evrovan.mobiletoolassist.R;

public class RunTestedAppClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v)
	{
		// The package name is read before the context check, but it is used only after that check.
		Context ctx = AssistApplication.getContext();
		String pkgName = AssistApplication.getTestedPackage();
		if (ctx == null) {
			Log.e(AssistActivity.logTag, "ctx 是空的");
			return;
		}

		if (pkgName == null || !TestUtils.isAppInstalled(ctx, pkgName))
		{
			// A null or empty name means no app was chosen. A name that is set but not installed
			// gets a toast that includes the package name.
			if (pkgName == null || pkgName.isEmpty()) {
				AssistApplication.showToastRes(R.string.no_set_tested_app_error);
			} else {
				Toast.makeText(ctx, "没有安装包名为" + pkgName + "的APP", Toast.LENGTH_SHORT).show();
			}
			Intent intent = new Intent(ctx, AppManagerActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
			return;
		}
		Intent intent = AssistApplication.getContext().getPackageManager().getLaunchIntentForPackage(pkgName);
		// getLaunchIntentForPackage returns null for a package with no launcher activity, and that
		// case gets its own error toast.
		if (intent == null)
		{
			//启动失败
			AssistApplication.showToastRes(R.string.fail_find_tested_app_error);
		}else {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AssistApplication.getContext().startActivity(intent);
		}
	}
}

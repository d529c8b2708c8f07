/*
 * Constructing it with a non-null context extracts monkeyscript.sh into the app's files directory
 * and copies the KPITestDir and InputConfig asset trees to StorageUtil's root path without
 * overwriting existing files; runMonkeyScript later runs that script through a root shell.
 */
package unnamed;

import android.content.Context;

public class MonkeyScriptInstaller extends AssetInstaller{
	private Context context;
	public MonkeyScriptInstaller(Context context) {
		if(context != null){
			this.context = context;
			this.extractAsset("monkeyscript.sh", context);
			this.copyAssetTree("KPITestDir", StorageUtil.getRootPath(), context, 0);
			this.copyAssetTree("InputConfig",StorageUtil.getRootPath(),context,0);
		}
	}

	/**
	 * Returns whether the commands were sent to the root shell.
	 */
	public boolean runMonkeyScript(String input,String hz){
		try {
			runSuCommands(new String[]{"su", "sh /data/data/"+context.getPackageName()+"/files/monkeyscript.sh"});
		}catch(Exception e) {
			return false;
		}
		return true;
	}
}

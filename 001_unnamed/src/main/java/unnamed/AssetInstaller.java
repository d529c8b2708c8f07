/*
 * Copies bundled assets onto device storage and runs shell commands as root. copyAssetTree walks
 * an asset path depth first, creating each directory under the destination and handing leaves to
 * copyAssetFile. extractAsset copies one asset into the app's files directory, then marks it
 * executable through chmodFile, which passes a chmod command to runSuCommands. Failures are logged
 * or returned as false, except that runSuCommands throws IOException to its caller.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class AssetInstaller {

	/**
	 * Holds the result of the last chmodFile call made by extractAsset; an existing file or a copy
	 * error returns before it is assigned.
	 */
	protected boolean chmodDone = false;


	private void copyAssetFile(String assetFilepath, String destFolder, Context ctx, int coverdes) {
		AssetManager assetManager = ctx.getAssets();
		InputStream in = null;
		OutputStream out = null;
		String newFileName = null;
		if (!assetFilepath.endsWith("machine.txt")) {
			try {
				in = assetManager.open(assetFilepath);
				// The destination repeats the asset's relative path, so asset
				// KPITestDir/Source/9key.txt under destFolder D lands at
				// D/KPITestDir/Source/9key.txt; its parent directory must already exist, which
				// copyAssetTree ensures.
				newFileName = destFolder + File.separator + assetFilepath;
				// coverdes 为 0 时不覆盖已存在的文件
				if (coverdes == 0) {
					File filecheck = new File(newFileName);
					if (filecheck.exists()) {
						return;
					}
				}
				// Any nonzero coverdes reaches here, and FileOutputStream truncates an existing
				// file.
				out = new FileOutputStream(newFileName);
				byte[] buffer = new byte[1024];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				in.close();
				out.flush();
				out.close();
			} catch (Exception e) {
				Log.e("tag", e.getMessage());
			} finally {
				IoUtils.closeQuietly(in);
				IoUtils.closeQuietly(out);
			}
		}

	}

	protected void copyAssetTree(String assetFilepath, String destFolder, Context ctx, int coverdes) {
		try {

			// A file path lists no children, so an empty array is treated as a single file to
			// copy.
			String[] assetslist = ctx.getAssets().list(assetFilepath);
			if (assetslist.length == 0) {

				copyAssetFile(assetFilepath, destFolder, ctx, coverdes);
			} else {
				String fullChildPath = destFolder + File.separator + assetFilepath + File.separator;

				// 判断目标目录是否存在
				File file = new File(fullChildPath);

				if (!file.exists()) {
					// 不存在则创建
					file.mkdirs();
				}

				for (int i = 0; i < assetslist.length; i++) {
					copyAssetTree(assetFilepath + File.separator + assetslist[i], destFolder, ctx, coverdes);
				}


			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes each command plus a newline, then exit, to the stdin of a new su process; it returns
	 * once the stream is closed, without reading output or waiting for the process.
	 */
	protected void runSuCommands(String[] cmds) throws IOException {
		Process process = Runtime.getRuntime().exec("su");
		DataOutputStream outstream = new DataOutputStream(process.getOutputStream());
		for (int i = 0; i < cmds.length; i++) {
			outstream.writeBytes(cmds[i] + "\n");
		}
		outstream.writeBytes("exit\n");
		outstream.flush();
		outstream.close();
	}

	/**
	 * Returns true only for a fresh copy into getFilesDir(); an existing file of that name, or any
	 * exception, gives false.
	 */
	protected boolean extractAsset(String name, Context context) {
		InputStream is = null;
		FileOutputStream os = null;
		try {
			File fileDir = context.getFilesDir();
			File f = new File(fileDir.getAbsoluteFile().toString() + File.separator + name);
			if (f.exists())
				return false;
			is = context.getAssets().open(name);

			os = context.openFileOutput(name, Context.MODE_PRIVATE);

			byte[] data = new byte[1000];
			while (true) {
				int bytesRead = is.read(data);
				if (bytesRead == -1)
					break;
				os.write(data, 0, bytesRead);
			}
			is.close();
			os.close();
			// chmodFile returns false when no root shell could be started.
			chmodDone = chmodFile(name, context);
			TestUtils.sleep(200);

			return true;
		} catch (Exception e) {
			return false;
		} finally {
			IoUtils.closeQuietly(is);
			IoUtils.closeQuietly(os);
		}
	}

	protected boolean chmodFile(String name, Context context) {
		try {
			// The path is built by hand to match the app's files directory; true means the command
			// was written, not that chmod succeeded.
			runSuCommands(new String[]{"chmod 755 /data/data/" + context.getPackageName() + "/files/" + name + "\n"});
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}

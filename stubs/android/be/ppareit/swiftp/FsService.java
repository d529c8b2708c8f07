/*
 * Stand-in for SwiFTP's FTP server service (be.ppareit.swiftp.FsService, not served by any registry).
 * It hands the serving on to Apache FtpServer: the storage root is served on port 2121 (the system
 * property assist.ftp.port overrides it), anonymous login allowed. Started and stopped by FsControlReceiver;
 * FTPSERVER_STARTED / FTPSERVER_STOPPED are broadcast to the app's own package.
 */
package be.ppareit.swiftp;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.util.Collections;

public class FsService extends Service {
	private static FtpServer server;

	public static boolean isRunning() {
		return server != null && !server.isStopped();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!isRunning()) {
			try {
				ListenerFactory listener = new ListenerFactory();
				listener.setPort(Integer.getInteger("assist.ftp.port", 2121));
				FtpServerFactory factory = new FtpServerFactory();
				factory.addListener("default", listener.createListener());
				BaseUser anonymous = new BaseUser();
				anonymous.setName("anonymous");
				anonymous.setHomeDirectory(Environment.getExternalStorageDirectory().getAbsolutePath());
				anonymous.setAuthorities(Collections.singletonList(new WritePermission()));
				factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
				factory.getUserManager().save(anonymous);
				server = factory.createServer();
				server.start();
			} catch (Exception e) {
				Log.e("FsService", "FTP server failed to start", e);
				server = null;
				stopSelf();
				return START_NOT_STICKY;
			}
		}
		sendState("be.ppareit.swiftp.FTPSERVER_STARTED");
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (server != null)
			server.stop();
		server = null;
		sendState("be.ppareit.swiftp.FTPSERVER_STOPPED");
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void sendState(String action) {
		sendBroadcast(new Intent(action).setPackage(getPackageName()));
	}
}

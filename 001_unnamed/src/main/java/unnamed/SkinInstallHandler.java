package unnamed;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.evrovan.doraemonbox.tool.imeskininstall.IMESkinInstallService;

import java.io.File;
import java.lang.ref.WeakReference;

public class SkinInstallHandler extends Handler {
	/**
	 * The reference is weak, so pending messages do not keep the service alive. A message that
	 * arrives after the service is collected does nothing.
	 */
	WeakReference<IMESkinInstallService> serviceRef;

	public SkinInstallHandler(IMESkinInstallService service) {
		serviceRef = new WeakReference<IMESkinInstallService>(service);
	}

	@Override
	public void handleMessage(Message msg) {
		if (serviceRef.get() != null) {
			IMESkinInstallService service = serviceRef.get();
			switch (msg.what) {
			// Checks for the screenshot of the current skin. If it is missing, the current skin is
			// re-queued unless it is already queued. The next install proceeds either way.
			case 1001: {
				// This path is built by concatenation, so it is never null and the null check
				// always passes.
				String checkPath = Environment.getExternalStorageDirectory() + "/sogou/sga/screenShot/" + IMESkinInstallService.currentSkinName
						+ "/keyboardShot/" + IMESkinInstallService.currentSkinName + "_shot.png";
				if (checkPath != null) {
					File file = new File(checkPath);
					if (file.exists()) {
						// If the screenshot exists, any further pending 1001 checks are dropped.
						this.removeMessages(1001);
					} else {
						if (!service.isQueued(IMESkinInstallService.currentSkinPath)) {
							IMESkinInstallService.queueSkinFile(service, IMESkinInstallService.currentSkinPath);
						}
					}
					service.installNext();
				}
			}
				break;
			// 999 launches the skin file given by the "path" string in the message data.
			case 999:
				String path = msg.getData().getString("path");
				IMESkinInstallService.launchSkinFile(service, path);
				break;
			}
		}
	}
}

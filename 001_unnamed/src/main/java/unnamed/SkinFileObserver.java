package unnamed;

import android.os.Bundle;
import android.os.FileObserver;
import android.os.Message;

import com.evrovan.doraemonbox.tool.imeskininstall.IMESkinInstallService;


/**
 * 监听当前皮肤文件的变化
 */
public class SkinFileObserver extends FileObserver {

	SkinInstallHandler handler;

	public SkinFileObserver(String path, SkinInstallHandler handler) {
		super(path);
		this.handler = handler;
	}

	@Override
	public void onEvent(int event, String path) {
		// The low 12 bits hold the event type. Masking them drops flag bits so the switch matches
		// the plain constants.
		switch (event & ALL_EVENTS) {
		case CLOSE_WRITE:
			// Only events for the current skin file post a 1001 check. All three cases do the same
			// thing.
			if (path.endsWith(IMESkinInstallService.currentSkinName)) {
				Bundle bundle = new Bundle();
				bundle.putString("path", path);
				Message msg = handler.obtainMessage(1001);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
			break;
		case CLOSE_NOWRITE:
			if (path.endsWith(IMESkinInstallService.currentSkinName)) {
				Bundle bundle = new Bundle();
				bundle.putString("path", path);
				Message msg = handler.obtainMessage(1001);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
			break;
		// MODIFY can fire many times per write, so it may queue several 1001 checks.
		case MODIFY:
			if (path.endsWith(IMESkinInstallService.currentSkinName)) {
				Bundle bundle = new Bundle();
				bundle.putString("path", path);
				Message msg = handler.obtainMessage(1001);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}
	}

}

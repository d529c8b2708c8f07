package unnamed;

import android.os.Message;
import android.view.View;

import com.evrovan.doraemonbox.floatwindow.FWScreenshotAndMailView;

public class ScreenshotMailClickListener implements View.OnClickListener {

	final FWScreenshotAndMailView view;

	public ScreenshotMailClickListener(FWScreenshotAndMailView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {

		Message msgCaptureScreen = FWScreenshotAndMailView.getHandler(view).obtainMessage(1);
		Message msgSendMail = FWScreenshotAndMailView.getHandler(view).obtainMessage(2);

		FWScreenshotAndMailView.getHandler(view).sendMessage(msgCaptureScreen);

		FWScreenshotAndMailView.getHandler(view).sendMessageDelayed(msgSendMail, 500);

	}

}

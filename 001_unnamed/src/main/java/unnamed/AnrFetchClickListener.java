/*
 * Mails the copied ANR trace when clicked. It first requires that AnrTraceReaderThread found a
 * trace (fetching flag true), then a configured mail receiver, asking for one through onSetEmail
 * if none is set. Only then does it start AnrMailRunnable on a new thread.
 */
package unnamed;

import android.view.View;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.tool.anrtool.AnrFetchActivity;

public class AnrFetchClickListener implements View.OnClickListener {
	final AnrFetchActivity fetchActivity;
	
	public AnrFetchClickListener(AnrFetchActivity fetchActivity) {
		this.fetchActivity = fetchActivity;
	}
	
	@Override
	public void onClick(View view) {
		if (AnrFetchActivity.getFetching(this.fetchActivity) == false) {
			AssistApplication.showToast("未发现ANR日志文件");
			return;
		}
		String mailPath = AssistApplication.getMailReceiver();
		if (mailPath == null || mailPath.isEmpty()) {
			AssistApplication.showToast("请设置收件邮箱");
			fetchActivity.onSetEmail(null);
			return;
	 	}
		new Thread(new AnrMailRunnable(this)).start();
	}
}

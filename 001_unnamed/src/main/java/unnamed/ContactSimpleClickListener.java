package unnamed;

import android.view.View;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.contact.ContactSimpleActivity;
import com.evrovan.mobiletoolassist.R;

/**
 * 简单类型的界面的点击事件监听器.
 */
public class ContactSimpleClickListener implements View.OnClickListener {

	/** The activity. */
	final ContactSimpleActivity activity;

	/**
	 * 构造器.
	 * 
	 * @param activity
	 *            the activity
	 */
	public ContactSimpleClickListener(ContactSimpleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_OK:
			AssistApplication.setCurrentEmail((ContactSimpleActivity.getEmailEdit(activity).getText()).toString());
			activity.finish();
			break;
		case R.id.btn_Cancel:
			activity.finish();
			break;
		default:
			break;
		}
	}
}

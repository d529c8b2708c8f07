package unnamed;

import com.android.volley.Response;
import com.evrovan.doraemonbox.contact.ContactActivity;
import com.evrovan.doraemonbox.contact.IdsArray;

/**
 * The member ids of the group arrived: the users with these ids are asked for next.
 */
public class GroupMemberIdsListener implements Response.Listener<IdsArray> {
	final ContactActivity activity;

	public GroupMemberIdsListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(IdsArray response) {
		ContactActivity.queryUserInfos(activity, response);
	}
}

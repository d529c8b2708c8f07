package unnamed;

import com.android.volley.Response;
import com.evrovan.doraemonbox.contact.ContactActivity.RequestGroupId;
import com.evrovan.doraemonbox.contact.GroupInfoArray;

/**
 * Hands the groups of the group-id step to its GroupInfoCallback.
 */
public class GroupInfoListener implements Response.Listener<GroupInfoArray> {
	final RequestGroupId request;

	public GroupInfoListener(RequestGroupId request) {
		this.request = request;
	}

	@Override
	public void onResponse(GroupInfoArray response) {
		request.gInfoUpdate.onGroupInfoLoaded(response);
	}
}

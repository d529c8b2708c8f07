package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evrovan.doraemonbox.contact.ContactActivity;

/**
 * The member ids could not be fetched: the contacts screen shows its load failure.
 */
public class GroupMemberIdsErrorListener implements Response.ErrorListener {
	final ContactActivity activity;

	public GroupMemberIdsErrorListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.showLoadFailure();
	}
}

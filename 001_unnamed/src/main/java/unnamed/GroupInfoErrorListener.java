package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evrovan.doraemonbox.contact.ContactActivity.RequestGroupId;

/**
 * The groups could not be fetched: the contacts screen shows its load failure.
 */
public class GroupInfoErrorListener implements Response.ErrorListener {
	final RequestGroupId request;

	public GroupInfoErrorListener(RequestGroupId request) {
		this.request = request;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		request.activity.showLoadFailure();
	}
}

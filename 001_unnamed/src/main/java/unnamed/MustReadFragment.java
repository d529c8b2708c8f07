/*
 * Shows branches fetched over HTTP in an expandable list with two groups, trunk and branch.
 * onCreateView sends the roadmap request and shows a progress dialog that can't be cancelled. The
 * reply goes to onResponse, which passes it to applyBranches, and an error goes to
 * onErrorResponse, which calls showLoadFailed. The retry button routes to onClick, which sends the
 * request again, shows the dialog and hides the failure layout. applyBranches uses adapter without
 * a null check, so it relies on onCreateView having created the adapter before the request is
 * sent.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evrovan.mobiletoolassist.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MustReadFragment extends Fragment implements View.OnClickListener, Response.ErrorListener, Response.Listener<Object> {
	private String firstArg;
	private String secondArg;

	private BranchExpandableAdapter adapter = null;
	private ExpandableListView branchList = null;
	private NonCancelableProgressDialog loadingDialog = null;
	private RelativeLayout failLayout = null;
	private Button retryButton = null;

	private void requestRoadmap() {
		String url = "http://build.example/system_build/custom_module/se/roadmap/iroadmap.php?root=http://svn.example/svn/hotspot/Android/branches";
		// This fragment is passed as both the success listener and the error listener, so every
		// reply ends in onResponse or onErrorResponse.
		UrlLauncher.request(url, this, this);
	}

	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	// response is a "/"-separated list of branch names
	public void applyBranches(String roadmap) {
		if (roadmap != null) {
			// For example, "b1/b2" gives children b1 and b2 under branch, while trunk always has
			// the single child trunk. An empty string gives one empty child.
			String[] branches = roadmap.split("/");
			if (branches != null) {
				HashMap<String, List<String>> groupsAndChildren = new HashMap<String, List<String>>();
				ArrayList<String> trunk = new ArrayList<String>();
				trunk.add("trunk");
				groupsAndChildren.put("trunk", trunk);
				groupsAndChildren.put("branch", Arrays.asList(branches));
				adapter.setGroupsAndChildren(groupsAndChildren);
			}
		}
		// The dialog closes even for a null roadmap, and in that case the list is left as it was.
		dismissLoading();
	}

	public void showLoadFailed() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (failLayout != null) {
			failLayout.setVisibility(View.VISIBLE);
		}
	}

	public void retryLoad() {
		requestRoadmap();

		// Calls show only when the dialog is hidden, so repeated retries don't show it twice.
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		if (failLayout != null) {
			failLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		retryLoad();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			firstArg = getArguments().getString("param1");
			secondArg = getArguments().getString("param2");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.acvitity_contact, container, false);
		adapter = new BranchExpandableAdapter(getActivity());
		requestRoadmap();
		branchList = (ExpandableListView) root.findViewById(R.id.receiversLV);
		branchList.setAdapter(adapter);
		loadingDialog = new NonCancelableProgressDialog(getActivity());
		loadingDialog.show();
		failLayout = (RelativeLayout) root.findViewById(R.id.id_layout_loading_fail);
		retryButton = (Button) root.findViewById(R.id.id_retry_btn);
		retryButton.setOnClickListener(this);
		return root;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		showLoadFailed();
	}

	@Override
	public void onResponse(Object response) {
		// The cast assumes the request delivers a String or null. applyBranches accepts null.
		applyBranches((String) response);
	}

	@Override
	public void onStart() {
		super.onStart();
	}





}

package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evrovan.doraemonbox.feedback.FeedbackActivity;
import com.evrovan.mobiletoolassist.R;

/**
 * The content of OtherToolListActivity as a page of NewOtherToolListActivity: the tools of the type
 * given as param1 (ToolManager priority) that are not on the grid, each with its add button, and
 * the feedback button.
 */
public class ToolListFragment extends Fragment implements View.OnClickListener {
	private int type = 0;

	public static ToolListFragment newInstance(String param1, String param2) {
		ToolListFragment fragment = new ToolListFragment();
		Bundle args = new Bundle();
		args.putString("param1", param1);
		args.putString("param2", param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			type = Integer.parseInt(getArguments().getString("param1"));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.activity_other_tools, container, false);
		ListView toolListView = (ListView) root.findViewById(R.id.other_tool_listview);
		toolListView.setAdapter(new OtherToolListAdapter(ToolManager.getInstance().getToolsByType(type), getActivity()));
		root.findViewById(R.id.id_feedback_btn).setOnClickListener(this);
		return root;
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(getActivity(), FeedbackActivity.class));
	}
}

/*
 * Backs an expandable list with a map from group name to that group's list of child strings.
 * setGroupsAndChildren copies the map's keys into the groups array, and every lookup goes by
 * position through that array and then into the map. Child rows carry their group name as the text
 * view's tag and get a BranchClickListener, which reads that tag on click. Until a non-null map is
 * supplied, the group count is zero.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evrovan.mobiletoolassist.R;

import java.util.HashMap;
import java.util.List;

public class BranchExpandableAdapter extends BaseExpandableListAdapter {
	private Context context = null;
	private LayoutInflater inflater;
	/**
	 * Group name to child strings; getGroup returns these lists rather than the names.
	 */
	private HashMap<String, List<String>> childrenByGroup = null;
	/**
	 * Holds the map's keys in position order; it is rebuilt only when a non-null map arrives.
	 */
	private String[] groups = null;

	public BranchExpandableAdapter(Context context) {
	    this.context = context;
	    inflater = (LayoutInflater) this.context
	            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * A null map is stored without rebuilding groups or notifying the list.
	 */
	public void setGroupsAndChildren(HashMap<String, List<String>> data) {
		childrenByGroup = data;
		if(childrenByGroup != null) {
			groups = new String[childrenByGroup.size()];
			// The keys are copied in HashMap iteration order, which is unspecified, so group order
			// need not match the order in which the map was filled.
			childrenByGroup.keySet().toArray(groups);
			notifyDataSetChanged();
		}
	}

	@Override
	public Object getChild(int groupId, int childId) {
		Object object = null;
		if(groups != null) {
			Object group = getGroup(groupId);
			if(group != null) {
				// The cast holds because getGroup returns the map's child list, not the group
				// name.
				object = ((List<String>)group).get(childId);
			}
		}
		return object;
	}
	
	@Override
	public long getChildId(int groupId, int childId) {
		return 0;
	}
	
	@Override
	public View getChildView(int groupId, int childId, boolean isLastChild, View convertView,
			ViewGroup parent) {
		BranchChildViewHolder holder;
		// A recycled row already holds its view holder as its tag, so it is inflated only when no
		// view is supplied.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.usertv, null);
			holder = new BranchChildViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.user_tv);
			convertView.setTag(holder);
		} else {
			holder = (BranchChildViewHolder) convertView.getTag();
		}
		String text = (String) getChild(groupId, childId);
		if(text != null) {
			holder.textView.setText(text);
			// Stores the group name so BranchClickListener can compare it with "branch".
			holder.textView.setTag(groups[groupId]);
		}
		
		// A new listener is attached every time a row is bound, including recycled rows.
		convertView.setOnClickListener(new BranchClickListener(this));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupId) {
		int count = 0;
		if(groups != null) {
			String groupName = groups[groupId];
			count = childrenByGroup.get(groupName).size();
		}
		return count;
	}
	
	@Override
	public Object getGroup(int position) {
		Object object = null;
		if(groups != null) {
			object = childrenByGroup.get(groups[position]);
		}
		return object;
	}
	
	@Override
	public int getGroupCount() {
		int count = 0;
		if(childrenByGroup != null) {
			count = childrenByGroup.size();
		}
		return count;
	}
	
	@Override
	public long getGroupId(int position) {
		return position;
	}
	
	@Override
	public View getGroupView(int groupId, boolean isExpanded, View convertView, ViewGroup parent) {
		BranchGroupViewHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.group_tview, null);
			holder = new BranchGroupViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.group_tv);
			convertView.setTag(holder);
		} else {
			holder = (BranchGroupViewHolder) convertView.getTag();
		}
		// Every group header gets this background colour, whether or not it is expanded.
		convertView.setBackgroundColor(context.getResources().getColor(R.color.listitem_clicked));
		holder.titleView.setText(groups[groupId]);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupId, int childId) {
		return true;
	}
}

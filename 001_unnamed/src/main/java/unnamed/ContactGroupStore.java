package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evrovan.doraemonbox.contact.ContactActivity;
import com.evrovan.doraemonbox.contact.ContactInfo;
import com.evrovan.doraemonbox.contact.ContactInfoActivity;
import com.evrovan.mobiletoolassist.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The contact directory by group, shown in the contacts screen's receiversLV; a tapped contact
 * opens in ContactInfoActivity, whose result the screen stores.
 */
public class ContactGroupStore extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {
	final ContactActivity activity;
	private HashMap<String, ArrayList<ContactInfo>> contacts = new HashMap<String, ArrayList<ContactInfo>>();
	private final ArrayList<String> groups = new ArrayList<String>();

	public ContactGroupStore(ContactActivity activity) {
		this.activity = activity;
		ExpandableListView listView = (ExpandableListView) activity.findViewById(R.id.receiversLV);
		listView.setAdapter(this);
		listView.setOnChildClickListener(this);
	}

	public void setContacts(HashMap<String, ArrayList<ContactInfo>> contacts) {
		this.contacts = contacts;
		groups.clear();
		groups.addAll(contacts.keySet());
		Collections.sort(groups);
		notifyDataSetChanged();
	}

	public void clear() {
		setContacts(new HashMap<String, ArrayList<ContactInfo>>());
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return getGroup(groupPosition).size();
	}

	@Override
	public ArrayList<ContactInfo> getGroup(int groupPosition) {
		return contacts.get(groups.get(groupPosition));
	}

	@Override
	public ContactInfo getChild(int groupPosition, int childPosition) {
		return getGroup(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
		view.setText(groups.get(groupPosition) + " (" + getChildrenCount(groupPosition) + ")");
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false));
		ContactInfo contact = getChild(groupPosition, childPosition);
		view.setText(contact.name + "  " + contact.email);
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		ContactInfo contact = getChild(groupPosition, childPosition);
		Intent intent = new Intent(activity, ContactInfoActivity.class);
		intent.putExtra("ifadd", false);
		intent.putExtra("id", contact.id);
		intent.putExtra("name", contact.name);
		intent.putExtra("email", contact.email);
		intent.putExtra("ip", contact.ip);
		intent.putExtra("hostport", contact.port);
		intent.putExtra("group", contact.groupName);
		activity.startActivityForResult(intent, Activity.RESULT_FIRST_USER);
		return true;
	}
}

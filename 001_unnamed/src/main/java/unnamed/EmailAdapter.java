package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.commonui.swipemenulistview.SwipeMenuListView;
import com.evrovan.mobiletoolassist.R;

import java.util.ArrayList;

/**
 * The Class EmailAdapter.
 */
public class EmailAdapter extends BaseAdapter {
	
	ArrayList<String> items;
	
	Context context;
	
	ContactEmailDbHelper emailDb;
	
	
	/** The list view. */
	private SwipeMenuListView listView;
	
	
	/** The inflater. */
	private LayoutInflater inflater;
	
	/**
	 * 构造器，初始化并绑定监听器.
	 *
	 * @param context the context
	 * @param listView the list view
	 * @param emailDb the own mail addresses
	 */
	public EmailAdapter(Context context, SwipeMenuListView listView, ContactEmailDbHelper emailDb) {
		this.context = context;
		this.listView = listView;
		this.emailDb = emailDb;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		bindListeners();
	}
	
	/**
	 * 对listview进行监听.
	 */
	private void bindListeners() {
		listView.setOnMenuItemClickListener(new EmailMenuItemClickListener(this));
		listView.setOnSwipeListener(new EmailSwipeListener(this));
		listView.setOnItemClickListener(new EmailItemClickListener(this));
	}

	/**
	 * 刷新adpater.
	 */
	public void refresh() {
		notifyDataSetChanged();
	}

	/**
	 * Sets the items.
	 *
	 * @param items the new items
	 */
	public void setItems(ArrayList<String> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		EmailViewHolder holder = null;
		if(v==null)
		{
			v = inflater.inflate(R.layout.listview_email_item, null);
			holder = new EmailViewHolder(this);
			holder.textView = (TextView)v.findViewById(R.id.emilt_item_lv);
			holder.checkIcon = (ImageView) v.findViewById(R.id.eamilt_item_im);
			v.setTag(holder);
		}
		else
			holder=(EmailViewHolder)v.getTag();
		holder.textView.setText(items.get(position));
		if(items.get(position).trim().equals(AssistApplication.getCurrentEmail()))			
			holder.checkIcon.setImageResource(R.drawable.email_ch);
		else
			holder.checkIcon.setImageResource(R.drawable.email_unch);
		return v;
	}

	
}

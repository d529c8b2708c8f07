/*
 * Backs a list of tools where each row shows a name, icon, root requirement and optional
 * description. Rows talk back through two listeners: AddToolClickListener calls removeItem, which
 * moves the tool to the grid and saves it, and DetailToggleClickListener sets selectedPosition and
 * flips the tool's passed flag. The list given to the constructor is the same object removeItem
 * edits in place.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.mobiletoolassist.R;

import java.util.List;

public class OtherToolListAdapter extends BaseAdapter
{
	private Context context;
	private List<TestItem> tools = null;
	private LayoutInflater inflater = null;

	// 记录用户选中的item
	int selectedPosition = -1;
	// 记录详细可见State的position
	private int detailPosition = -1;
		
	public OtherToolListAdapter(List<TestItem> list,Context context)
	{
		tools = list;
		// The inflater comes from the application context, while the context argument is used only
		// for the root text strings in getView.
		inflater = (LayoutInflater)AssistApplication.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	/**
	 * 根据当前的位置返回工具
	 * @param position 当前的位置
	 * @return 工具信息
	 */
	public TestItem getTool(int position)
	{
		return tools != null ? tools.get(position) : null;
	}
	
	public void removeItem(int position)
	{
		TestItem tool = getTool(position);
		AssistApplication.setToolEnabled(tool.getName(),true);
		AssistApplication.getContext().sendBroadcast(new Intent(ToolFragment.ACTION_TOOL_CHANGED));
		// 从list移除
		tools.remove(tool);
		// 添加到网格
		ToolManager.getInstance().addToGrid(tool);
		ToolManager.getInstance().saveGridTools();
        // Keep the selection in line with the shorter list. With selectedPosition 3 and position
        // 1, the row moves up and selectedPosition becomes 2. Removing the selected row clears
        // both markers. Removing a later row, or removing with nothing selected (-1), only clears
        // detailPosition.
        if(selectedPosition == position){				//取消选中
			selectedPosition = -1;
			detailPosition = -1;
		}else if(selectedPosition > position){			//前面的取消选中
			--selectedPosition;
		}else if(selectedPosition < position){			//后面的取消详情
			detailPosition = -1;
		}
		notifyDataSetChanged();
	}

	/**
	 * 得到工具列表的数量
	 */
	@Override
	public int getCount()
	{
		return tools != null ? tools.size() : 0;
	}
	
	/**
	 * 得到工具列表的根据位置
	 */
	@Override
	public Object getItem(int position)
	{
		return tools != null ? tools.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TestItem tool = tools.get(position);
		AppLog.d("OtherToolListAdapter", "" +position+"  "+(convertView == null));
		// Only a fresh view is inflated and given a holder; a recycled convertView already carries
		// its holder as its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_new_other_tools, null);
			OtherToolViewHolder holder = new OtherToolViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_toolname);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_toolicon);
			holder.detailView = (TextView) convertView.findViewById(R.id.tv_detail);
			holder.rootView = (TextView) convertView.findViewById(R.id.tv_root);
			holder.addButton = (Button) convertView.findViewById(R.id.ibtn_addtool);
			holder.detailIcon = (ImageView) convertView.findViewById(R.id.iv_detail);
			holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.ll_detail);
			holder.detailCheckBox = (CheckBox) convertView.findViewById(R.id.rbtn_detail);
			convertView.setTag(holder);
		} 
		
		OtherToolViewHolder holder = (OtherToolViewHolder) convertView.getTag();
		
		holder.nameView.setText(tool.getPath());
		holder.detailView.setVisibility(View.GONE);
		holder.detailView.setText(tool.getDescription());
		holder.iconView.setImageResource(tool.getIndex());
		holder.rootView.setText(tool.getSystem() ? context.getText(R.string.other_tool_list_need_root) :
    		context.getText(R.string.other_tool_list_not_need_root));
		// The passed flag, toggled by DetailToggleClickListener, decides whether the description
		// shows.
		holder.detailView.setVisibility(tool.getPassed() ? View.VISIBLE : View.GONE);
		// New listeners are bound on every call, so a recycled view reports the position it now
		// shows, not the one it was created for.
		holder.addButton.setOnClickListener(new AddToolClickListener(this, position));
		holder.detailLayout.setOnClickListener(new DetailToggleClickListener(this, position, tool));
		
		return convertView;
	}
}

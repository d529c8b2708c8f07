/*
 * Backs the tool grid. Each cell shows a tool's name and icon, plus a state icon for tools whose
 * hidden flag is set. Each cell's remove icon gets a ToolGridRemoveListener, which takes the tool
 * off the grid, saves it and redraws this adapter. setTools swaps in a new backing list and
 * redraws.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.mobiletoolassist.R;

import java.util.ArrayList;
import java.util.List;

public class ToolGridAdapter extends BaseAdapter 
{
	private Context context = null;
	/**
	 * Replaced by the constructor's list; getCount and getView assume it is non-null.
	 */
	private List<TestItem> tools = new ArrayList<TestItem>();
	private LayoutInflater inflater = null;

	public ToolGridAdapter(Context context,List<TestItem> list)
	{
		tools = list;
		this.context = context;
		inflater = (LayoutInflater)AssistApplication.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * 根据当前的位置返回工具
	 * @param position 当前的位置
	 * @return 工具信息
	 */
	public TestItem getTool(int position){
		return tools.get(position);
	}

	/**
	 * 设置工具数据
	 * @param list 工具数据列表
	 */
	public void setTools(List<TestItem> list)
	{
		tools = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return tools.size();
	}

	@Override
	public Object getItem(int position) {
		return getTool(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TestItem tool = tools.get(position);
		ToolGridViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.button_tool_img, null);
			holder = new ToolGridViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.id_fw_tool_tv);
			holder.iconView = (ImageView) convertView.findViewById(R.id.id_fw_tool_iv);
			holder.removeIcon = (ImageView) convertView.findViewById(R.id.remove_view);
			holder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_state);
			convertView.setTag(holder);
		} else {
			holder = (ToolGridViewHolder) convertView.getTag();
		}
		
		// Both icons are reset on every bind because a recycled cell may still show them for the
		// tool it held before.
		holder.removeIcon.setVisibility(View.INVISIBLE);
		holder.stateIcon.setVisibility(View.INVISIBLE);
		
		// A null entry in the list leaves the title and icon as they were.
		if (tool != null){
			holder.titleView.setText(tool.getPath());
			holder.iconView.setImageResource(tool.getIndex());
		}
		
		if(tool!=null&&tool.getHidden()){
			holder.stateIcon.setVisibility(View.VISIBLE);
			// The failed flag picks the open image, otherwise the closed one.
			if(tool.getFailed()){
				holder.stateIcon.setImageResource(R.drawable.grid_state_open);
			}else{
				holder.stateIcon.setImageResource(R.drawable.grid_state_close);
			}
		}
		
		// A new listener on each bind ties the icon to the tool now in this cell.
		holder.removeIcon.setOnClickListener(new ToolGridRemoveListener(this, tool));
		
		return convertView;
	}
}

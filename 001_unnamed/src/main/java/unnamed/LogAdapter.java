/*
 * Backs the log list view. addLog appends entries and caps their number, and getView draws each
 * one in a colour chosen from its level. The adapter reads from visibleItems, which starts out as
 * the same list as items. In "selected" mode, addLog also copies entries that pass the level, tag
 * and keyword tests into filteredItems. refresh redraws the list and jumps to the end unless the
 * scroll listener has turned autoScroll off.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrovan.doraemonbox.tool.performance.LogActivity;
import com.evrovan.mobiletoolassist.R;

import java.util.ArrayList;
import java.util.List;

public class LogAdapter extends BaseAdapter {

    final LogActivity activity;
    List<LogEntry> items = new ArrayList<LogEntry>();
    List<LogEntry> filteredItems = new ArrayList<LogEntry>();
    List<LogEntry> visibleItems = new ArrayList<LogEntry>();

    private String filterMode;
    private String tagFilter;
    private String keywordFilter;
    private int minLevel;

    /**
     * LogScrollListener clears this when the user scrolls away from the end and sets it again when
     * scrolling stops near the bottom.
     */
    boolean autoScroll = true;

    public LogAdapter(LogActivity logActivity) {
	super();
	this.activity = logActivity;
	// activity.logList must already exist, because the listener is attached during construction.
	setupScrollListener();
	filterMode = "normal";
	// Shares the items list, so new entries become visible without any copying.
	visibleItems = this.items;
	minLevel = 0;
	tagFilter = null;
	keywordFilter = null;
    }

    public LogEntry getLogAt(int position) {
	return visibleItems.get(position);
    }

    void setupScrollListener() {
	activity.logList.setOnScrollListener(new LogScrollListener(this));
    }

    public void addLog(LogEntry entry) {
	items.add(entry);
	// 超过1100条时只保留最近的1000条
	if (items.size() > 1100) {
	    // A copy of the last 1000, so the trimmed entries are let go.
	    items = new ArrayList<LogEntry>(items.subList(items.size() - 1000, items.size()));
	    // Reassigned because the copy replaces the items reference that visibleItems was sharing.
	    visibleItems = items;
	}
	if ("selected".equals(filterMode)) {
	    // Levels run from 0 to 4 as set by MonitorDataManager, so a minLevel of 0 lets every level
	    // through.
	    if (entry.getLevel() >= minLevel) {
		// A tagFilter of "tag", the placeholder parseLog uses when no tag is found, is treated
		// like null and filters nothing.
		if (tagFilter != null && !"tag".equals(tagFilter)) {
		    if (!tagFilter.equals(entry.getTag())) {
			return;
		    }
		}
		if (keywordFilter != null) {
		    if (entry.getMessage().contains(keywordFilter)) {
			filteredItems.add(entry);
		    }
		} else {
		    filteredItems.add(entry);
		}
	    }
	}
    }

    public void refresh() {
	notifyDataSetChanged();
	if (autoScroll) {
	    activity.logList.setSelection(getCount() - 1);
	}
    }

    @Override
    public int getCount() {
	return visibleItems.size();
    }

    @Override
    public Object getItem(int position) {
	return getLogAt(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	if (convertView == null) {
	    convertView = activity.getLayoutInflater().inflate(R.layout.item_log, null);
	    LogItemHolder logHolder = new LogItemHolder(this);
	    logHolder.textView = (TextView) convertView.findViewById(R.id.tv_log_item);
	    convertView.setTag(logHolder);
	}
	LogEntry entry = getLogAt(position);
	LogItemHolder logHolder = (LogItemHolder) convertView.getTag();
	logHolder.textView.setText(entry.getMessage());
	// Levels 1 to 4 match D, I, W and E from MonitorDataManager.levelOf. Level 0 and any other
	// value are drawn in black.
	switch (entry.getLevel()) {
	case 1:
	    logHolder.textView.setTextColor(activity.getResources().getColor(R.color.doraemonblue));
	    break;
	case 2:
	    logHolder.textView.setTextColor(activity.getResources().getColor(R.color.log_green));
	    break;
	case 3:
	    logHolder.textView.setTextColor(activity.getResources().getColor(R.color.log_yellow));
	    break;
	case 4:
	    logHolder.textView.setTextColor(Color.RED);
	    break;
	default:
	    logHolder.textView.setTextColor(Color.BLACK);
	}

	return convertView;
    }
}

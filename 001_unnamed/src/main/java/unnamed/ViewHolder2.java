package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder2{
	final EmailAdapter adapter;	
	TextView textView;
	ImageView checkIcon;
	public ViewHolder2(final EmailAdapter adapter) {
		this.adapter = adapter;
	}
}

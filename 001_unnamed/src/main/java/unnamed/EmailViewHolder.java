package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class EmailViewHolder{
	final EmailAdapter adapter;	
	TextView textView;
	ImageView checkIcon;
	public EmailViewHolder(final EmailAdapter adapter) {
		this.adapter = adapter;
	}
}

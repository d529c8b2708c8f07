package unnamed;

import android.widget.ArrayAdapter;

import com.evrovan.doraemonbox.tool.performance.LogActivity;

import java.util.ArrayList;

/**
 * Adapter of the log screen's tag spinner; it starts empty (nothing adds tags yet).
 */
public class TagAdapter extends ArrayAdapter<String> {

	public TagAdapter(LogActivity activity) {
		super(activity, android.R.layout.simple_spinner_dropdown_item, new ArrayList<String>());
	}
}

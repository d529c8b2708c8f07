/*
 * Builds one FrameLayout that holds an inflated content layout and a toolbar layout, for a caller
 * to use as a screen's view and its toolbar. The constructor must create the container first,
 * because both later steps add to it; the toolbar is added after the content, so it is drawn on
 * top.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evrovan.mobiletoolassist.R;

/**
 * Wraps a content layout and a toolbar in one FrameLayout.
 */
public class ToolbarWrapper {

	private static int[] themeAttrs = {
			R.attr.windowActionBarOverlay,
			R.attr.actionBarSize };

	private Context context;
	private LayoutInflater inflater;
	private View contentView;
	private FrameLayout container;
	private Toolbar toolbar;

	public ToolbarWrapper(Context context, int contentViewLayoutRes) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		createContainer();
		inflateContent(contentViewLayoutRes);
		findToolbar();
	}

	private void inflateContent(int contentViewLayoutRes) {
		// With a null root, the content's own root layout params are dropped and replaced by the
		// match-parent params below.
		contentView = inflater.inflate(contentViewLayoutRes, null);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(
				themeAttrs);
		boolean overlay = typedArray.getBoolean(0, false);
		// getDimension returns pixels; when the theme has no actionBarSize, the library's default
		// action bar height is used.
		int actionBarHeight = (int) typedArray.getDimension(1, (int) context
				.getResources().getDimension(R.dimen.abc_action_bar_default_height_material));
		typedArray.recycle();
		// For a 56dp bar the content starts 56dp down, below the toolbar; with overlay on it
		// starts at 0 and the toolbar covers its top.
		params.topMargin = overlay ? 0 : actionBarHeight;
		container.addView(contentView, params);
	}

	private void createContainer() {
		container = new FrameLayout(context);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		container.setLayoutParams(params);
	}

	private void findToolbar() {
		View root = inflater.inflate(R.layout.toolbar,
				container);
		// Inflating with the container as root attaches the toolbar and returns the container, so
		// this lookup searches the whole container.
		toolbar = (Toolbar) root.findViewById(R.id.id_tool_bar);
	}

	public FrameLayout getContainer() {
		return container;
	}

	public Toolbar getToolbar() {
		return toolbar;
	}
}

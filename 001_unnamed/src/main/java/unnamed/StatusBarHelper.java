/*
 * Works out whether the activity's status and navigation bars are translucent, then adds a plain
 * View to the window's decor for each translucent bar so that a color can be drawn behind it. Bar
 * sizes and the navigation bar's position come from SystemBarConfig, which is built after the
 * translucency checks. Both tint views start hidden with a semi-transparent black background, and
 * the public setters act only when a status tint view was added.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

/**
 * Adds tint views behind the translucent status and navigation bars.
 * 
 */
public class StatusBarHelper {
	private boolean visible;
	private View statusBarView;
	private View navBarView;
	private boolean translucentStatus;
	private boolean translucentNavigation;
	private final SystemBarConfig config;

	/**
	 * Holds the qemu.hw.mainkeys value read in the static block, or null when the read fails or
	 * the API level is below KitKat.
	 */
	static String mainKeysProperty;

	/*
	 * Reads the qemu.hw.mainkeys system property via reflection.
	 */
	static {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				// SystemProperties is not public API, so its get method is looked up and opened by
				// reflection; any Throwable leaves the value null.
				Class clazz = Class.forName("android.os.SystemProperties");
				Method method = clazz.getDeclaredMethod("get", String.class);
				method.setAccessible(true);
				mainKeysProperty = (String) method.invoke(null,
						"qemu.hw.mainkeys");

			} catch (Throwable e) {
				mainKeysProperty = null;
			}

		}

	}

	/**
	 * Adds the tint views to the window of the given activity.
	 * 
	 * @param activity
	 *            The activity whose window gets the tint views.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public StatusBarHelper(Activity activity) {
		Window win = activity.getWindow();
		ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// The theme attributes give the starting values; a set window flag then forces the
			// matching value to true, but a clear flag never turns a theme value off.
			TypedArray typedArray = activity
					.obtainStyledAttributes(new int[] {
							android.R.attr.windowTranslucentStatus,
							android.R.attr.windowTranslucentNavigation });
			try {
				translucentStatus = typedArray.getBoolean(0, false);
				translucentNavigation = typedArray.getBoolean(1, false);
			} finally {
				typedArray.recycle();
			}

			WindowManager.LayoutParams winParams = win
					.getAttributes();
			if ((WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS & winParams.flags) != 0) {
				translucentStatus = true;

			}
			if ((WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION & winParams.flags) != 0) {
				translucentNavigation = true;

			}

		}

		// Below KitKat both values stay false, so the config is still built but no tint view is
		// added.
		config = new SystemBarConfig(activity, translucentStatus,
				translucentNavigation);

		// no navigation bar
		if (!config.hasNavigationBar()) {
			// Clearing this before addStatusBarView also keeps the status tint from reserving a
			// side margin for a bar that gets no tint view.
			translucentNavigation = false;

		}

		if (translucentStatus) {
			addStatusBarView(activity, decorViewGroup);
		}
		if (translucentNavigation) {
			addNavBarView(activity, decorViewGroup);
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void addStatusBarView(Context context, ViewGroup decorViewGroup) {
		statusBarView = new View(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
		params.gravity = Gravity.TOP;
		// When the navigation bar sits at the side, the status tint stops short of it by the bar's
		// width instead of running under it.
		if (translucentNavigation
				&& !config.isNavigationAtBottom()) {
			params.rightMargin = config.getNavigationBarWidth();

		}

		statusBarView.setLayoutParams(params);
		statusBarView.setBackgroundColor(0x99000000);
		statusBarView.setVisibility(View.GONE);
		decorViewGroup.addView(statusBarView);

	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void addNavBarView(Context context, ViewGroup decorViewGroup) {
		navBarView = new View(context);
		FrameLayout.LayoutParams params;
		// A bottom bar gets a full-width strip of the bar's height; a side bar gets a full-height
		// strip of the bar's width, placed at the right.
		if (config.isNavigationAtBottom()) {
			params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					config.getNavigationBarHeight());
			params.gravity = Gravity.BOTTOM;

		} else {
			params = new FrameLayout.LayoutParams(
					config.getNavigationBarWidth(),
					FrameLayout.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.RIGHT;

		}

		navBarView.setLayoutParams(params);
		navBarView.setBackgroundColor(0x99000000);
		navBarView.setVisibility(View.GONE);
		decorViewGroup.addView(navBarView);

	}

	/**
	 * Apply the specified color tint to the status bar.
	 * 
	 * @param color
	 *            The color of the background tint.
	 */
	public void setStatusBarColor(int color) {
		// statusBarView exists only when translucentStatus was true, so this check keeps the call
		// off a null view.
		if (translucentStatus) {
			this.statusBarView.setBackgroundColor(color);
		}

	}

	/**
	 * Shows or hides the status bar tint view.
	 * 
	 * @param show
	 *            Whether the tint view is visible.
	 */
	public void setStatusBarVisible(boolean show) {
		// The requested state is stored even when there is no tint view to change.
		visible = show;
		if (translucentStatus) {

			statusBarView.setVisibility(show == true ? View.VISIBLE : View.GONE);

		}

	}

}

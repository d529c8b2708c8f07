package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Geometry of an activity's system bars for StatusBarHelper: the status bar height and whether a
 * navigation bar is shown, on which side and how big, from the framework's resources (the
 * qemu.hw.mainkeys property that StatusBarHelper reads overrides the navigation bar setting).
 */
class SystemBarConfig {
	private final int statusBarHeight;
	private final boolean hasNavigationBar;
	private final boolean navigationAtBottom;
	private final int navigationBarHeight;
	private final int navigationBarWidth;

	SystemBarConfig(Activity activity, boolean translucentStatus, boolean translucentNavigation) {
		Resources res = activity.getResources();
		Configuration config = res.getConfiguration();
		boolean portrait = config.orientation == Configuration.ORIENTATION_PORTRAIT;
		int showId = res.getIdentifier("config_showNavigationBar", "bool", "android");
		boolean shown = showId != 0 && res.getBoolean(showId);
		if ("1".equals(StatusBarHelper.mainKeysProperty))
			shown = false;
		else if ("0".equals(StatusBarHelper.mainKeysProperty))
			shown = true;
		hasNavigationBar = shown;
		navigationAtBottom = portrait || config.smallestScreenWidthDp >= 600;
		statusBarHeight = dimension(res, "status_bar_height");
		navigationBarHeight = shown ? dimension(res, portrait ? "navigation_bar_height" : "navigation_bar_height_landscape") : 0;
		navigationBarWidth = shown ? dimension(res, "navigation_bar_width") : 0;
	}

	private static int dimension(Resources res, String name) {
		int id = res.getIdentifier(name, "dimen", "android");
		return id != 0 ? res.getDimensionPixelSize(id) : 0;
	}

	boolean hasNavigationBar() {
		return hasNavigationBar;
	}

	int getStatusBarHeight() {
		return statusBarHeight;
	}

	boolean isNavigationAtBottom() {
		return navigationAtBottom;
	}

	int getNavigationBarWidth() {
		return navigationBarWidth;
	}

	int getNavigationBarHeight() {
		return navigationBarHeight;
	}
}

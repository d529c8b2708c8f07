/*
 * Window-insets listener tied to one CoordinatorLayout: every insets dispatch on the view it is
 * set on hands that layout and the insets to CoordinatorLayout.a before returning.
 */
package unnamed;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

public final class InsetsListener implements OnApplyWindowInsetsListener {
  final CoordinatorLayout layout;

  public InsetsListener(CoordinatorLayout layout) {
    this.layout = layout;
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    CoordinatorLayout.a(layout, insets);
    // Only consume the system window insets
    return insets.consumeSystemWindowInsets();
  }
}

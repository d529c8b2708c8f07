/*
 * Caches an installed-app row's icon, title and package-name views so recycled rows skip lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class AppViewHolder {

    public ImageView icon;
    public TextView title;
    public TextView packageName;

    public AppViewHolder() {
        icon = null;
        title = null;
        packageName = null;
    }
}

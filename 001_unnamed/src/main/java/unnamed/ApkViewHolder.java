/*
 * Caches one APK row's icon, title and version views for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ApkViewHolder {
    public ImageView icon = null;
    public TextView title = null;
    public TextView version = null;
}

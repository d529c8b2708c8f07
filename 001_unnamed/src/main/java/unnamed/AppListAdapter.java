/*
 * Backs a ListView of installed applications, holding a list of ApplicationInfo and reporting
 * labels through getItem. getView binds each entry's label, package name and icon to a recycled
 * row via AppViewHolder. It also attaches an AppItemClickListener, which reads those views back to
 * launch the confirmation screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.mobiletoolassist.R;

import java.util.List;

public class AppListAdapter extends BaseAdapter {

    private List<ApplicationInfo> apps = null;
    Context context = null;

    private LayoutInflater inflater = null;

    public AppListAdapter(List<ApplicationInfo> apps, Activity context) {

        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.apps = apps;

    }

    /**
     * Replaces the list and notifies the ListView so visible rows rebind; InstalledAppsReceiver
     * calls this on package broadcasts.
     */
    public void setApps(List<ApplicationInfo> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return apps != null ? apps.size() : 0;

    }

    @Override
    public Object getItem(int pos) {

        // The label is loaded from the package manager on each call, so every bind re-reads it.
        return apps == null && apps.size() <= pos ? "" : apps.get(pos).loadLabel(context.getPackageManager());

    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {

        AppViewHolder viewHolder = null;

        if(view == null)
        {
            view = inflater.inflate(R.layout.app_info_item, null);
            viewHolder = new AppViewHolder();
            viewHolder.title = (TextView)view.findViewById(R.id.app_info_item_id);
            viewHolder.packageName = (TextView)view.findViewById(R.id.app_pkgname_item_id);
            viewHolder.icon = (ImageView)view.findViewById(R.id.id_appicon);
            view.setTag(viewHolder);
        }
        else
        {
            viewHolder = (AppViewHolder)view.getTag();
        }

        // loadLabel yields a CharSequence, hence this cast rather than one to String.
        viewHolder.title.setText((CharSequence)getItem(index));


        ApplicationInfo appinfo = apps.get(index) ;

        viewHolder.packageName.setText(appinfo.packageName);
        viewHolder.icon.setImageDrawable(appinfo.loadIcon(context.getPackageManager()));

        // The ApplicationInfo goes in the title's tag, separate from the holder stored on the row.
        viewHolder.title.setTag(apps.get(index));

        view.setOnClickListener(new AppItemClickListener(this));

        return view;
    }
}

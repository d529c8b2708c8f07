/*
 * Feeds a ListView with scanned APK files: setApks swaps in a list and refreshes it, and getView
 * binds each ApkInfo to a recycled row through ApkViewHolder. Rows other than the placeholder,
 * whose label is the no-APK message, also get version text and an icon loaded from the APK file.
 * Those rows also keep their ApkInfo in the title's tag, where ApkItemClickListener reads it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.mobiletoolassist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * APK列表适配器
 */
public class ApkListAdapter extends BaseAdapter {

    private ArrayList<ApkInfo> apks = null;

    private LayoutInflater inflater = null;
    Context context=null;

    public ApkListAdapter(){
        context = AssistApplication.getContext();
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setApks(List<ApkInfo> apks) {
        // The cast requires an ArrayList; another List type throws ClassCastException. Null is
        // accepted and makes getCount return 0.
        this.apks = (ArrayList<ApkInfo>)apks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return apks!=null?apks.size():0;
    }

    @Override
    public Object getItem(int position) {

        if(apks!=null) {

            ApkInfo apk = apks.get(position);
            // Returns the label as a String, which getView casts back for the title; a null
            // element gives null.
            if (apk != null) return (apk.packageInfo != null ? apk.label : apk.label);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ApkViewHolder viewHolder = null;
        // A recycled row already carries its holder, so findViewById runs only when a row is first
        // inflated.
        if(view == null)
        {
            view = inflater.inflate(R.layout.app_info_item, null);
            viewHolder = new ApkViewHolder();
            viewHolder.title = (TextView)view.findViewById(R.id.app_info_item_id);
            viewHolder.version = (TextView)view.findViewById(R.id.app_pkgname_item_id);
            viewHolder.icon = (ImageView)view.findViewById(R.id.id_appicon);
            view.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ApkViewHolder)view.getTag();
        }

        viewHolder.title.setText((String)getItem(position));

        // ListView asks only for positions below getCount, so apks is non-null whenever this runs.
        ApkInfo apk = apks.get(position);

        //!注意，未安装的APK列表适配器输出时，不能直接再viewHolder.title.setTag((String)getItem(position));否则getItem获得的是String类型

        if(!"没有扫描到未安装的APK".equals(apk.label)) {

            // Every real entry must have packageInfo set. For example, version name 1.2 with code
            // 12 shows as v1.2(12).
            viewHolder.version.setText("v" + apk.packageInfo.versionName + "(" + apk.packageInfo.versionCode + ")");

            // Pointing both source dirs at the APK file lets loadIcon read the icon from the file
            // itself, since the package is not installed.
            apk.packageInfo.applicationInfo.sourceDir = apk.path;
            apk.packageInfo.applicationInfo.publicSourceDir = apk.path;
            viewHolder.icon.setImageDrawable(apk.packageInfo.applicationInfo.loadIcon(context.getPackageManager()));

            //！注意，未安装的APK列表适配器输出时，将apk信息暂存在titleview的tag中,便于跳转安装时提取path
            viewHolder.title.setTag(apk);
        }

        // A fresh listener is attached on every bind; it finds the holder through the row's own
        // tag.
        view.setOnClickListener(new ApkItemClickListener(this));

        return view;
    }
}

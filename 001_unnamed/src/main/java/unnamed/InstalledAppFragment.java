/*
 * Lists the device's user-installed apps plus system packages matching two name substrings.
 * onCreate registers a package broadcast receiver and builds an AppListAdapter from
 * getInstalledApps, and onCreateView hands that adapter to the ListView. InstalledAppsReceiver
 * refreshes the same adapter whenever a package is added, removed or changed. onDestroy
 * unregisters the receiver, so registration spans onCreate to onDestroy.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evrovan.mobiletoolassist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass listing the installed apps.
 * Use the {@link InstalledAppFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class InstalledAppFragment extends Fragment {

    private String param1;
    private String param2;

    /**
     * Package-visible so InstalledAppsReceiver can check and refresh it; it stays null until
     * onCreate runs.
     */
    AppListAdapter adapter = null;

    /**
     * Created with the fragment so one instance is registered in onCreate and unregistered in
     * onDestroy; unregisterReceiver needs that exact object.
     */
    private BroadcastReceiver installReceiver = new InstalledAppsReceiver(this);

    public static InstalledAppFragment newInstance() {
        return new InstalledAppFragment();
    }

    /**
     * 获取设备已安装（除系统应用）的列表
     */
    final ArrayList<ApplicationInfo> getInstalledApps() {
        // Flags 0 asks for basic info only; the result includes system packages, which the loop
        // filters.
        List<ApplicationInfo> appLst = this.getActivity().getPackageManager().getInstalledApplications(0);
        ArrayList<ApplicationInfo> apps = new ArrayList<>();
        for (ApplicationInfo info : appLst) {
            //非系统应用全部保留；系统应用只保留包名含sogou或com.meizu.flyme.input的
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    || info.packageName.contains("sogou")
                    || info.packageName.contains("com.meizu.flyme.input")) {
                // A package stays when FLAG_SYSTEM is clear or its name contains either substring.
                // For example, a system package matching neither substring is dropped.
                apps.add(info);
            }
        }
        return apps;
    }

    /**
     * 注册系统apk安装，卸载广播
     */
    private void registerInstallReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // match none of them.
        filter.addDataScheme("package");

        // The same getContext() must be used to unregister in onDestroy.
        getContext().registerReceiver(installReceiver, filter);
    }

    /**
     * 反注册系统apk安装，卸载广播
     */
    private void unregisterInstallReceiver() {
        getContext().unregisterReceiver(installReceiver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }

        // The receiver is registered before the adapter exists, and it checks adapter for null
        // before refreshing.
        registerInstallReceiver();

        ArrayList<ApplicationInfo> apps = this.getInstalledApps();
        adapter = new AppListAdapter(apps, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_installed_app, container, false);
        ListView listView = (ListView) view.findViewById(R.id.applistView);
        // Reuses the adapter from onCreate, so a recreated view shows the current list without a
        // new query.
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventLogger.logInfoWithTag("InstalledAppFragment", "onDestroy");

        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterInstallReceiver();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        EventLogger.logInfoWithTag("InstalledAppFragment", "onHiddenChanged:" + hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventLogger.logInfoWithTag("InstalledAppFragment", "onResume");
    }
}

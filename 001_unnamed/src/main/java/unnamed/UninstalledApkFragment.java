/*
 * Lists APK files that are not installed. onCreate builds an ApkListAdapter and starts loader 888
 * on the activity's LoaderManager, which creates an ApkListLoader that scans in the background.
 * onLoadFinished passes the loader to showApks, which pulls the list into the adapter. When that
 * list is empty, showApks hides the list and shows the empty image and hint that onCreateView
 * looked up.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.mobiletoolassist.R;

/**
 * A simple {@link Fragment} subclass listing the uninstalled APKs.
 * Use the {@link UninstalledApkFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UninstalledApkFragment extends Fragment implements LoaderManager.LoaderCallbacks {

    private String param1;
    private String param2;

    private ApkListAdapter adapter = null;
    private ListView apkList;
    private ImageView emptyImage = null;
    private TextView emptyHint = null;

    public static UninstalledApkFragment newInstance() {
        return new UninstalledApkFragment();
    }

    @Override
    public Loader<Integer> onCreateLoader(int id, Bundle args) {
        return new ApkListLoader(getActivity());
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public void onLoadFinished(Loader loader,Object data) {
        // The loader's result is only a status Integer; showApks reads the list itself from the
        // loader.
        showApks(loader, (Integer)data);
    }

    public void showApks(Loader <Integer> loader, Integer lastLoadStat) {

        ApkListLoader apkLoader = (ApkListLoader) loader;

        // onCreateView must have run first, because the empty case below uses the views it
        // assigns.
        adapter.setApks(apkLoader.getApks());

        int count = adapter.getCount();

        // Only the empty case changes visibility; with a non-empty result, list, image and hint
        // keep their layout defaults.
        if(count == 0){
            apkList.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
            emptyHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
        
        adapter = new ApkListAdapter();
        // Scoped to the activity's LoaderManager, so initLoader reuses an existing loader with id
        // 888 and redelivers its result instead of scanning again.
        getActivity().getSupportLoaderManager().initLoader(888, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_uninstalled_apk, container, false);
        apkList = (ListView) view.findViewById(R.id.apklistView);
        emptyHint = (TextView) view.findViewById(R.id.noapkhint);
        emptyImage = (ImageView) view.findViewById(R.id.noapkiv);

        // The adapter from onCreate is shared, so a load that finishes later still fills this
        // list.
        apkList.setAdapter(adapter);

        return view;
    }

}

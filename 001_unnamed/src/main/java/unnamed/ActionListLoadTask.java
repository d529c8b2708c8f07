/*
 * Loads the list of broadcast actions off the UI thread and hands it to a ShareHelper adapter.
 * doInBackground calls loadActions, which reads one action per line from a file under the storage
 * root, or from the bundled asset build_in_actions when that file is absent. onPostExecute then
 * runs on the UI thread and passes the list to applyActions, which fills the adapter and enables
 * the button.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.widget.Button;

import com.evrovan.doraemonbox.tool.simulatebroadcast.SimulateBroadcastActivity;
import com.evrovan.mobiletoolassist.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ActionListLoadTask extends AsyncTask {
    final SimulateBroadcastActivity activity;
    private Button button = null;
    private ShareHelper adapter = null;

    public ActionListLoadTask(SimulateBroadcastActivity activity, Button button, ShareHelper adapter) {
        this.activity = activity;
        this.button = button;
        this.adapter = adapter;
    }

    /**
     * Returns whatever lines were read before any IOException, so a failed read yields a partial
     * or empty list rather than an error.
     */
    protected ArrayList<String> loadActions(Void... voids) {
        ArrayList<String> list = new ArrayList<String>();
        String sdCard = StorageUtil.getRootPath();
        // The file name comes from the actionsfilename string resource, joined to the storage root
        // with the platform separator.
        String actionsFilePath = sdCard + File.separator + SimulateBroadcastActivity.getActivity(activity).getString(R.string.actionsfilename);

        BufferedReader reader;
        InputStream stream = null;
        File actionsFile = new File(actionsFilePath);
        try {
            if (actionsFile.exists()) {
                stream = new FileInputStream(actionsFile);
            } else {
                AssetManager mgr = SimulateBroadcastActivity.getActivity(activity).getAssets();
                stream = mgr.open("build_in_actions");
            }

            reader = new BufferedReader(new InputStreamReader(stream));
            String line = null;
            while ((line = reader.readLine()) != null) {
                list.add(line);
            }
            reader.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Closed here, outside the try, so the stream is released even when reading throws before
        // reader.close() runs.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }

        return list;

    }

    protected void applyActions(ArrayList<String> list) {
        if (adapter != null) {
            adapter.setActions(list);
        }

        if (button != null)
            button.setEnabled(true);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadActions();
    }

    @Override
    protected void onPostExecute(Object actionList) {
        applyActions((ArrayList<String>) actionList);
    }
}

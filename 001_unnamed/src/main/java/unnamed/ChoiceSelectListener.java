/*
 * Stores the tapped row of a choice dialog in the static dirCount, which the confirm and add-path
 * handlers later read as the selected index.
 */
package unnamed;

import android.content.DialogInterface;

import com.evrovan.doraemonbox.tool.fileobserver.FileObserverActivity;

public class ChoiceSelectListener implements DialogInterface.OnClickListener {
    final FileObserverActivity activity;

    public ChoiceSelectListener(FileObserverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        FileObserverActivity.dirCount = which;
    }
}

/*
 * Mirrors each checkbox toggle of the filter dialog into the static filterEnabled array at the
 * same index, so which must lie within that array.
 */
package unnamed;

import android.content.DialogInterface;

import com.evrovan.doraemonbox.tool.fileobserver.FileObserverActivity;

public class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final FileObserverActivity activity;

    public MultiChoiceListener(FileObserverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        FileObserverActivity.filterEnabled[which] = isChecked;
    }
}

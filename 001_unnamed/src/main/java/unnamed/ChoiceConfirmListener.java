/*
 * Confirm handler for a single-choice dialog. It takes the entry at the shared dirCount index as
 * the new observe path, resets the index and refreshes the observed path.
 */
package unnamed;

import android.content.DialogInterface;

import com.evrovan.doraemonbox.tool.fileobserver.FileObserverActivity;

public class ChoiceConfirmListener implements DialogInterface.OnClickListener {
    final FileObserverActivity activity;
    final String[] choices;

    public ChoiceConfirmListener(FileObserverActivity activity, String[] choices) {
        this.activity = activity;
        this.choices = choices;
    }

    @Override
    public void onClick(DialogInterface dlg, int id) {
        if (choices != null && choices.length > FileObserverActivity.dirCount) {
            activity.observePath = choices[FileObserverActivity.dirCount];
            // Reset so later dialogs that read dirCount begin from index 0 instead of this choice.
            FileObserverActivity.dirCount = 0;
            FileObserverActivity.refreshObservePath(activity);
        }
    }
}

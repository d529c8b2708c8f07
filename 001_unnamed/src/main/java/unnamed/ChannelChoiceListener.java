package unnamed;

import android.content.DialogInterface;

import com.evrovan.doraemonbox.tool.channelapkcheck.ChannelCheckActivity;

/**
 * Records each multi-choice toggle into ChannelCheckActivity's shared checked array.
 */
public class ChannelChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final ChannelCheckActivity activity;

    public ChannelChoiceListener(ChannelCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        // which is the clicked row index and must be within the array's bounds.
        ChannelCheckActivity.getCheckedItems()[which] = isChecked;
    }
}

/*
 * Dialog button listener that stores the channel-check activity but does nothing when its button
 * is pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.evrovan.doraemonbox.tool.channelapkcheck.ChannelCheckActivity;

public class ChannelCancelListener implements DialogInterface.OnClickListener {

    final ChannelCheckActivity activity;

    public ChannelCancelListener(ChannelCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}

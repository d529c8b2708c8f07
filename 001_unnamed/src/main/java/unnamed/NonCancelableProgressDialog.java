/*
 * Progress dialog that turns off cancelling when it is created; the back key still closes it,
 * because onBackPressed calls dismiss itself after the superclass call, which no longer cancels.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

public class NonCancelableProgressDialog extends ProgressDialog {

	public NonCancelableProgressDialog(Context context) {
		super(context);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		dismiss();
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(false);
	}
	 

}

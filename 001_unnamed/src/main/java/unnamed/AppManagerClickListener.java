/*
 * Opens AppManagerActivity from the fragment's host activity when the tested-app icon on the main
 * page is tapped; the fragment is held only for that.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evrovan.doraemonbox.appmanager.AppManagerActivity;

class AppManagerClickListener implements View.OnClickListener{
	final ToolFragment fragment;
	
	AppManagerClickListener(ToolFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(fragment.getActivity(), AppManagerActivity.class);
		fragment.getActivity().startActivity(intent);
	}
}

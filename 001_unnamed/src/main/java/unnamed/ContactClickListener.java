/*
 * Opens ContactActivity from the fragment's host activity when the mail label in the grid header
 * is tapped.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evrovan.doraemonbox.contact.ContactActivity;

class ContactClickListener implements View.OnClickListener{
	final ToolFragment fragment;
	
	ContactClickListener(ToolFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(fragment.getActivity(), ContactActivity.class);
		fragment.getActivity().startActivity(intent);
	}
}

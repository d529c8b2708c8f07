package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evrovan.doraemonbox.contact.ContactInfoActivity;

class EmailItemClickListener implements AdapterView.OnItemClickListener{

	final EmailAdapter adapter;
	EmailItemClickListener(final EmailAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String email = adapter.items.get(position);
		Intent infointent = new Intent(adapter.context, ContactInfoActivity.class);
		infointent.putExtra("ifadd", false);
		infointent.putExtra("id", -1);
		infointent.putExtra("name", email);
		infointent.putExtra("email", email);
		infointent.putExtra("type", "refresh");
		((Activity)adapter.context).startActivityForResult(infointent, 2);
		
	}

}

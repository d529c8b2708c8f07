package unnamed;

import com.evrovan.doraemonbox.AssistApplication;

class EmailMenuItemClickListener implements OnMenuItemClickListener {

	final EmailAdapter adapter;

	EmailMenuItemClickListener(final EmailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		delEmail(position);

	}
	private void delEmail(int position)
	{
		String checkedEmail = adapter.items.get(position);		
		if (adapter.emailDb != null) {
			adapter.emailDb.deleteByEmail(checkedEmail);
			adapter.items.clear();
			adapter.items = adapter.emailDb.getEmails();
			if (checkedEmail.equals(AssistApplication.getCurrentEmail())) {
				AssistApplication.setCurrentEmail("");

			}
			adapter.notifyDataSetChanged();
		}
	}
}

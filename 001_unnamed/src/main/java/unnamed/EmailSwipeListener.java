package unnamed;

class EmailSwipeListener implements OnSwipeListener{
	final EmailAdapter adapter;
	
	EmailSwipeListener(final EmailAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onSwipeStart(int position) {
	}
	
	@Override
	public void onSwipeEnd(int position) {
	}

}

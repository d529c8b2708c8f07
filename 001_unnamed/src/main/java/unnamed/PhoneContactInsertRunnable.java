/*
 * Body of the background thread that openTool starts for contact insertion; it runs
 * ContactImportAction with the same fixed arguments every time.
 */
package unnamed;

class PhoneContactInsertRunnable implements Runnable {
	final ToolFragment fragment;
	
	PhoneContactInsertRunnable(ToolFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ContactImportAction importAction = new ContactImportAction();
		importAction.execute("", true);
	}
}

/*
 * Body of the background thread that openTool starts for contact insertion; it runs
 * ContactImportAction with the same fixed arguments every time.
 */
package unnamed;

class PhoneContactInsertRunnable implements Runnable {
	final ToolFragment fragment;
	
	PhoneContactInsertRunnable(ToolFragment aobj) {
		this.fragment = aobj;
	}

	@Override
	public void run() {
		ContactImportAction importAction = new ContactImportAction();
		importAction.execute("", true);
	}
}

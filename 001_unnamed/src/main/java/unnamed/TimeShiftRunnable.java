/*
 * Calls TimeTool with an empty action and the single param 24, which shifts the clock one day
 * ahead.
 */
package unnamed;

class TimeShiftRunnable implements Runnable {
	TimeShiftRunnable(RollOneDayClickListener owner) {
		super();
		this.owner = owner;
	}
	final RollOneDayClickListener owner;
	@Override
	public void run() {
		new TimeTool().execute("", true, 24);
	}
}

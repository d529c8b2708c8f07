/*
 * Calls TimeTool with an empty action and the single param 1, which shifts the clock one hour
 * ahead.
 */
package unnamed;

class TimeForwardRunnable implements Runnable {
	TimeForwardRunnable(RollOneHourClickListener owner) {
		super();
		this.owner = owner;
	}
	final RollOneHourClickListener owner;
	@Override
	public void run()
	{
		(new TimeTool()).execute("", true, 1);
	}
}

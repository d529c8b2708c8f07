/*
 * Serves as the base for tap sequences: it holds the TapListener and forwards points from tap. The
 * seven runStage hooks do nothing unless a subclass overrides them.
 */
package unnamed;

public class KeyboardSampler {
	private TapListener callback = null;
	
	public KeyboardSampler(TapListener listener) {
		callback = listener;
	}
	
	public void runStage1() {
	      
	}
	
	/**
	 * With a null listener the point is dropped.
	 */
	public void tap( int x,   int y) {
		if (callback != null)
			callback.onBounds(x, y);
	}

	public void runStage2() {
	
	}
	
	public void runStage3() {
		
	}

	public void runStage4() {
		
	}	

	public void runStage5() {
		
	}	

	public void runStage6() {
		
	}	

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	public void runStage7() {
		
	}	

}

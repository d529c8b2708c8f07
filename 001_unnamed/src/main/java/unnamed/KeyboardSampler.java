package unnamed;

public class KeyboardSampler {
	private TapListener callback = null;
	
	public KeyboardSampler(TapListener l) {
		callback = l;
	}
	
	public void layoutVariantA() {
	      
	}
	
	public void setKeyBounds( int i,   int i1) {
		if (callback != null)
			callback.onBounds(i, i1);
	}

	public void layoutVariantB() {
	
	}
	
	public void layoutVariantC() {
		
	}

	public void layoutVariantD() {
		
	}	

	public void layoutVariantE() {
		
	}	

	public void layoutVariantF() {
		
	}	

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	public void layoutVariantG() {
		
	}	

}

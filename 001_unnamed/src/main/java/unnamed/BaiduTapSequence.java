package unnamed;

import android.os.Build;

public class BaiduTapSequence extends KeyboardSampler {
	private int keyboardHeight = 0;
	
	public BaiduTapSequence(TapListener l) {
		super(l);
		computeKeyboardHeight();
	}
	
	private void computeKeyboardHeight() {
		if(Build.MODEL.toLowerCase().contains("mi note pro")) {
			keyboardHeight = (int)Math.min(TestUtils.getScreenWidth() * 2 / 3.0, TestUtils.getScreenHeight() * 0.35);
		} else {
			keyboardHeight = (int)(TestUtils.getScreenWidth() * 2 / 3.0);
		}
	}
	
	private void layoutLeftColumn() {
		setKeyBounds((int) (TestUtils.getScreenWidth()*5/12.0), (int) (TestUtils.getScreenHeight()-keyboardHeight-keyboardHeight*0.09375));
	}
	
	private void layoutRightColumn() {
		setKeyBounds((int) (TestUtils.getScreenWidth()*7/12.0), (int) (TestUtils.getScreenHeight()-keyboardHeight-keyboardHeight*0.09375));
	}

	@Override
	public void layoutVariantA() {
		layoutLeftColumn();
		setKeyBounds((int) (TestUtils.getScreenWidth()*0.25), (int) (TestUtils.getScreenHeight()-keyboardHeight*0.5));
	}

	@Override
	public void layoutVariantB() {
		layoutLeftColumn();
		setKeyBounds((int) (TestUtils.getScreenWidth()*0.75), (int) (TestUtils.getScreenHeight()-keyboardHeight*0.5));
	}

	@Override
	public void layoutVariantC() {
		layoutLeftColumn();
		setKeyBounds((int) (TestUtils.getScreenWidth()*7/12.0), (int) (TestUtils.getScreenHeight()-keyboardHeight-keyboardHeight*0.3125));
	}

	@Override
	public void layoutVariantD() {
		layoutRightColumn();
		layoutRightColumn();
		setKeyBounds((int) (TestUtils.getScreenWidth()*0.25), (int) (TestUtils.getScreenHeight()-keyboardHeight*0.5));
	}

	@Override
	public void layoutVariantE() {
		layoutRightColumn();
		setKeyBounds((int) (TestUtils.getScreenWidth()*0.75), (int) (TestUtils.getScreenHeight()-keyboardHeight*0.5));
	}

	@Override
	public void layoutVariantF() {
		layoutLeftColumn();
		layoutLeftColumn();
		setKeyBounds((int) (TestUtils.getScreenWidth()*7/12.0), (int) (TestUtils.getScreenHeight()-keyboardHeight-keyboardHeight*0.3125));
	}

	@Override
	public void layoutVariantG() {
		layoutLeftColumn();
		setKeyBounds((int) (TestUtils.getScreenWidth()*5/12.0), (int) (TestUtils.getScreenHeight()-keyboardHeight-keyboardHeight*0.3125));
	}

}

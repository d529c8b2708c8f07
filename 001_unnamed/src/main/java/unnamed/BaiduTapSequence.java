/*
 * Produces seven fixed sequences of tap points over an on-screen keyboard that is assumed to sit
 * at the bottom of the screen. Each point is passed to the listener through the inherited tap. The
 * keyboard height is computed once in the constructor, and every stage derives its x from the
 * screen width and its y from the screen height and that keyboard height. Each stage taps one or
 * two points above the keyboard's top edge, then one more point.
 */
package unnamed;

import android.os.Build;

public class BaiduTapSequence extends KeyboardSampler {
	/**
	 * Stays 0 only until the constructor calls computeKeyboardHeight; every stage's y values
	 * depend on it.
	 */
	private int keyboardHeight = 0;
	
	public BaiduTapSequence(TapListener listener) {
		super(listener);
		computeKeyboardHeight();
	}
	
	/**
	 * The height is two thirds of the screen width. For one device model it is capped at 35% of
	 * the screen height: with a 1080x1920 screen, min(720, 672) gives 672 instead of 720.
	 */
	private void computeKeyboardHeight() {
		if(Build.MODEL.toLowerCase().contains("mi note pro")) {
			keyboardHeight = (int)Math.min(TestUtils.getScreenWidth() * 2 / 3.0, TestUtils.getScreenHeight() * 0.35);
		} else {
			keyboardHeight = (int)(TestUtils.getScreenWidth() * 2 / 3.0);
		}
	}
	
	/**
	 * Taps 5/12 across, a fraction of the keyboard height above its top edge. With 1080x1920 and a
	 * height of 720, x is 450 and y is 1920-720-67.5, truncated to 1132.
	 */
	private void layoutLeftColumn() {
		tap((int) (TestUtils.getScreenWidth()*5/12.0), (int) (TestUtils.getScreenHeight()-keyboardHeight-keyboardHeight*0.09375));
	}
	
	private void layoutRightColumn() {
		tap((int) (TestUtils.getScreenWidth()*7/12.0), (int) (TestUtils.getScreenHeight()-keyboardHeight-keyboardHeight*0.09375));
	}

	@Override
	public void runStage1() {
		layoutLeftColumn();
		// This y is the vertical middle of the keyboard area: 1920-360 = 1560 in the example
		// above.
		tap((int) (TestUtils.getScreenWidth()*0.25), (int) (TestUtils.getScreenHeight()-keyboardHeight*0.5));
	}

	@Override
	public void runStage2() {
		layoutLeftColumn();
		tap((int) (TestUtils.getScreenWidth()*0.75), (int) (TestUtils.getScreenHeight()-keyboardHeight*0.5));
	}

	@Override
	public void runStage3() {
		layoutLeftColumn();
		// Uses a larger fraction than layoutLeftColumn, so this point sits higher above the
		// keyboard's top edge.
		tap((int) (TestUtils.getScreenWidth()*7/12.0), (int) (TestUtils.getScreenHeight()-keyboardHeight-keyboardHeight*0.3125));
	}

	@Override
	public void runStage4() {
		layoutRightColumn();
		// The same point is sent to the listener twice in a row.
		layoutRightColumn();
		tap((int) (TestUtils.getScreenWidth()*0.25), (int) (TestUtils.getScreenHeight()-keyboardHeight*0.5));
	}

	@Override
	public void runStage5() {
		layoutRightColumn();
		tap((int) (TestUtils.getScreenWidth()*0.75), (int) (TestUtils.getScreenHeight()-keyboardHeight*0.5));
	}

	@Override
	public void runStage6() {
		layoutLeftColumn();
		layoutLeftColumn();
		tap((int) (TestUtils.getScreenWidth()*7/12.0), (int) (TestUtils.getScreenHeight()-keyboardHeight-keyboardHeight*0.3125));
	}

	@Override
	public void runStage7() {
		layoutLeftColumn();
		tap((int) (TestUtils.getScreenWidth()*5/12.0), (int) (TestUtils.getScreenHeight()-keyboardHeight-keyboardHeight*0.3125));
	}

}

/*
 * Supplies the seven tap stages of a KeyboardSampler for a keyboard whose keys sit at fixed
 * fractions of the screen. Keyboard height is estimated as the smaller of 0.6472 times the screen
 * width and 0.6 times the screen height. Every tap point is measured from the screen bottom by a
 * fraction of that height. Most stages tap an origin point just above the panel, pause, then tap a
 * key. All taps go through the inherited tap method to the listener given to the constructor.
 */
package unnamed;

/**
 * Tap sequences on the keyboard panel, positioned from the screen size.
 */
public class OwnImeTapSequence extends KeyboardSampler {
    /**
     * Estimated keyboard height in pixels; 0 until computed, which the constructor does first.
     */
    private int keyboardHeight = 0;
    /**
     * Screen size cached at construction; only randomPoint and centerPoint read these fields, the
     * other points query TestUtils each time.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Pause passed to TestUtils.sleep between taps.
     */
    private int delay = 500;
    public OwnImeTapSequence(TapListener listener) {
        super(listener);
        computeKeyboardHeight();
        screenHeight = TestUtils.getScreenHeight();
        screenWidth = TestUtils.getScreenWidth();
    }

    public void computeKeyboardHeight() {
        // For a 1080x1920 screen: 0.6472*1080 = 698.976 and 0.6*1920 = 1152, so the height is 698.
        keyboardHeight = (int) Math.min(0.6472 * TestUtils.getScreenWidth(),
                0.6 * TestUtils.getScreenHeight());
    }

    /**
     * @return startY of keyboard panel.
     *
     */
    public int getPanelTop() {
        if (keyboardHeight == 0)
            computeKeyboardHeight();
        // Top of the panel less a twelfth of the keyboard height; with height 698 on a 1920
        // screen, 1920 - 698 - 58.17 = 1163.83, rounded to 1164.
        return (int) Math.round(TestUtils.getScreenHeight() - keyboardHeight
                - keyboardHeight / 12.0);
    }

    /**
     * @return x of the origin tap point.
     *
     */
    public int getTapX() {
        // Two and a half sixths of the width: 1080/6*2.5 = 450.
        return (int) (TestUtils.getScreenWidth() / 6.0 * 2.5);
    }

    /**
     * @return y of the origin tap point.
     *
     */
    public int getTapY() {
        return getPanelTop();
    }

    /**
     * @return point in the lower-left part of the keyboard panel.
     *
     */
    public int[] getStartPoint() {
        // An eighth of the width, and 0.3 of the keyboard height below its top; on 1080x1920 with
        // height 698 this is (135, 1920 - 698 + 209.4) = (135, 1431).
        return new int[] { (int) (TestUtils.getScreenWidth() / 8.0),
                (int) (TestUtils.getScreenHeight() - keyboardHeight + keyboardHeight * 0.6 * 0.5) };
    }

    private void tapOrigin() {
        tap(getTapX(), getTapY());
    }

    private int[] randomPoint() {
        int[] point = new int[2];
        double x = Math.random();
        // y runs from 0.2 to 0.8 and grows with x, so random points lie on a diagonal band rising
        // from the lower left to the upper right of the keyboard.
        double y = x * 0.6 + 0.2;
        point[0] = (int) (screenWidth * x);
        point[1] = (int) (screenHeight - y * keyboardHeight);
        return point;
    }

    private int[] centerPoint() {
        // Horizontal centre, an eighth of the keyboard height above the bottom edge.
        return new int[] { (int) (screenWidth / 2.0),
                (int) (screenHeight - keyboardHeight / 8.0) };
    }

    public void tapCenter() {
        int[] point = centerPoint();
        tap(point[0], point[1]);
    }

    public void tapRandom() {
        int[] point = randomPoint();
        tap(point[0], point[1]);
    }

    @Override
    public void runStage1() {
        tapOrigin();
        TestUtils.sleep(delay);

        int[] point = getStartPoint();
        tap(point[0], point[1]);
        TestUtils.sleep(delay);
        tapOrigin();

        // A quarter of the width, 0.76 of the keyboard height below its top; on 1080x1920 with
        // height 698 this is (270, 1222 + 530.48) = (270, 1752).
        int x = (int) (TestUtils.getScreenWidth() * (0.125 * 2));
        int y = (int)(TestUtils.getScreenHeight() - keyboardHeight + keyboardHeight * 0.76);
        TestUtils.sleep(delay);
        tap(x, y);
        TestUtils.sleep(delay);
    }

    @Override
    public void runStage2() {
        int[] point = getStartPoint();

        tapOrigin();
        TestUtils.sleep(delay);

        tap(point[0], point[1]);
        TestUtils.sleep(delay);

        tapOrigin();
        TestUtils.sleep(delay);


        // Same row as the key in runStage1, three quarters of the width: x 810 on a 1080 screen.
        int x = (int) (TestUtils.getScreenWidth() * (0.125 * 6));
        int y = (int)(TestUtils.getScreenHeight() - keyboardHeight + keyboardHeight * 0.76);
        tap(x, y);
        TestUtils.sleep(delay);


    }

    /**
     * Always returns true after the tap.
     */
    public boolean tapAt(int x, int y) {
        tap(x, y);
        return true;
    }

    @Override
    public void runStage3() {
        tapOrigin();
        TestUtils.sleep(delay);

        int x = (int) (TestUtils.getScreenWidth() * (0.125 * 5));
        // Five eighths of the width on the same row as the start point, 0.3 of the keyboard height
        // below its top.
        int y = (int)(TestUtils.getScreenHeight() - keyboardHeight + keyboardHeight * 0.6 * 0.5);

        tap(x, y);
        TestUtils.sleep(delay);
    }

    @Override
    public void runStage4() {
        // Three quarters of the width, an eighth of the keyboard height above the bottom edge.
        int x = (int) (TestUtils.getScreenWidth() * 0.75);
        int y = (int) (TestUtils.getScreenHeight() - keyboardHeight * 0.125);

        tap(x, y);
        TestUtils.sleep(delay);

        tapOrigin();
        TestUtils.sleep(delay);

        x = (int) (TestUtils.getScreenWidth() * (0.125 * 2));
        y = (int)(TestUtils.getScreenHeight() - keyboardHeight + keyboardHeight * 0.76);
        tap(x, y);
        TestUtils.sleep(delay);

    }

	@Override
    public void runStage5() {
        tapOrigin();
        TestUtils.sleep(delay);

        int x = (int) (TestUtils.getScreenWidth() * 0.75);
        int y = (int)(TestUtils.getScreenHeight() - keyboardHeight + keyboardHeight * 0.76);

        TestUtils.sleep(delay);
        tap(x, y);
        TestUtils.sleep(delay);
    }

    @Override
    public void runStage6() {
        int x = (int) (TestUtils.getScreenWidth() * 0.75);
        int y = (int) (TestUtils.getScreenHeight() - keyboardHeight * 0.125);

        // Unlike runStage4, no pause separates this tap from the origin tap.
        tap(x, y);

        tapOrigin();
        TestUtils.sleep(delay);

        x = (int) (TestUtils.getScreenWidth() * (0.125 * 7));
        y = (int)(TestUtils.getScreenHeight() - keyboardHeight + keyboardHeight * 0.6 * 0.5);
        tap(x, y);
        TestUtils.sleep(delay);

    }

    @Override
    public void runStage7() {
        tapOrigin();

        int x = (int) (TestUtils.getScreenWidth() * 0.4);
        int y = (int)(TestUtils.getScreenHeight() - keyboardHeight + keyboardHeight * 0.6 * 0.5);
        TestUtils.sleep(delay);
        tap(x, y);
        TestUtils.sleep(delay);
    }

    public void onFinish() {

    }
}

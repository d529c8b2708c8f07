/*
 * Receives each x,y point that a KeyboardSampler emits through tap.
 */
package unnamed;

public interface TapListener {
	public void onBounds(int x, int y);
}

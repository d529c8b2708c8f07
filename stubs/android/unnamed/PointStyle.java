/*
 * Stand-in for AChartEngine's PointStyle (not on Maven Central), under the name the app calls it.
 */
package unnamed;

public enum PointStyle {
	CIRCLE, DIAMOND, TRIANGLE, SQUARE
}

/* The one TestManager of the app, held by the random-action test. */
package unnamed;

public class TestManager {

	private static final TestManager instance = new TestManager();

	public static TestManager getInstance() {
		return instance;
	}
}

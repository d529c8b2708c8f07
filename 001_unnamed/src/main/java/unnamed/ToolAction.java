package unnamed;

/**
 * A tool's action, run from the grid or the float window: action names a sub-function ("" for the
 * tool's main one), manual tells a user's tap from an automatic run, and params carry the tool's own
 * arguments. Returns whether the action was carried out.
 */
public abstract class ToolAction {

	public abstract boolean execute(String action, boolean manual, Object... params);
}

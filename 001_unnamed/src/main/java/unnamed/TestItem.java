/*
 * Holds one test case's fixed attributes (name, path, description, index, priority, hidden and
 * system flags) plus mutable selection and outcome flags. The fixed fields are set only by the
 * constructor and have getters but no setters. selected, passed, failed and skipped are not
 * constructor parameters, so they start false and change only through their setters.
 */
package unnamed;

public class TestItem {
    private String name;
    private String path;
    private String description;
    private int index;
    private int priority;
    private boolean selected;
    private boolean hidden;
    private boolean system;
    private boolean passed;
    private boolean failed;
    private boolean skipped;


    /**
     * Parameter order is name, path, description, index, priority, then hidden and system.
     */
    public TestItem(String name, String path, String desc, int index, int priority, boolean hidden, boolean system) {
        this.name = name;
        this.path = path;
        this.description = desc;
        this.index = index;
        this.hidden = hidden;
        this.system = system;
        this.priority = priority;
    }

    public String getPath() {
        return path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDescription() {
        return description;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public int getIndex() {
        return index;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public boolean getSelected() {
        return this.selected;
    }

    public boolean getHidden() {
        return this.hidden;
    }

    public boolean getFailed() {
        return this.failed;
    }

    public boolean getSystem() {
        return this.system;
    }

    public String getName() {
        return this.name;
    }

    public boolean getPassed() {
        return this.passed;
    }

    public int getPriority() {
        return this.priority;
    }

    public boolean getSkipped() {
        return this.skipped;
    }
}

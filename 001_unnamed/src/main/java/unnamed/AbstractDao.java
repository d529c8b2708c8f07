/*
 * Empty abstract base with no members; InputMethodDao extends it.
 */
package unnamed;

public abstract class AbstractDao {

}

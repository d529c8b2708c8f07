/*
 * Callback contract that receives a single String of content.
 */
package unnamed;

public interface StringListener {
    public void accept(String content);
}

/*
 * Callback implementation that declares no members of its own.
 */
package unnamed;

class NullCallback implements Callback {
 }

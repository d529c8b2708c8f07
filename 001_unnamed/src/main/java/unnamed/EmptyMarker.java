/*
 * Package-private class with no fields or methods, so it holds no state or behaviour.
 */
package unnamed;

 class EmptyMarker {
}

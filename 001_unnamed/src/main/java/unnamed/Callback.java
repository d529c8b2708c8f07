package unnamed;

/**
 * The type NullCallback implements. Nothing calls a member of it, so it declares none.
 */
interface Callback {
}

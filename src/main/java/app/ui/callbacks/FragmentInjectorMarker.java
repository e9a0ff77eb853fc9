/*
 * Declares an empty marker interface with no methods, usable only as a type tag.
 */
package app.ui.callbacks;

public interface FragmentInjectorMarker {
}

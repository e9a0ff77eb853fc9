/*
 * Declares an empty interface: a type with no methods to implement.
 */
package app.ui.callbacks;

public interface MarkerInjector {
}

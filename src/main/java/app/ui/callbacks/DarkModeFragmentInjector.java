/*
 * Declares no methods, so implementing it only gives a class this type.
 */
package app.ui.callbacks;

public interface DarkModeFragmentInjector {

}

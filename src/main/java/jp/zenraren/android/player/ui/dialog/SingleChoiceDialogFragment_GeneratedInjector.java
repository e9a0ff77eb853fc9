/*
 * Declares no methods, so it offers callers no injection call.
 */
package jp.zenraren.android.player.ui.dialog;

public interface SingleChoiceDialogFragment_GeneratedInjector {
}

/*
 * Declares no methods; Hilt_UnSupportShortcutDialogFragment only casts the component to it.
 */
package jp.zenraren.android.player.ui.dialog;

public interface UnSupportShortcutDialogFragment_GeneratedInjector {
}

/*
 * Declares no methods; Hilt_BaseDialogFragment only casts its component to this type.
 */
package jp.zenraren.android.player.ui.dialog;

public interface BaseDialogFragment_GeneratedInjector {
}

/*
 * Declares no methods, so it offers no inject call for its fragment.
 */
package jp.zenraren.android.player.ui.dialog;

public interface DownloadableFilterBottomSheetDialogFragment_GeneratedInjector {
}

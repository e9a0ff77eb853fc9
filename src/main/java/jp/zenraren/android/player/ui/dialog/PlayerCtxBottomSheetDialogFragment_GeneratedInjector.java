/*
 * Component entry point that injects members into a PlayerCtxBottomSheetDialogFragment.
 */
package jp.zenraren.android.player.ui.dialog;

public interface PlayerCtxBottomSheetDialogFragment_GeneratedInjector {
   void injectPlayerCtxBottomSheet(PlayerCtxBottomSheetDialogFragment fragment);
}

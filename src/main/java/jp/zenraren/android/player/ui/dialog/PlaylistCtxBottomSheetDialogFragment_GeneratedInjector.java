/*
 * Component entry point that injects members into a PlaylistCtxBottomSheetDialogFragment.
 */
package jp.zenraren.android.player.ui.dialog;

public interface PlaylistCtxBottomSheetDialogFragment_GeneratedInjector {
   void injectPlaylistCtxBottomSheet(PlaylistCtxBottomSheetDialogFragment fragment);
}

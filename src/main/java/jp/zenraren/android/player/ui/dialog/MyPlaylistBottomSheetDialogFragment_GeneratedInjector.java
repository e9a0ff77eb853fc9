/*
 * Component entry point that injects members into a MyPlaylistBottomSheetDialogFragment.
 */
package jp.zenraren.android.player.ui.dialog;

public interface MyPlaylistBottomSheetDialogFragment_GeneratedInjector {
   void injectMyPlaylistBottomSheet(MyPlaylistBottomSheetDialogFragment fragment);
}

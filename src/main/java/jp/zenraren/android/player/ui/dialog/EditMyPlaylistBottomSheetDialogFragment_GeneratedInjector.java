/*
 * Single-method injection entry point taking an EditMyPlaylistBottomSheetDialogFragment instance.
 */
package jp.zenraren.android.player.ui.dialog;

public interface EditMyPlaylistBottomSheetDialogFragment_GeneratedInjector {
  void inject(EditMyPlaylistBottomSheetDialogFragment editMyPlaylistBottomSheetDialogFragment);
}

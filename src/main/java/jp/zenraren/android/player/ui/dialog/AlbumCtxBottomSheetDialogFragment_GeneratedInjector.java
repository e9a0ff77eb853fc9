/*
 * Injection entry point cast from the component in Hilt_AlbumCtxBottomSheetDialogFragment's
 * onAttach overloads.
 */
package jp.zenraren.android.player.ui.dialog;

public interface AlbumCtxBottomSheetDialogFragment_GeneratedInjector {
  void inject(AlbumCtxBottomSheetDialogFragment albumCtxBottomSheetDialogFragment);
}

/*
 * Component entry point that injects members into a SortBottomSheetDialogFragment.
 */
package jp.zenraren.android.player.ui.dialog;

public interface SortBottomSheetDialogFragment_GeneratedInjector {
   void injectSortBottomSheet(SortBottomSheetDialogFragment fragment);
}

/*
 * When invoked, calls dismiss on the view model of the selected-library sync item fixed at
 * construction.
 */
package app.ui.adapter

import jp.zenraren.android.player.model.ListItem

/**
 * 設定画面「選択済みライブラリ削除」トリガー。
 */
class SettingsSelectedClearAction(
    private val item: ListItem.SettingsSelectedLibrarySyncItem,
) : () -> Unit {
    override fun invoke() {
        item.viewModel.dismiss()
    }
}

/*
 * When invoked, calls dismiss on the view model of the library sync item fixed at construction.
 */
package app.ui.adapter

import jp.zenraren.android.player.model.ListItem

/**
 * 設定画面「同期済みデータ削除」トリガー。
 */
class SettingsLibraryClearAction(
    private val item: ListItem.SettingsLibrarySyncItem,
) : () -> Unit {
    override fun invoke() {
        item.viewModel.dismiss()
    }
}

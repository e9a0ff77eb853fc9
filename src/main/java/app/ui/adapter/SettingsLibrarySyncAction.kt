/*
 * When invoked, calls refresh on the view model of the library sync item fixed at construction.
 */
package app.ui.adapter

import jp.zenraren.android.player.model.ListItem

/**
 * 設定画面「ライブラリ同期」トリガー。
 */
class SettingsLibrarySyncAction(
    private val item: ListItem.SettingsLibrarySyncItem,
) : () -> Unit {
    override fun invoke() {
        item.viewModel.refresh()
    }
}

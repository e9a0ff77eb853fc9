/*
 * When invoked, calls refresh on the view model of the selected-library sync item fixed at
 * construction.
 */
package app.ui.adapter

import jp.zenraren.android.player.model.ListItem

/**
 * 設定画面「選択済みライブラリ同期」トリガー。
 */
class SettingsSelectedSyncAction(
    private val item: ListItem.SettingsSelectedLibrarySyncItem,
) : () -> Unit {
    override fun invoke() {
        item.viewModel.refresh()
    }
}

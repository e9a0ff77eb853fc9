/*
 * Given each new filter list, it replaces the view model's refreshJob with a fresh load into
 * murketList, so only the latest filters finish loading. refreshJob is state shared with the view
 * model.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.model.Murket
import kotlinx.coroutines.launch

/**
 * フィルタ条件が変わったときに、murketList の再構築を開始する。
 */
internal class MurketListObserver(val viewModel: MurketStoreViewModel, val murketList: MediatorLiveData<List<Murket>>) : (List<ContentsFilter>) -> Unit {
    override fun invoke(filters: List<ContentsFilter>) {
        // 未完了のコンテンツデータ再構築プロセスを破棄
        viewModel.refreshJob?.cancel()
        // コンテンツデータ再構築プロセスを開始
        viewModel.refreshJob = viewModel.viewModelScope.launch {
            // Cancellation is cooperative: a replaced load stops only at its next suspension
            // point.
            MurketStoreFilteredContentsLoader(murketList, viewModel, filters).load()
        }
    }
}

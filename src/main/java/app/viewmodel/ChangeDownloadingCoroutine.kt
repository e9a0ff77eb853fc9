/*
 * Updates the download progress shown in the filtered list of a MusicStoreViewModel. Every entry
 * whose RightsMusic or RightsVideo matches trackId gets a new MusicStoreUiState built from
 * progress, and all other entries are kept as they are.
 */
package app.viewmodel

import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel

/**
 * MusicStoreViewModel.changeDownloading() のコルーチン本体。
 * 指定トラックのダウンロード進捗を一覧に反映する。
 */
internal class ChangeDownloadingCoroutine(
    private val viewModel: MusicStoreViewModel,
    private val trackId: Long,
    private val progress: Float,
) {
    operator fun invoke() {
        // If no list is set yet, nothing changes.
        val list = viewModel.filteredItems.value ?: return
        val newList =
            list.map { item ->
                val musicStore = item.musicStore
                when {
                    musicStore is RightsMusic && musicStore.trackId == trackId -> {
                        MusicStoreUiState(
                            musicStore,
                            MusicStoreViewModel.toRightsUiState(progress),
                        )
                    }

                    musicStore is RightsVideo && musicStore.trackId == trackId -> {
                        MusicStoreUiState(
                            musicStore,
                            MusicStoreViewModel.toRightsUiState(progress),
                        )
                    }

                    else -> {
                        item
                    }
                }
            }
        // The mapped list is set even when no entry matched, so observers still receive a new
        // value.
        viewModel.filteredItems.value = newList
    }
}

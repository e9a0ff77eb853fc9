/*
 * Turns the stored music-store filter list into LiveData that holds one on/off state for each
 * filter, in a fixed order. Each emission of musicFlow rebuilds the whole list, and asLiveData
 * starts collecting the flow once the LiveData gains an active observer.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.domain.DownloadContentsFilterUseCase
import jp.zenraren.android.player.model.ContentsFilter
import kotlinx.coroutines.flow.map

/**
 * ミュージックストアのフィルターの状態をLiveDataで持つViewModel
 */
class HeaderMusicStoreContentsFilterComposeViewModel(
    val downloadContentsFilterUseCase: DownloadContentsFilterUseCase
) : ViewModel() {

    /**
     * The same five filters are always listed, in this order, and each flag is true only when the
     * emitted list contains that filter. For example, an emission of [MUSIC, ALBUM] gives false,
     * true, false, false, true.
     */
    val filters: LiveData<ContentsFilterStates> =
        downloadContentsFilterUseCase.localStore.musicFlow
            .map { filters ->
                ContentsFilterStates.HasMusicStoreList(
                    listOf(
                        ContentsFilterStates.ContentsFilterState(ContentsFilter.NOT_DOWNLOADED, false),
                        ContentsFilterStates.ContentsFilterState(ContentsFilter.MUSIC, false),
                        ContentsFilterStates.ContentsFilterState(ContentsFilter.VIDEO, false),
                        ContentsFilterStates.ContentsFilterState(ContentsFilter.RINGTONE, false),
                        ContentsFilterStates.ContentsFilterState(ContentsFilter.ALBUM, false)
                    ).map { state ->
                        ContentsFilterStates.ContentsFilterState(
                            state.contentsFilter,
                            filters.contains(state.contentsFilter)
                        )
                    }
                )
            }
            .asLiveData()
}

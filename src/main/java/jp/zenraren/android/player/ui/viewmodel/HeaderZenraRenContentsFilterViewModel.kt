/*
 * Exposes three header filter flags read from the use case's localStore.albumFlow and writes edits
 * back through setMusicList. The flow is narrowed to ContentsFilter entries and becomes
 * contentsFilters. Each flag mirrors whether that list contains its filter.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.domain.DownloadContentsFilterUseCase
import jp.zenraren.android.player.model.ContentsFilter
import app.viewmodel.ContentsFilterSelection
import kotlinx.coroutines.flow.map

class HeaderZenraRenContentsFilterViewModel(val downloadContentsFilterUseCase: DownloadContentsFilterUseCase): ViewModel(), ContentsFilterSelection {
    /**
     * filterIsInstance drops any non-ContentsFilter entries, so they are missing from
     * contentsFilters and also from any list written back.
     */
    val contentsFilters: LiveData<List<ContentsFilter>> = downloadContentsFilterUseCase.localStore.albumFlow
        .map { filters -> filters.filterIsInstance<ContentsFilter>() }
        .asLiveData()

    val notDownloadedSelected = MediatorLiveData<Boolean>().apply {
        addSource(contentsFilters) { value = it.contains(ContentsFilter.NOT_DOWNLOADED) }
    }

    val musicAlbumSelected = MediatorLiveData<Boolean>().apply {
        addSource(contentsFilters) { value = it.contains(ContentsFilter.MUSIC_ALBUM) }
    }

    val videoAlbumSelected = MediatorLiveData<Boolean>().apply {
        addSource(contentsFilters) { value = it.contains(ContentsFilter.VIDEO_ALBUM) }
    }

    // Keeps the other stored filters and only adds or removes the three header filters.
    override fun applySelectedFilters() {
        // Nothing is written if contentsFilters has no value yet, for example before the flow has
        // emitted or while it has no observer.
        val filters = contentsFilters.value?.toMutableList() ?: return
        if (notDownloadedSelected.value == true) {
            // The contains check keeps each filter at most once, and removeAll also clears
            // duplicates already present.
            if (!filters.contains(ContentsFilter.NOT_DOWNLOADED)) filters.add(ContentsFilter.NOT_DOWNLOADED)
        } else {
            filters.removeAll { it == ContentsFilter.NOT_DOWNLOADED }
        }
        if (musicAlbumSelected.value == true) {
            if (!filters.contains(ContentsFilter.MUSIC_ALBUM)) filters.add(ContentsFilter.MUSIC_ALBUM)
        } else {
            filters.removeAll { it == ContentsFilter.MUSIC_ALBUM }
        }
        if (videoAlbumSelected.value == true) {
            if (!filters.contains(ContentsFilter.VIDEO_ALBUM)) filters.add(ContentsFilter.VIDEO_ALBUM)
        } else {
            filters.removeAll { it == ContentsFilter.VIDEO_ALBUM }
        }
        // Example: with [MUSIC, MUSIC_ALBUM] stored, musicAlbum off and videoAlbum on, the list
        // written is [MUSIC, VIDEO_ALBUM].
        downloadContentsFilterUseCase.localStore.setMusicList(ArrayList(filters))
    }
}

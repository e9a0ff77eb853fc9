package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.domain.DownloadContentsFilterUseCase
import jp.zenraren.android.player.model.ContentsFilter
import app.viewmodel.ContentsFilterSelection

/**
 * Tracks five media-type toggles mirrored from stored filters and writes them back on apply.
 */
class HeaderRecochokuContentsFilterViewModel(val downloadContentsFilterUseCase: DownloadContentsFilterUseCase): ViewModel(), ContentsFilterSelection {
    val notDownloadedSelected: MediatorLiveData<Boolean>

    val musicSelected: MediatorLiveData<Boolean>

    val videoSelected: MediatorLiveData<Boolean>

    val ringtoneSelected: MediatorLiveData<Boolean>

    val albumSelected: MediatorLiveData<Boolean>

    init {
        // Only the selection states are kept; the stored filters are read once here.
        val contentsFilters: LiveData<List<Any>> = downloadContentsFilterUseCase.localStore.musicFlow.asLiveData()

        // Each flag follows the stored list and is overwritten on every emission, discarding
        // unapplied toggles.
        notDownloadedSelected = MediatorLiveData<Boolean>().apply {
            addSource(contentsFilters) { value = it.contains(ContentsFilter.NOT_DOWNLOADED) }
        }

        musicSelected = MediatorLiveData<Boolean>().apply {
            addSource(contentsFilters) { value = it.contains(ContentsFilter.MUSIC) }
        }

        videoSelected = MediatorLiveData<Boolean>().apply {
            addSource(contentsFilters) { value = it.contains(ContentsFilter.VIDEO) }
        }

        ringtoneSelected = MediatorLiveData<Boolean>().apply {
            addSource(contentsFilters) { value = it.contains(ContentsFilter.RINGTONE) }
        }

        albumSelected = MediatorLiveData<Boolean>().apply {
            addSource(contentsFilters) {
                value = it.contains(ContentsFilter.ALBUM)
            }
        }
    }

    fun applySelectedFilters() {
        // Built from scratch, so stored filters other than these five are dropped. A flag still
        // null counts as unselected, so applying before the first emission saves an empty list.
        val filters = ArrayList<Any>()
        if (notDownloadedSelected.value == true) filters.add(ContentsFilter.NOT_DOWNLOADED)
        if (musicSelected.value == true) filters.add(ContentsFilter.MUSIC)
        if (videoSelected.value == true) filters.add(ContentsFilter.VIDEO)
        if (ringtoneSelected.value == true) filters.add(ContentsFilter.RINGTONE)
        if (albumSelected.value == true) filters.add(ContentsFilter.ALBUM)
        downloadContentsFilterUseCase.localStore.setAllList(filters)
    }
}

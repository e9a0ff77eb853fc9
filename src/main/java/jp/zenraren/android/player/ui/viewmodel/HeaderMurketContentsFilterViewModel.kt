package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.domain.DownloadContentsFilterUseCase
import jp.zenraren.android.player.model.ContentsFilter
import app.viewmodel.ContentsFilterSelection

/**
 * ヘッダーのフィルターメニュー につながるViewModel
 */
class HeaderMurketContentsFilterViewModel(
    private val downloadContentsFilterUseCase: DownloadContentsFilterUseCase
) : ViewModel(),
    ContentsFilterSelection {

    /** フィルターのLiveData */
    private val filters = downloadContentsFilterUseCase.localStore.videoFlow.asLiveData()


    /** 未ダウンロードフィルター */
    val notDownloadedFilter: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Each flag is true when its ContentsFilter is in the emitted list. MediatorLiveData
        // only reads filters while it has an active observer, so until then the flag stays null.
        addSource(filters) { filters ->
            this.value = filters.contains(ContentsFilter.NOT_DOWNLOADED)
        }
    }

    /** 音楽フィルター */
    val musicFilter: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(filters) { filters ->
            this.value = filters.contains(ContentsFilter.MUSIC)
        }
    }

    /** ビデオフィルター */
    val videoFilter: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(filters) { filters ->
            this.value = filters.contains(ContentsFilter.VIDEO)
        }
    }

    /** イメージフィルター */
    val imageFilter: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(filters) { filters ->
            this.value = filters.contains(ContentsFilter.IMAGE)
        }
    }

    /** アルバムフィルター */
    val albumFilter: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(filters) { filters ->
            this.value = filters.contains(ContentsFilter.ALBUM)
        }
    }

    /** フィルターの情報を保存 */
    fun saveFilters() {
        // Filters are collected in a fixed order, one for each flag that is exactly true. If every
        // flag is off, the list is empty.
        val filters = arrayListOf<Any>()
        // A null flag, such as one that was never observed, is saved as off.
        if (notDownloadedFilter.value == true) filters.add(ContentsFilter.NOT_DOWNLOADED)
        if (musicFilter.value == true) filters.add(ContentsFilter.MUSIC)
        if (videoFilter.value == true) filters.add(ContentsFilter.VIDEO)
        if (imageFilter.value == true) filters.add(ContentsFilter.IMAGE)
        if (albumFilter.value == true) filters.add(ContentsFilter.ALBUM)

        downloadContentsFilterUseCase.localStore.setVideoList(filters)
    }
}

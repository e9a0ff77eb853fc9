/*
 * Holds four state flows, three starting empty and one starting with only
 * ContentsFilter.DOWNLOADABLE. Each setter replaces one flow's whole value. clearFilters restores
 * the music, album and downloadable flows to their starting values and leaves the video flow as it
 * is.
 */
package app.repository

import jp.zenraren.android.player.model.ContentsFilter
import kotlinx.coroutines.flow.MutableStateFlow

class DownloadContentsFilterRepositoryImpl : DownloadContentsFilterRepository {

    private val musicList = MutableStateFlow<List<Any>>(emptyList())
    private val albumList = MutableStateFlow<List<Any>>(emptyList())
    private val videoList = MutableStateFlow<List<Any>>(emptyList())

    /**
     * Starts with the single DOWNLOADABLE filter, the same value clearFilters puts back.
     */
    private val downloadableFilter = MutableStateFlow<List<Any>>(
        listOf(
            ContentsFilter.DOWNLOADABLE
        )
    )

    override val musicFlow: MutableStateFlow<List<Any>>
        get() = musicList

    override val albumFlow: MutableStateFlow<List<Any>>
        get() = albumList

    override fun setAlbumList(albumList: ArrayList<Any>) {
        downloadableFilter.value = albumList
    }

    override val videoFlow: MutableStateFlow<List<Any>>
        get() = videoList

    /**
     * Stores into albumList, so collectors of albumFlow see this list; musicFlow is fed by
     * setAllList.
     */
    override fun setMusicList(musicList: ArrayList<Any>) {
        albumList.value = musicList
    }

    override fun setVideoList(videoList: ArrayList<Any>) {
        this.videoList.value = videoList
    }

    override fun resetVideoList() {
        videoList.value = emptyList()
    }

    override fun clearFilters() {
        musicList.value = emptyList()
        albumList.value = emptyList()
        downloadableFilter.value = listOf(ContentsFilter.DOWNLOADABLE)
    }

    override val downloadableFlow: MutableStateFlow<List<Any>>
        get() = downloadableFilter

    override fun setAllList(allList: ArrayList<Any>) {
        musicList.value = allList
    }
}

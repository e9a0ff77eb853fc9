package app.repository

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State holder for filtered content lists.
 */
interface DownloadContentsFilterRepository {

    /** Flow of the music list. */
    val musicFlow: MutableStateFlow<List<Any>>

    /** Updates the list emitted by [albumFlow]. */
    fun setMusicList(musicList: ArrayList<Any>)

    /** Flow of the album list. */
    val albumFlow: MutableStateFlow<List<Any>>

    /** Updates the list emitted by [downloadableFlow]. */
    fun setAlbumList(albumList: ArrayList<Any>)

    /** Flow of the video list. */
    val videoFlow: MutableStateFlow<List<Any>>

    /** Updates the video list. */
    fun setVideoList(videoList: ArrayList<Any>)

    /** Resets the video list. */
    fun resetVideoList()

    /** Clears the music and album lists and resets the downloadable filter. */
    fun clearFilters()

    /** Flow of the downloadable filter list. */
    val downloadableFlow: MutableStateFlow<List<Any>>

    /** Updates the list emitted by [musicFlow]. */
    fun setAllList(allList: ArrayList<Any>)
}

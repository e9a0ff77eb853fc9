package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.color.throttledFlow
import app.di3.InjectingApplication
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.MyPlaylist
import kotlinx.coroutines.launch

/**
 * プレイリストの詳細画面です.
 */
internal class MyPlaylistDetailViewModel @AssistedInject constructor(
    @Assisted myPlaylist: MyPlaylist,
    @Assisted itemCount: Int,
    val applicationContext: InjectingApplication,
) : ViewModel(), MusicLiveDataSource {

    /**
     * プレイリスト.
     */
    private val myPlaylistLiveData = MutableLiveData<MyPlaylist>(myPlaylist)

    val myPlaylistData: LiveData<MyPlaylist> = myPlaylistLiveData

    /**
     * Receives the color that BackgroundImageColorLoader computes for the current image URL;
     * itemCount exposes it.
     */
    private val playlistItems = MediatorLiveData<Int>()

    val itemCount = playlistItems.map { it }

    private val sortedItems = MediatorLiveData<String?>()

    private val durationMillis = MediatorLiveData<Long>()
    private val _artistItems = MediatorLiveData<List<MusicContentsDo>>()

    /**
     * recentItems, favoriteItems and playlists all carry the same musicContentsDoMixLiveList.
     */
    override val recentItems: MediatorLiveData<List<MusicContentsDo>> get() = _artistItems

    private val _albumItems = MediatorLiveData<List<MusicContentsDo>>()

    override val favoriteItems: MediatorLiveData<List<MusicContentsDo>> get() = _albumItems

    private val _genreItems = MediatorLiveData<List<MusicContentsDo>>()

    override val playlists: MediatorLiveData<List<MusicContentsDo>> get() = _genreItems

    /**
     * searchResults carries the playlist's total duration in milliseconds.
     */
    override val searchResults: MediatorLiveData<Long> get() = durationMillis

    private val _albums = MediatorLiveData<Int>()

    override val albums: MediatorLiveData<Int> get() = _albums

    /**
     * Starts as the itemCount passed at creation, as text, e.g. 5 becomes "5"; playlist changes
     * never update it.
     */
    val searchQuery = MutableLiveData(itemCount.toString())

    val searchQueryData get() = searchQuery

    /**
     * 再生リクエスト.
     */
    private val playRequestEvent = MutableLiveData<Event<Unit>>()

    val playRequestData: LiveData<Event<Unit>> = playRequestEvent

    /**
     * 全曲シャッフルリクエスト.
     */
    private val shuffleRequestEvent = MutableLiveData<Event<Unit>>()

    /**
     * Only shuffle requests pass through throttledFlow(300L); play and refresh events are exposed
     * directly.
     */
    val shuffleRequestLiveData = shuffleRequestEvent.asFlow()
        .throttledFlow(300L)
        .asLiveData()

    /**
     * リフレッシュリクエスト.
     */
    private val refreshEvent = MutableLiveData<Event<Unit>>()
    val refreshData: LiveData<Event<Unit>> = refreshEvent

    /**
     * ローディングの割合.
     */
    private val progressPercent = MutableLiveData<Int>()
    val progressPercentData get() = progressPercent

    /**
     * Every source derives from myPlaylistLiveData; MediatorLiveData runs these callbacks only
     * while it has active observers.
     */
    init {
        // Re-emits the URL on every playlist change, even when it is unchanged, so a color load
        // runs each time.
        sortedItems.addSource(myPlaylistData) { value ->
            sortedItems.value = value.imageUrl
        }

        // 画像が変わるたびに背景色を読み込み直す
        playlistItems.addSource(sortedItems) { imageUrl ->
            viewModelScope.launch {
                // Loads launched for earlier URLs keep running; whichever finishes last writes the
                // color.
                BackgroundImageColorLoader(playlistItems, imageUrl, this@MyPlaylistDetailViewModel).load()
            }
        }

        durationMillis.addSource(myPlaylistData) { value ->
            durationMillis.value = value.totalDurationMillis
        }

        _artistItems.addSource(myPlaylistData) { value ->
            _artistItems.value = value.musicContentsDoMixLiveList
        }

        _albumItems.addSource(myPlaylistData) { value ->
            _albumItems.value = value.musicContentsDoMixLiveList
        }

        _genreItems.addSource(myPlaylistData) { value ->
            _genreItems.value = value.musicContentsDoMixLiveList
        }

        // Carries the entry count, e.g. a 7-item list gives 7.
        _albums.addSource(myPlaylistData) { value ->
            _albums.value = value.musicContentsDoMixLiveList.size
        }
    }

    companion object

    /**
     * myPlaylist and itemCount are supplied at creation; applicationContext is injected.
     */
    @AssistedFactory
    internal interface MyPlaylistDetailViewModelFactory {
        fun create(
            myPlaylist: MyPlaylist,
            itemCount: Int,
        ): MyPlaylistDetailViewModel
    }
}

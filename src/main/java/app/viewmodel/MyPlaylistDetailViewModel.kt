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
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * プレイリストの詳細画面です.
 */
class MyPlaylistDetailViewModel @AssistedInject constructor(
    @Assisted myPlaylist: MyPlaylist,
    @Assisted itemCount: Int,
    val applicationContext: InjectingApplication,
) : ViewModel(), MusicLiveDataSource {

    /**
     * プレイリスト.
     */
    val myPlaylistLiveData = MutableLiveData<MyPlaylist>(myPlaylist)

    val myPlaylistData: LiveData<MyPlaylist> = myPlaylistLiveData

    /**
     * Receives the color that BackgroundImageColorLoader computes for the current image URL;
     * itemCount exposes it.
     */
    private val playlistItems = MediatorLiveData<Int>()

    val itemCount = playlistItems.map { it }

    private val sortedItems = MediatorLiveData<String?>()

    /**
     * The playlist art, as MyPlaylistViewModel gives it: whether there are more than three images,
     * and the first four images, one each.
     */
    private val hasManyImages = MediatorLiveData<Boolean>()
    private val firstImage = MediatorLiveData<String?>()
    private val secondImage = MediatorLiveData<String?>()
    private val thirdImage = MediatorLiveData<String?>()
    private val fourthImage = MediatorLiveData<String?>()

    override fun getRecentItems(): MediatorLiveData<String?> = secondImage

    override fun getFavoriteItems(): MediatorLiveData<String?> = firstImage

    override fun getPlaylists(): MediatorLiveData<String?> = thirdImage

    override fun getSearchResults(): MediatorLiveData<Boolean> = hasManyImages

    override fun getAlbums(): MediatorLiveData<String?> = fourthImage

    /**
     * Starts as the itemCount passed at creation, as text, e.g. 5 becomes "5"; playlist changes
     * never update it.
     */
    val searchQuery = MutableLiveData(itemCount.toString())

    val searchQueryData get() = searchQuery

    /**
     * 再生リクエスト.
     */
    val playRequestEvent = MutableLiveData<Event<Unit>>()

    val playRequestData: LiveData<Event<Unit>> = playRequestEvent

    /**
     * 全曲シャッフルリクエスト.
     */
    val shuffleRequestEvent = MutableLiveData<Event<Unit>>()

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
    val refreshEvent = MutableLiveData<Event<Unit>>()
    val refreshData: LiveData<Event<Unit>> = refreshEvent

    /**
     * The header's animation plays on each bind once a refresh has been asked for.
     */
    val animationTrigger: LiveData<Event<Unit>> get() = refreshEvent

    /**
     * Shows the current playlist again: the header rebinds and its background colour loads anew.
     */
    fun updateItem() {
        myPlaylistLiveData.value = myPlaylistLiveData.value
    }

    /**
     * ローディングの割合.
     */
    private val progressPercent = MutableLiveData<Int>()
    val progressPercentData get() = progressPercent

    private var colorLoadJob: Job? = null

    /**
     * Every source derives from myPlaylistLiveData; MediatorLiveData runs these callbacks only
     * while it has active observers.
     */
    init {
        // Re-emits the URL on every playlist change, even when it is unchanged, so a color load
        // runs each time.
        sortedItems.addSource(myPlaylistData) { value ->
            sortedItems.value = value.imageUriList.firstOrNull()
        }

        // 画像が変わるたびに背景色を読み込み直す
        playlistItems.addSource(sortedItems) { imageUrl ->
            colorLoadJob?.cancel()
            colorLoadJob = viewModelScope.launch {
                // A new URL cancels the load launched for the previous one.
                BackgroundImageColorLoader(playlistItems, imageUrl, this@MyPlaylistDetailViewModel).load()
            }
        }

        // True only above three images: four give true, three give false.
        hasManyImages.addSource(myPlaylistData) { value -> hasManyImages.value = 3 < value.imageUriList.size }
        // getOrNull leaves a missing position null, e.g. two images leave the third and fourth null.
        firstImage.addSource(myPlaylistData) { value -> firstImage.value = value.imageUriList.getOrNull(0) }
        secondImage.addSource(myPlaylistData) { value -> secondImage.value = value.imageUriList.getOrNull(1) }
        thirdImage.addSource(myPlaylistData) { value -> thirdImage.value = value.imageUriList.getOrNull(2) }
        fourthImage.addSource(myPlaylistData) { value -> fourthImage.value = value.imageUriList.getOrNull(3) }
    }

    companion object

    /**
     * myPlaylist and itemCount are supplied at creation; applicationContext is injected.
     */
    @AssistedFactory
    interface MyPlaylistDetailViewModelFactory {
        fun create(
            myPlaylist: MyPlaylist,
            itemCount: Int,
        ): MyPlaylistDetailViewModel
    }
}

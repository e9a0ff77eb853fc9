/*
 * Publishes a playlist's name, the first four entries of its image URI list and whether that list
 * holds more than three entries, each as its own observable value. All five mediators draw from
 * one private source that holds the constructor's playlist. A mediator receives its value only
 * once it has an active observer. Instances come from the assisted Factory, which supplies the
 * playlist.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.model.MyPlaylist

class MyPlaylistViewModel @AssistedInject constructor(@Assisted playlist: MyPlaylist) : ViewModel(), MusicLiveDataSource {

    val playlist = MutableLiveData(playlist.myPlaylistName)

    val hasManyTracks = MediatorLiveData<Boolean>()
    val firstTitle = MediatorLiveData<String?>()
    val secondTitle = MediatorLiveData<String?>()
    val thirdTitle = MediatorLiveData<String?>()
    val fourthTitle = MediatorLiveData<String?>()

    init {
        // The source is set once and never updated, so each mediator gets a single value.
        val source = MutableLiveData<MyPlaylist>().apply { value = playlist }

        // More than three entries gives true, e.g. 4 URIs give true and 3 give false; getOrNull
        // below yields null for missing positions.
        hasManyTracks.addSource(source) { hasManyTracks.value = 3 < it.imageUriList.size }
        firstTitle.addSource(source) { firstTitle.value = it.imageUriList.getOrNull(0) }
        secondTitle.addSource(source) { secondTitle.value = it.imageUriList.getOrNull(1) }
        thirdTitle.addSource(source) { thirdTitle.value = it.imageUriList.getOrNull(2) }
        fourthTitle.addSource(source) { fourthTitle.value = it.imageUriList.getOrNull(3) }
    }

    /**
     * The interface getters map onto these fields in a crossed order: recent to second, favorites
     * to first, playlists to third, search results to hasManyTracks, and albums to fourth.
     */
    override fun getRecentItems(): MediatorLiveData<String?> = secondTitle

    override fun getFavoriteItems(): MediatorLiveData<String?> = firstTitle

    override fun getPlaylists(): MediatorLiveData<String?> = thirdTitle

    override fun getSearchResults(): MediatorLiveData<Boolean> = hasManyTracks

    override fun getAlbums(): MediatorLiveData<String?> = fourthTitle

    companion object

    @AssistedFactory
    interface Factory {
        fun create(playlist: MyPlaylist): MyPlaylistViewModel
    }
}

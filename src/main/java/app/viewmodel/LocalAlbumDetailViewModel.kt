/*
 * Holds one local album's detail for a detail screen and turns play and shuffle calls into
 * one-shot Event values. Play events reach observers directly, while shuffle events are published
 * only through throttledFlow(300L). The mediated state recounts the contents of every section
 * whenever the album detail emits, and trackCount mirrors count, which other code in the package
 * sets.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.color.throttledFlow
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.LocalAlbumDetail
import jp.zenraren.android.player.model.LocalAlbumDetailImpl

class LocalAlbumDetailViewModel(albumDetail: LocalAlbumDetail = LocalAlbumDetailImpl.EMPTY) : ViewModel(), AlbumDetailViewModel {

    override val albumDetail: LiveData<LocalAlbumDetail> = MutableLiveData(albumDetail)

    private val playEvent = MutableLiveData<Event<Unit>>()

    val playEventLive: LiveData<Event<Unit>> = playEvent

    private val removeEvent = MutableLiveData<Event<Unit>>()

    /**
     * Shuffle events are observed only through this throttled stream, which is rebuilt as LiveData
     * with asLiveData.
     */
    val removeEventDebounced: LiveData<Event<Unit>> = removeEvent.asFlow().throttledFlow(300L).asLiveData()

    internal val count = MutableLiveData<Int>()

    val countLive: LiveData<Int> = count

    // Total number of contents over all sections, e.g. "12 件"
    override val mediatedState: MediatorLiveData<String> = MediatorLiveData<String>().apply {
        // Each section's second element holds its items, and flattening gives one total, e.g.
        // sections of 3 and 9 items give "12 件".
        addSource(this@LocalAlbumDetailViewModel.albumDetail) { detail ->
            val sum = detail.sections.map { it.second }.flatten().size
            value = sum.toString() + " 件"
        }
    }

    /**
     * The album artwork's request, set once the fragment has built it.
     */
    val requestBuilderMutableLiveData = MutableLiveData<RequestBuilder<Drawable>>()

    override val trackCount: LiveData<Int>
        get() = countLive


    override fun play() {
        playEvent.value = Event(Unit)
    }

    /**
     * shuffle() writes to removeEvent, so its observers receive it through removeEventDebounced.
     */
    override fun shuffle() {
        removeEvent.value = Event(Unit)
    }
}

/*
 * Declares five accessors, each returning a MediatorLiveData whose element type is left open to
 * implementers.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData

internal interface MusicLiveDataSource {
    fun getRecentItems(): MediatorLiveData<*>

    fun getFavoriteItems(): MediatorLiveData<*>

    fun getPlaylists(): MediatorLiveData<*>

    fun getSearchResults(): MediatorLiveData<*>

    fun getAlbums(): MediatorLiveData<*>
}

/*
 * Declares two mediated string status streams and a reload entry point.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData

interface AlbumDetailActions {
    val loadingStatus: MediatorLiveData<String>
    val displayStatus: MediatorLiveData<String>
    fun reload()
}

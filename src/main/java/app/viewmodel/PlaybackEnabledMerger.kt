/*
 * Recomputes combined from its own current value and three flags whenever it is invoked, ignoring
 * the argument. Because combined is one of its own inputs, it must be seeded before any result
 * appears.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

class PlaybackEnabledMerger(
    private val combined: MediatorLiveData<Boolean>,
    private val offlineFlag: MediatorLiveData<Boolean>,
    private val onlineFlag: MutableLiveData<Boolean>,
    private val loadingFlag: MutableLiveData<Boolean>
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?): Unit {
        val isPlaybackEnabled = combined.value
        val isOffline = offlineFlag.value
        val isOnline = onlineFlag.value
        val isAlbumList = loadingFlag.value
        // Only merge once every source has a value
        if (isPlaybackEnabled != null && isOffline != null && isOnline != null && isAlbumList != null) {
            // The cases are checked in order. loadingFlag=true forces true. Otherwise
            // onlineFlag=true copies offlineFlag, and otherwise the previous combined value stays.
            // For example, loading=false, online=true and offline=false gives false.
            combined.value = when {
                isAlbumList -> {
                    true
                }

                isOnline -> {
                    isOffline
                }

                else -> {
                    isPlaybackEnabled
                }
            }
        }
    }
}

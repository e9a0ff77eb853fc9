/*
 * Process-wide store of playlists keyed by string, reached through a lazily created singleton.
 */
package app.player.session

import java.util.concurrent.ConcurrentHashMap
import jp.zenraren.android.player.model.PlayerPlaylist

class PlayerPlaylistRegistry {
    val playbackListStore = ConcurrentHashMap<String, PlayerPlaylist>()

    /**
     * Each playlist can be taken only once: it is returned and removed, and a missing key yields
     * PlayerPlaylist.EMPTY.
     */
    fun getPlaylist(key: String): PlayerPlaylist {
        val playlist = playbackListStore[key] ?: PlayerPlaylist.EMPTY
        playbackListStore.remove(key)
        return playlist
    }

    companion object {
        @Volatile
        @JvmField
        var INSTANCE: PlayerPlaylistRegistry? = null

        fun getInstance(): PlayerPlaylistRegistry {
            // Double-checked locking: the volatile read skips the lock once the field is set, and
            // the second check inside stops two threads from creating separate instances.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: PlayerPlaylistRegistry().also {
                    INSTANCE = it
                }
            }
        }
    }

}

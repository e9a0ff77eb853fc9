/*
 * Checks that GetPakUseCase turns a played local pak track into play-count parameters. The pak's
 * name and artist come from a LocalDataStore built as a dynamic proxy.
 */
package app.domain

import analytics.PlayCountedParams
import app.repository.LocalDataStore
import jp.zenraren.android.player.data.db.entity.DownloadedPakInfo
import jp.zenraren.android.player.model.LocalPakMusicImpl
import jp.zenraren.android.player.model.PlayerPlaylistContents
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class GetPakUseCaseTest {

    private val pak = object : DownloadedPakInfo {
        override val pakId = "31"
        override val pakName = "Summer Pak"
        override val pakImageUrl = ""
        override val pakArtistName = "Pak Artist"
        override val pakNameKana = ""
        override val pakArtistNameKana = ""
        override val pakArtistId = "8"
    }

    /**
     * The proxy answers only observeOne with id "31", the track's first field. Any other method or
     * id fails the check with IllegalStateException.
     */
    private val pakRepository = Proxy.newProxyInstance(LocalDataStore::class.java.classLoader, arrayOf(LocalDataStore::class.java)) { _, method, args ->
        check(method.name == "observeOne" && args[0] == "31") { "unexpected call ${method.name}" }
        flowOf(Result.Success(pak))
    } as LocalDataStore

    @Test
    fun aPlayedPakTrackIsCountedWithItsPak() = runBlocking {
        val track = LocalPakMusicImpl(
            "31", "77", "Song", "", "", 4, "Artist", "", "", 5, "Album", "", "", "R-77", "", "",
            1, 1, 20_000, 11, 320, "Artist", false, false, 0,
        )

        // The playlist entry wraps the track with index 0 and the key "q0".
        val params = GetPakUseCase(pakRepository).toPlaylistItem(PlayerPlaylistContents(0, "q0", track))

        // The expected value mixes fields from the track (4, 5 and 77 as strings, artist, album,
        // title) with the pak's id, its name, artist id 8 and artist name.
        assertEquals(
            PlayCountedParams("music", "4", "5", "77", "31", "Artist", "Album", "Song", "Summer Pak", "8", "Pak Artist"),
            params,
        )
    }
}

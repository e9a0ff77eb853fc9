/*
 * Checks two things on PlayerRepositoryImpl. createEqualizer keeps one equalizer per audio session
 * id and builds a new one when the id changes. The setters feed the PlayerDebugInfo that
 * getPlayerState emits.
 */
package app.repository

import jp.zenraren.android.player.model.PlayerDebugInfo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerRepositoryImplTest {

    @Test
    fun equalizerIsKeptForTheSameAudioSessionAndRebuiltForANewOne() {
        val repository = PlayerRepositoryImpl()
        val first = repository.createEqualizer(7)!!

        // The same id 7 returns the very same instance, not just an equal object.
        assertSame(first, repository.createEqualizer(7))
        val second = repository.createEqualizer(8)!!
        assertNotSame(first, second)
        assertSame(second, repository.createEqualizer(8))
    }

    @Test
    fun playerStateCarriesTheValuesUnderTheirNames() = runBlocking {
        val repository = PlayerRepositoryImpl()
        repository.setEqualizerEnabled(true)
        repository.setSourceUrl("file:///music/a.wav")
        repository.setTitle("Title")
        repository.setArtist("Artist")

        // The expected value lists the four set values in the order the constructor takes them:
        // enabled flag, source URL, title, artist.
        assertEquals(
            PlayerDebugInfo(true, "file:///music/a.wav", "Title", "Artist"),
            repository.getPlayerState().first(),
        )
    }
}

/*
 * Checks that player metadata built as a MediaMetadataCompat survives the trip through
 * buildDescription and toPlaylistContents. It has to come back as a queue item whose contents have
 * the right concrete class. localMusicMetadata builds the shared fixture. The item type string
 * chooses the class the contents are rebuilt as, so each test either converts a description back
 * or shows what happens when that type is missing.
 */
package app.player.session

import android.support.v4.media.MediaMetadataCompat
import jp.zenraren.android.player.model.LocalMusicImpl
import jp.zenraren.android.player.model.ZenraRenRightsVideoImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaConverterTest {
    private val uri = "content://media/external/audio/media/42"

    /**
     * With withType = false only the item type key is left out, so the missing type is the one
     * difference between the two fixtures.
     */
    private fun localMusicMetadata(withType: Boolean = true) = MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "42")
        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, "Song")
        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, "Artist")
        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "Album")
        .putLong("jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID", 42L)
        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 1_000L)
        .putLong("jp.zenraren.android.player.media.QUEUE_INDEX", 3L)
        .putString("jp.zenraren.android.player.media.QUEUE_ID", "3_42")
        .apply { if (withType) putString("jp.zenraren.android.player.media.METADATA_KEY_ITEM_TYPE", "LocalMusicImpl") }
        .build()

    @Test
    fun aQueuedLocalTrackComesBackFromItsSessionDescription() {
        val description = buildDescription(localMusicMetadata(), uri)

        val item = description.toPlaylistContents()

        // Queue index 3 and queue id "3_42" are read from the custom QUEUE_INDEX and QUEUE_ID
        // keys, not derived from the media id "42".
        assertEquals(3L, item.queueIndex)
        assertEquals("3_42", item.queueId)
        val music = item.contents as LocalMusicImpl
        assertEquals(42L, music.msMediaId)
        assertEquals("Song", music.title)
        assertEquals("Artist", music.artistName)
        assertEquals("Album", music.albumTitle)
        // The content URI never goes into the metadata; it reaches the contents only through the
        // second argument of buildDescription.
        assertEquals(uri, music.contentUri)
        assertEquals(1_000L, music.durationMs)
    }

    @Test
    fun anItemWithoutItsTypeCannotBeConvertedBack() {
        val metadata = localMusicMetadata(withType = false)

        // Without a type, converting the metadata directly gives null, while going through the
        // session description throws IllegalArgumentException; both outcomes are pinned.
        assertNull(metadata.toPlaylistContents())
        assertThrows(IllegalArgumentException::class.java) { buildDescription(metadata, uri).toPlaylistContents() }
    }

    @Test
    fun aQueuedVideoKeepsItsBitrate() {
        val metadata = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, "Clip")
            .putLong("jp.zenraren.android.player.media.BITRATE", 320L)
            .putString("jp.zenraren.android.player.media.METADATA_KEY_ITEM_TYPE", "ZenraRenRightsVideoImpl")
            .build()

        val video = buildDescription(metadata, uri).toPlaylistContents().contents as ZenraRenRightsVideoImpl

        // The bitrate goes in as the Long 320L under the BITRATE key and comes back as the Int
        // 320.
        assertEquals(320, video.bitrate)
    }
}

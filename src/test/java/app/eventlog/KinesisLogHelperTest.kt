/*
 * Checks the JSON record that KinesisLogHelper puts on the staging delivery stream when a local
 * track is played, reading it back with AmazonKinesisClient.records. The helper is built with a
 * real login repository on a fresh database, a login service that fails on any call, and an
 * alacarte repository that does nothing. The first test builds its track from media metadata
 * through the session's description conversion and checks the record's fields. The second builds a
 * LocalMusicImpl directly to check that its cloud track id is sent.
 */
package app.eventlog

import android.support.v4.media.MediaMetadataCompat
import app.player.session.buildDescription
import app.player.session.toPlaylistContents
import app.preferences.AppPreferences
import app.repository.AlacarteRightsRepository
import app.repository.PreferenceStorageImpl
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.data.db.entity.KpiAlacarteRightsEntity
import com.amazonaws.services.kinesis.AmazonKinesisClient
import java.lang.reflect.Proxy
import java.net.URLDecoder
import jp.zenraren.android.player.data.api.client.LoginRemoteDataSource
import jp.zenraren.android.player.data.api.service.LoginAuthService
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.repository.LoginRepositoryImpl
import jp.zenraren.android.player.model.AppEnvironment
import jp.zenraren.android.player.model.LocalMusicImpl
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KinesisLogHelperTest {
    @get:Rule
    val settingsKey = SettingsKeyRule()

    /**
     * A fresh database is opened before each test and closed after it, so no stored login or row
     * carries over between tests.
     */
    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        db = DbTestSupport.open()
    }

    @After
    fun tearDown() {
        DbTestSupport.close(db)
    }

    private fun helper(): KinesisLogHelper {
        val context = DbTestSupport.context()
        // The play log reads only the stored login, never the login server.
        val authService = Proxy.newProxyInstance(
            LoginAuthService::class.java.classLoader, arrayOf(LoginAuthService::class.java)
        ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as LoginAuthService
        // Inserting rights does nothing and deleting always returns an Error, so neither test
        // depends on alacarte rights.
        val noAlacarteRights = object : AlacarteRightsRepository {
            override suspend fun insertAlacarteRights(rights: List<KpiAlacarteRightsEntity>) = Unit
            override suspend fun deleteAlacarteRights(contentId: Long): Result<KpiAlacarteRightsEntity> =
                Result.Error(IllegalStateException())
        }
        // Built with the DEVELOP environment, and the tests read their records from
        // KINESIS_DILIVERY_STREAM_STG.
        return KinesisLogHelper(
            context,
            AppEnvironment.DEVELOP,
            LoginRepositoryImpl(db.loginDao(), LoginRemoteDataSource(authService, Dispatchers.IO), Dispatchers.IO),
            PreferenceStorageImpl(AppPreferences(context)),
            noAlacarteRights,
        )
    }

    private fun localTrack(): Music {
        // The media id 42 and the "LocalMusicImpl" item type are set under the app's own metadata
        // keys.
        val metadata = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, "Blue Song")
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, "Artist")
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "Album")
            .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, 3L)
            .putLong("jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID", 42L)
            .putString("jp.zenraren.android.player.media.METADATA_KEY_ITEM_TYPE", "LocalMusicImpl")
            .build()
        // The cast to Music fails if the item type does not convert back to a music item.
        return buildDescription(metadata, "content://media/external/audio/media/42").toPlaylistContents().contents as Music
    }

    @Test
    fun aLocalTrackPlayIsPutOnTheStagingStreamAsOneJsonLine() = runBlocking {
        val stream = KinesisLogHelper.KINESIS_DILIVERY_STREAM_STG
        // The record list is looked up by stream name and may already hold earlier records, so the
        // count is compared before and after.
        val before = AmazonKinesisClient.records(stream).size

        val result = helper().logMusicPlay(localTrack())

        assertTrue("$result", result is Result.Success)
        val records = AmazonKinesisClient.records(stream)
        assertEquals(before + 1, records.size)
        // The last record's bytes are decoded as UTF-8 and parsed as one JSON object.
        val json = JSONObject(String(records.last().data, Charsets.UTF_8))
        assertEquals(1, json.getInt("action_div"))
        assertEquals(1, json.getInt("log_div"))
        // The 3 comes from METADATA_KEY_TRACK_NUMBER as it passes through the conversion.
        assertEquals(3, json.getInt("track_no"))
        // The title is stored URL-encoded in the record, so it is decoded before comparing.
        assertEquals("Blue Song", URLDecoder.decode(json.getString("music_name"), "UTF-8"))
        // No lyric flag was given, so the key is left out of the record.
        assertFalse(json.has("get_lyric_flag"))
    }

    @Test
    fun aBoughtLocalTrackPlayCarriesItsCloudTrackIdAsTheMusicId() = runBlocking {
        val stream = KinesisLogHelper.KINESIS_DILIVERY_STREAM_STG
        val track = LocalMusicImpl(
            msMediaId = 42, title = "Blue Song", titleReading = "", sortKey = "", msArtistId = 2,
            artistName = "Artist", artistReading = "", artistSortKey = null, msAlbumId = 3,
            albumTitle = "Album", albumReading = "アルバム", albumSortKey = "", contentUri = "content://media/42",
            imageUrl = "", trackNo = 3, discNo = 1, durationMs = 1000, fileSize = 0, bitrate = 0,
            albumArtist = "", cloudTrackId = "12345", isRingtone = false, isHires = false, addedDate = 0,
        )

        // The result is not checked here; only the record this call put on the stream is read.
        helper().logMusicPlay(track)

        val json = JSONObject(String(AmazonKinesisClient.records(stream).last().data, Charsets.UTF_8))
        // optString returns an empty string when the key is missing, so a missing music_id fails
        // on the comparison instead of throwing.
        assertEquals("12345", json.optString("music_id"))
    }
}

/*
 * Exercises PakRightsRepositoryImpl.validate against the server and the validation cache table.
 * The authenticate helper first authenticates a serial code with the server, after which validate
 * reports true for "301"; "302" is never authenticated. validate writes each verdict it gets from
 * the server into the cache. The last test stops the server to show that a cached verdict is still
 * returned, while an uncached PAK comes back as an Error.
 */
package app.repository

import app.sortkey.FlowHandler
import app.sortkey.PakUtils
import app.sortkey.TokenUtils
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.data.api.client.PakRightsRemoteDataSource
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class PakValidatorTest {
    private lateinit var db: AppDatabase
    private lateinit var api: ApiServerFixture
    private lateinit var remote: PakRightsRemoteDataSource
    private lateinit var repository: PakRightsRepositoryImpl

    @Before
    fun setUp() {
        db = DbTestSupport.open()
        api = ApiServerFixture()
        remote = PakRightsRemoteDataSource(api.service(), Dispatchers.IO)
        repository = PakRightsRepositoryImpl(remote, db.pakViewDao(), db.pakValidationCacheDao(), FlowHandler(), Dispatchers.IO)
    }

    @After
    fun tearDown() {
        api.stop()
        DbTestSupport.close(db)
    }

    /** Authenticates a serial code the way PakRightsInteractor does: challenge, then the token. */
    private fun authenticate(serialCode: String, userId: String) = runBlocking {
        // Serial code and user id are each encoded with PakUtils.encodeBytes and then URL-encoded
        // before both calls use them.
        val serial = URLEncoder.encode(PakUtils.encodeBytes(serialCode.encodeToByteArray()), "UTF-8")
        val uid = URLEncoder.encode(PakUtils.encodeBytes(userId.encodeToByteArray()), "UTF-8")
        // The challenge's nonce feeds the token, so the challenge must come before authenticate.
        val nonce = (remote.authenticateChallenge(serial, uid) as Result.Success).data.nonce!!
        // The token is built from the raw serial code, user id and nonce joined together, not from
        // the encoded values.
        val result = remote.authenticate(serial, uid, TokenUtils.createToken("$serialCode$userId$nonce"))
        assertTrue("$result", result is Result.Success)
    }

    /**
     * Null when validate has written no verdict for the id.
     */
    private fun cached(pakId: String) = runBlocking { db.pakValidationCacheDao().findByPakId(pakId) }

    @Test
    fun anAuthenticatedPakIsValidAndTheVerdictIsCached() = runBlocking {
        authenticate("PAK-3010-2024", "user-42")

        assertEquals(Result.Success(true), repository.validate("301"))
        assertEquals(true, cached("301")?.isValid)
    }

    @Test
    fun thePakTheServerRefusesIsCachedAsInvalid() = runBlocking {
        // A refusal is still a successful call: Success(false), cached as false.
        assertEquals(Result.Success(false), repository.validate("302"))
        assertEquals(false, cached("302")?.isValid)
    }

    @Test
    fun whenTheServerCannotBeReachedTheCachedVerdictStands() = runBlocking {
        authenticate("PAK-3010-2024", "user-42")
        // This first validate, made while the server is up, fills the cache for "301".
        repository.validate("301")
        api.stop()

        assertEquals(Result.Success(true), repository.validate("301"))
        val unknown = repository.validate("302")
        assertTrue("$unknown", unknown is Result.Error)
        // A failed call writes no verdict.
        assertNull(cached("302"))
    }
}

/*
 * Tests PakUseCase against a LocalDataStore proxy built from a map of method names to answers.
 * PreferenceStorage and SessionStateRepository are given proxies that throw on any call. One test
 * captures the arguments that authenticate passes to saveWithIds and checks how the pak in the
 * reply is mapped. The other goes through pakRepositoryAdapter to see how the Result of
 * updateField becomes a PakValidState.
 */
package app.domain

import app.repository.LocalDataStore
import app.repository.PreferenceStorage
import app.repository.SessionStateRepository
import app.sortkey.PakUtils
import app.sortkey.TokenUtils
import jp.zenraren.android.player.data.api.response.PakRightsResponse
import jp.zenraren.android.player.model.PakValidState
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException
import java.lang.reflect.Proxy
import java.net.URLEncoder

class PakUseCaseTest {

    /** A pak repository answering the named calls; the continuation, last of each call's arguments, is left out. */
    private fun pakRepository(answers: Map<String, (List<Any?>) -> Any?>): LocalDataStore =
        Proxy.newProxyInstance(LocalDataStore::class.java.classLoader, arrayOf(LocalDataStore::class.java)) { _, method, args ->
            val answer = answers[method.name] ?: error("unexpected call ${method.name}")
            // Proxy passes null args for a method with no parameters, which orEmpty turns into an
            // empty list.
            answer(args.orEmpty().dropLast(1))
        } as LocalDataStore

    /**
     * Any call on the returned object throws, so a test fails if PakUseCase reaches that
     * dependency.
     */
    private fun <T> unused(type: Class<T>): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> error("unexpected call ${method.name}") } as T

    private fun useCase(repository: LocalDataStore) =
        PakUseCase(repository, unused(PreferenceStorage::class.java), unused(SessionStateRepository::class.java))

    @Test
    fun authenticationSendsTheEncodedCodesWithTheirTokenAndKeepsThePak() = runBlocking {
        var sent: List<Any?> = emptyList()
        // Records the arguments of saveWithIds and answers with a product only; the last two
        // assertions show the other fields come out as false and an empty string.
        val repository = pakRepository(mapOf("saveWithIds" to { args ->
            sent = args
            Result.Success(PakRightsResponse.AuthenticateResponse(
                product = PakRightsResponse.PakProductResponse(pakId = 12, pakName = "Pak", pakArtistId = 3, pakArtistName = "Artist"),
            ))
        }))

        val result = useCase(repository).authenticate("SERIAL-1", "user 7", "n0nce")

        // Serial and user id each go through PakUtils.encodeBytes and then URL encoding, while the
        // token is made from the raw values joined with no separator, here "SERIAL-1user 7n0nce".
        fun encoded(text: String) = URLEncoder.encode(PakUtils.encodeBytes(text.encodeToByteArray()), "UTF-8")
        assertEquals(listOf(encoded("SERIAL-1"), encoded("user 7"), TokenUtils.createToken("SERIAL-1user 7n0nce")), sent)
        val pak = (result as Result.Success).data
        assertEquals(12, pak.pakProduct!!.pakId)
        assertEquals("Pak", pak.pakProduct!!.pakName)
        assertEquals("Artist", pak.pakProduct!!.pakArtistName)
        assertFalse(pak.isNewAuth)
        assertEquals("", pak.surveyUrl)
    }

    @Test
    fun aPakIsValidOnlyWhileTheServerSaysSo() = runBlocking {
        // p3 holds one IOException instance so the Error assertion can compare against the same
        // object; an id missing from the map would get null.
        val answers = mutableMapOf<String, Result<Boolean>>("p1" to Result.Success(true), "p2" to Result.Success(false))
        val failure = IOException("offline")
        answers["p3"] = Result.Error(failure)
        // The adapter's validate passes the pak id as updateField's first argument, and that
        // argument picks the answer from the map.
        val validator = useCase(pakRepository(mapOf("updateField" to { args -> answers[args[0]] }))).pakRepositoryAdapter

        assertEquals(PakValidState.Valid, validator.validate("p1"))
        // Invalid is checked by type only, so whatever it carries is not compared.
        assertTrue(validator.validate("p2") is PakValidState.Invalid)
        assertEquals(PakValidState.Error(failure), validator.validate("p3"))
    }
}

/*
 * Checks how RecochokuUseCase.fetchRightsList pages through
 * RecochokuRightsRepository.fetchCloudRightsContentsList using proxies built by answering. The
 * rights repository proxy records each call's arguments and returns whatever page the test's
 * function gives for the offset. Every right is the same proxy object, so only list sizes and call
 * arguments are compared.
 */
package app.domain

import app.preferences.SoundQuality
import app.repository.LoginRepository
import app.repository.PreferenceStorage
import app.repository.RecochokuRightsRepository
import jp.zenraren.android.player.model.Recochoku
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.IOException
import java.lang.reflect.Proxy

class RecochokuUseCaseTest {

    private inline fun <reified T> answering(crossinline answer: (String, List<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args.orEmpty().toList())
        } as T

    /**
     * Any method called on it throws, so fetchRightsList must pass the items on without reading
     * them.
     */
    private val right: Recochoku = answering { name, _ -> error("unexpected call $name") }

    private fun useCase(pages: (offset: Int) -> Result<List<Recochoku>>, asked: MutableList<List<Any?>>) = RecochokuUseCase(
        answering<LoginRepository> { name, _ -> error("unexpected call $name") },
        answering<RecochokuRightsRepository> { name, args ->
            check(name == "fetchCloudRightsContentsList") { "unexpected call $name" }
            // The continuation, the last argument, is dropped, leaving the quality level, offset
            // and limit; args[1] is the offset.
            asked += args.dropLast(1)
            pages(args[1] as Int)
        },
        answering<PreferenceStorage> { name, _ ->
            check(name == "getStoredQualityLevel") { "unexpected call $name" }
            Result.Success(SoundQuality.QUALITY_HIGH)
        },
    )

    @Test
    fun rightsAreAskedForPageAfterPageUntilAShortOne() = runBlocking {
        val asked = mutableListOf<List<Any?>>()
        // A first page of 99, the limit, leads to a second call at offset 99. That page has 10
        // items, fewer than the limit, so paging stops: 99 + 10 = 109 rights from two calls.
        val result = useCase({ offset -> Result.Success(List(if (offset == 0) 99 else 10) { right }) }, asked).fetchRightsList()

        assertEquals(109, (result as Result.Success).data.size)
        assertEquals(listOf(listOf(SoundQuality.QUALITY_HIGH, 0, 99), listOf(SoundQuality.QUALITY_HIGH, 99, 99)), asked)
    }

    @Test
    fun aFailedPageFailsTheWholeList() = runBlocking {
        val failure = IOException("offline")
        val result = useCase({ offset -> if (offset == 0) Result.Success(List(99) { right }) else Result.Error(failure) }, mutableListOf())
            .fetchRightsList()

        // The 99 rights of the first page are dropped, and the second page's Error is returned as
        // it is.
        assertEquals(Result.Error(failure), result)
    }
}

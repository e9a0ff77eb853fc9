/*
 * Checks throttledFlow(300L). After a value passes, any value that arrives within 300 ms of it is
 * dropped, and the window starts again from the next value that passes.
 */
package app.color

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ThrottledFlowTest {
    @Test
    fun aValueWithinTheWindowOfTheLastPassedOneIsDropped() = runBlocking {
        val passed = flow {
            emit("first")
            // "dropped" comes 50 ms after "first", inside its window. The 400 ms pause puts the
            // next value 450 ms after "first", and "dropped too" falls inside the new window.
            delay(50)
            emit("dropped")
            delay(400)
            emit("after the window")
            emit("dropped too")
        }.throttledFlow(300L).toList()

        assertEquals(listOf("first", "after the window"), passed)
    }
}

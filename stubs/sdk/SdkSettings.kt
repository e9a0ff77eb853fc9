// Stand-in for the analytics SDK's settings, which no served package runs here: it hands out the
// one background executor the SDK's tasks run on.
package sdk

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object SdkSettings {
    private val executor: Executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun getExecutor(): Executor = executor
}

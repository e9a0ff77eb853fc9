/*
 * Returns an executor that runs submitted tasks on the main thread of the given context.
 */
package app.di2

import android.content.Context
import androidx.core.content.ContextCompat
import java.util.concurrent.Executor

object MainExecutorModule {
    fun provideMainExecutor(context: Context): Executor {
        return ContextCompat.getMainExecutor(context)
    }
}

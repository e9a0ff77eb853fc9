/*
 * Returns the WorkManager instance for the application of the given context.
 */
package app.di2

import android.content.Context
import androidx.work.WorkManager

object WorkManagerModule {

    fun provideWorkManager(context: Context): WorkManager {
        return WorkManager.getInstance(context)
    }
}

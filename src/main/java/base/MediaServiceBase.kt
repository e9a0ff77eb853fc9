package base

import androidx.media.MediaBrowserServiceCompat
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The Hilt base of the player's media browser service: gives it a service component under the
 * application's and injects its members in onCreate, before the service's own onCreate work.
 */
abstract class MediaServiceBase : MediaBrowserServiceCompat(), GeneratedComponentManagerHolder {

    @Volatile
    private var componentManager: ServiceComponentManager? = null

    private val componentManagerLock = Any()

    private var injected = false

    override fun onCreate() {
        inject()
        super.onCreate()
    }

    final override fun generatedComponent(): Any = componentManager().generatedComponent()

    final override fun componentManager(): ServiceComponentManager {
        // Created once; the lock makes racing threads share one manager.
        componentManager?.let { return it }
        synchronized(componentManagerLock) {
            return componentManager ?: ServiceComponentManager(this).also { componentManager = it }
        }
    }

    protected open fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as MediaServiceBase_GeneratedInjector).injectMediaServiceBase(this)
        }
    }
}

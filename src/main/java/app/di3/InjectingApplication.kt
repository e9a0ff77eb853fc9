package app.di3

import android.app.Application
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder
import jp.zenraren.android.player.SalePlayerApplication

/**
 * The application's base: the classes that take the application as their context type it with this
 * class. It creates the singleton [AppComponent] on first use and injects the application in onCreate,
 * before the subclass's own onCreate body runs.
 */
open class InjectingApplication : Application(), GeneratedComponentManagerHolder {

    private var injected = false

    private val componentManager = ApplicationComponentManager { AppComponent(ApplicationContextModule(this)) }

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override fun onCreate() {
        hiltInternalInject()
        super.onCreate()
    }

    protected open fun hiltInternalInject() {
        if (!injected) {
            injected = true
            (generatedComponent() as AppComponent).injectSalePlayerApplication(this as SalePlayerApplication)
        }
    }
}

package jp.zenraren.android.player.screens

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import javax.inject.Provider
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.robolectric.Robolectric
import org.robolectric.Shadows

/**
 * Hosts one of the app's Hilt fragments the way the activity component would: the fragment's
 * base asks its host for a fragment component and injects itself through it. [component] is that
 * fragment component: a [FragmentComponent] implementing the injector interfaces the fragment's base
 * casts to.
 */
class HiltFragmentHost : FragmentActivity(), GeneratedComponentManager<Any> {

    private val activityComponent = object : GeneratedComponent,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint {
        override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
            override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
            override fun build(): FragmentComponent = component as FragmentComponent
        }
    }

    override fun generatedComponent(): Any = activityComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        setContentView(android.widget.FrameLayout(this).apply { id = android.R.id.content })
    }

    companion object {
        var component: Any? = null

        /** Starts a host, adds [fragment] with [args] and runs the main looper until it is shown. */
        fun <F : Fragment> show(fragment: F, args: Bundle?, component: HostedFragmentComponent): F {
            this.component = component
            val activity = Robolectric.buildActivity(HiltFragmentHost::class.java).setup().get()
            fragment.arguments = args
            if (fragment is androidx.fragment.app.DialogFragment) {
                fragment.showNow(activity.supportFragmentManager, null)
            } else {
                activity.supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commitNow()
            }
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            return fragment
        }
    }
}

/** What [HiltFragmentHost.show] takes: a fragment component Hilt's entry points accept. */
interface HostedFragmentComponent : FragmentComponent, GeneratedComponent

/**
 * The application for tests that host a fragment in [HiltFragmentHost] (`@Config(application =
 * HiltFragmentHostApp::class)`): Hilt's fragment bases read one flag from the application component.
 */
class HiltFragmentHostApp : android.app.Application(), GeneratedComponentManager<Any> {
    private val component = object : GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint {
        override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
    }

    override fun generatedComponent(): Any = component
}

/**
 * What the app component's `getHiltInternalFactoryFactory()` gives a fragment: `by viewModels()`
 * creates each of [viewModels]' classes through its function, as the Hilt view-model map would.
 */
fun hiltViewModels(vararg viewModels: Pair<Class<out ViewModel>, () -> ViewModel>): DefaultViewModelFactories.InternalFactoryFactory {
    val map = viewModels.associate { (type, create) -> type as Class<*> to Provider<ViewModel> { create() } }
    val component = object : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = map
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }
    val builder = object : ViewModelComponentBuilder {
        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = this
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this
        override fun build(): ViewModelComponent = component
    }
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(map.mapValues { true }, builder)
}

package jp.zenraren.android.player.screens

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.components.FragmentComponent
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
        fun <F : Fragment> show(fragment: F, args: Bundle?, component: FragmentComponent): F {
            this.component = component
            val activity = Robolectric.buildActivity(HiltFragmentHost::class.java).setup().get()
            fragment.arguments = args
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, fragment)
                .commitNow()
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            return fragment
        }
    }
}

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

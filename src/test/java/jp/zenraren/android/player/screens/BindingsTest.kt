/*
 * Inflates three data-binding layouts and checks each one's generated binding class, what its
 * views show from the bound view model, and what a tap does. inflate gives each binding a
 * throwaway FrameLayout parent without attaching to it. executePendingBindings runs after each
 * change, so the views are updated before the assertions read them.
 */
package jp.zenraren.android.player.screens

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.databinding.ClickableImageTextBinding
import app.databinding.ClickableItemBindingImpl
import app.databinding.AgImageText3Binding
import app.databinding.AgThreeView2Binding
import app.databinding.TitleBinding
import app.databinding.TitleBindingImpl
import app.download.RightsVideoStateSource
import android.view.View
import androidx.activity.ComponentActivity
import org.robolectric.Robolectric
import app.viewmodel.ItemSettingsSingleLineViewModel
import app.viewmodel.ProgressTitleState
import app.viewmodel.SingleLineSettingsItem
import jp.zenraren.android.player.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    private fun <T : ViewDataBinding> inflate(layout: Int): T =
        DataBindingUtil.inflate(LayoutInflater.from(context), layout, FrameLayout(context), false)

    @Test
    fun theLoginButtonRowShowsItsViewModelsTitleAndClearsItOnATap() {
        val binding = inflate<AgThreeView2Binding>(R.layout.ag_three_view_2)
        // The layout decides which generated class inflate returns, so the class is checked first.
        assertTrue(binding is ClickableItemBindingImpl)
        var cleared = 0
        // A minimal ProgressTitleState: titleText supplies the shown text, and clear counts calls,
        // so the tap shows up as cleared going from 0 to 1.
        binding.setViewModel(object : ProgressTitleState {
            override val titleText: LiveData<String> = MutableLiveData("Sign in")
            override fun clear() {
                cleared++
            }
        })
        binding.executePendingBindings()

        assertEquals("Sign in", binding.titleView.text.toString())
        binding.titleView.performClick()
        assertEquals(1, cleared)
    }

    @Test
    fun theReservedOrExpiredLabelFollowsItsLiveDataAndHidesWhileDownloadable() {
        // A started activity serves as the lifecycle owner, which the binding needs in order to
        // observe its LiveData values.
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val binding = inflate<TitleBinding>(R.layout.layout_reserved_or_expired)
        assertTrue(binding is TitleBindingImpl)
        // downloadable2 false shows the label and true hides it; subtitle supplies the label's
        // text.
        val state = object : RightsVideoStateSource {
            override val downloadable2 = MutableLiveData(false)
            override val subtitle = MutableLiveData("Expired")
        }
        binding.lifecycleOwner = owner
        binding.setViewModel(state)
        binding.executePendingBindings()
        assertEquals("Expired", binding.titleView.text.toString())
        assertEquals(View.VISIBLE, binding.titleView.visibility)

        // Both values change before a single executePendingBindings, and both the visibility and
        // the text follow.
        state.downloadable2.value = true
        state.subtitle.value = "Reserved"
        binding.executePendingBindings()
        assertEquals(View.GONE, binding.titleView.visibility)
        assertEquals("Reserved", binding.titleView.text.toString())
    }

    @Test
    fun aSettingsRowShowsItsItemsTitleHidesTheIconWhenDisabledAndPostsItsItemOnATap() {
        val binding = inflate<AgImageText3Binding>(R.layout.ag_image_text_3)
        assertTrue(binding is ClickableImageTextBinding)
        // Built from only a context, this item gives a row titled with the settings_develop string
        // and a hidden icon.
        val item = SingleLineSettingsItem.StaticItem(context)
        val viewModel = ItemSettingsSingleLineViewModel(item)
        binding.setViewModel(viewModel)
        binding.executePendingBindings()

        assertEquals(context.getString(R.string.settings_develop), binding.label.text.toString())
        assertEquals(View.GONE, binding.icon.visibility)
        binding.root.performClick()
        // A tap on the root posts the same item object through itemEventLive, and consume() hands
        // it back.
        assertSame(item, viewModel.itemEventLive.value?.consume())
    }
}

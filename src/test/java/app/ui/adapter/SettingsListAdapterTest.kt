/*
 * Builds SettingsListAdapter with two single-line rows, creates and binds a holder for each, and
 * checks their labels. A click on the second row must post that row's own item, after which the
 * adapter counts one row instead of two.
 */
package app.ui.adapter

import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import app.databinding.ClickableImageTextBinding
import app.ui.viewholder.BindingViewHolder
import app.viewmodel.ItemSettingsSingleLineViewModel
import app.viewmodel.SingleLineSettingsItem
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.ListItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsListAdapterTest {

    @Test
    fun eachSettingsRowIsBoundToItsOwnItemAndTheJacketRowLeavesTheList() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val develop = ItemSettingsSingleLineViewModel(SingleLineSettingsItem.StaticItem(activity))
        // The second row, whose label is expected to be the settings_general_update string and
        // which is the one the click removes.
        val jackets = ItemSettingsSingleLineViewModel(SingleLineSettingsItem.StaticInfoItem(activity))
        val adapter = SettingsListAdapter(activity, arrayListOf(ListItem.SettingsSingleLineItem(develop), ListItem.SettingsSingleLineItem(jackets)))
        val parent = FrameLayout(activity)

        // Every row shares the ag_image_text_3 view type.
        val holders = (0 until adapter.itemCount).map { position ->
            val viewType = adapter.getItemViewType(position)
            assertEquals(R.layout.ag_image_text_3, viewType)
            adapter.onCreateViewHolder(parent, viewType).also { adapter.onBindViewHolder(it, position) } as BindingViewHolder<*>
        }
        val rows = holders.map { it.binding as ClickableImageTextBinding }
        // Pushes each bound view model into its views before the labels are read.
        rows.forEach { it.executePendingBindings() }
        assertEquals(listOf(activity.getString(R.string.settings_develop), activity.getString(R.string.settings_general_update)), rows.map { it.label.text.toString() })
        rows[1].root.performClick()
        // assertSame: the event must carry the row's own item instance, not a copy.
        assertSame(jackets.item, jackets.itemEventLive.value?.consume())

        // Both counts are 1 after the click, down from the 2 rows built above.
        assertEquals(1, adapter.getCountRecommendLine())
        assertEquals(1, adapter.itemCount)
    }
}

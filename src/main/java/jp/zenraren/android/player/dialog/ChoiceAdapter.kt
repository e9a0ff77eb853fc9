/*
 * List adapter for single-choice rows that can each be disabled. A private list mirrors the
 * adapter's contents through the add and remove overrides, and isEnabled reads that list by
 * position so that getView can grey out and block rows.
 */
package jp.zenraren.android.player.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.FragmentActivity
import jp.zenraren.android.player.R

class ChoiceAdapter<T : ChoiceAdapter.ChoiceItem>(
    activity: FragmentActivity
) : ArrayAdapter<T>(activity, R.layout.simple_single_choice_list_item) {
    private val items: MutableList<T> = mutableListOf()

    open class ChoiceItem(val isEnabled: Boolean = true)

    override fun add(item: T?) {
        super.add(item)
        item?.let {
            items.add(it)
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val result = super.getView(position, convertView, parent)
        result.isEnabled = isEnabled(position)
        return result
    }

    override fun isEnabled(position: Int): Boolean {
        // Any position beyond the mirrored items counts as disabled; with 2 items, position 2
        // returns false.
        if (position > items.size - 1) return false
        return items[position].isEnabled
    }

    override fun remove(item: T?) {
        super.remove(item)
        item?.let {
            items.remove(it)
        }
    }
}

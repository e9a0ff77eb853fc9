package listener

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * Toolbar navigation click for a fragment; kind 1 pops the fragment's destination off the back
 * stack.
 */
class NavigationClickListener(
    private val fragment: Fragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> fragment.findNavController().popBackStack()
        }
    }
}

package app.ui.callbacks

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.findNavController
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.fragment.ZenraRenFragment

class ZenraRenNavigator(
    private val fragment: ZenraRenFragment,
) : Function1<String, Unit> {
    override fun invoke(url: String) {
        // Navigates through the activity's nav host controller. The url argument is not
        // passed along.
        val directions = ActionOnlyNavDirections(2131361870)
        fragment.requireActivity().findNavController(R.id.nav_host_fragment).navigate(directions)
    }
}

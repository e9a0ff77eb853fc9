package app.callback

import androidx.navigation.fragment.findNavController
import androidx.fragment.app.Fragment

class ActionFunction(
  private val target: Any,
  private val kind: Int,
) : (Any) -> Unit {
  override fun invoke(th: Any) {
    // Kind 0 casts th to Throwable and target to a no-arg function. Any other kind pops the back
    // stack of target (a list screen: music or video). A mismatched type throws ClassCastException.
    when (kind) {
      0 -> {
        val e = th as Throwable
        (target as () -> Unit).invoke()
      }
      else -> (target as Fragment).findNavController().popBackStack()
    }
  }
}

package actions

import androidx.fragment.app.Fragment

/**
 * Close button of the QR reader's camera permission dialog (606): without the camera there is
 * nothing to read, so the reader's activity is closed.
 */
class FragmentActionInvoker(private val fragment: Fragment) : () -> Unit {
    override fun invoke() {
        fragment.activity?.finish()
    }
}

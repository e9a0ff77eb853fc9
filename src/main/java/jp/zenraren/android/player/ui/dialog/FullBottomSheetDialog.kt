/*
 * A bottom sheet dialog that fills the screen height and opens fully expanded. Whenever the sheet
 * leaves the expanded state or is dragged, the content view's padding is reset to zero.
 */
package jp.zenraren.android.player.ui.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class FullBottomSheetDialog(context: Context) : BottomSheetDialog(context) {

    override fun setContentView(view: View) {
        super.setContentView(view)
        // The parent is the sheet container that super.setContentView set up. If the view has no
        // View parent, none of the sizing below is applied.
        val parent = view.parent as? View ?: return

        parent.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Returning the insets unchanged replaces the view's own inset handling with a no-op.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets: WindowInsetsCompat ->
            insets
        }
        BottomSheetBehavior.from(parent).state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> Unit
                    else -> view.setPadding(0, 0, 0, 0)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                view.setPadding(0, 0, 0, 0)
            }
        })
    }
}

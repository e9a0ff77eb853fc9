/*
 * Kind 0 calls checkPermissionsOrPrompt on a LibraryFragment target, and any other kind calls the
 * target itself as a no-argument function.
 */
package app.ui.callbacks

import jp.zenraren.android.player.ui.fragment.LibraryFragment

class FragmentActionRunner2(val target: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (target as LibraryFragment).checkPermissionsOrPrompt()
            else -> (target as () -> Unit)()
        }
    }
}

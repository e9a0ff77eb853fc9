/*
 * Finishes the host activity; requireActivity throws if the fragment is detached.
 */
package app.ui.callbacks

import jp.zenraren.android.player.ui.fragment.SplashFragment

class SplashFinishAction(private val fragment: SplashFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.requireActivity().finish()
    }
}

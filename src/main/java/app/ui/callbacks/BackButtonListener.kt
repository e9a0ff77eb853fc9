/*
 * Pops the music store fragment's navigation back stack on click, returning to the previous
 * destination.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController

class BackButtonListener(private val fragment: jp.zenraren.android.player.ui.fragment.MusicStoreFragment) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        fragment.findNavController().popBackStack()
    }
}

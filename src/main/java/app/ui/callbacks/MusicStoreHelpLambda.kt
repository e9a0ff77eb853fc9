/*
 * Opens the store help page in a browser from the music store fragment, and does nothing when no
 * activity is attached.
 */
package app.ui.callbacks

import android.net.Uri
import jp.zenraren.android.player.ui.fragment.MusicStoreFragment
import app.ui.qrreader.BrowserLauncher

class MusicStoreHelpLambda(
    private val fragment: MusicStoreFragment
) : Function1<Unit, Unit> {
    override fun invoke(p1: Unit) {
        fragment.activity?.let {
            fragment.storeViewModel
            // The URI is built with an https scheme, a fixed authority and no path.
            val url = Uri.Builder()
                .apply {
                    scheme("https")
                    authority("help.store.example")
                }
                .build()
                .toString()
            BrowserLauncher.openUrl(it, url)
        }
    }
}

/*
 * For kind 0, opens the request string as a URL from QrReaderActivity. For any other kind, shows
 * the added message and navigates to the playlist whose id arrives as the request.
 */
package app.navigation.args

import android.widget.Toast
import app.ui.qrreader.BrowserLauncher
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.activity.QrReaderActivity
import jp.zenraren.android.player.ui.fragment.EditMyPlaylistFragment
import kotlin.jvm.internal.Lambda

class ToastLambda(private val target: Any,
                  private val kind: Int) : (Any?) -> Unit, Lambda<Unit>(1) {
    override fun invoke(request: Any?) {
        when (kind) {
            0 -> BrowserLauncher.openUrl(target as QrReaderActivity, request as String)
            else -> {
                // Any Number type is accepted and converted to Long.
                val id = (request as Number).toLong()
                val frag = target as EditMyPlaylistFragment
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(frag.requireContext(), frag.getString(R.string.added_message), 0).show()
                EditMyPlaylistFragment.navigateToMyPlaylist(frag, id, frag.contentsType)
            }
        }
    }
}

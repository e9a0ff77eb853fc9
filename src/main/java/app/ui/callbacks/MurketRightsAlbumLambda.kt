/*
 * Serves as one callback that does one of two jobs, chosen by `selector`. With selector 0 the
 * target is a store fragment: the album is serialized to JSON, URL-encoded, and appended as a path
 * segment of a download deep link. With any other selector the target is a QR-reader view model,
 * and the text argument is handed to the web repository. The argument and target must have the
 * types the selector expects, or the casts throw `ClassCastException`.
 */
package app.ui.callbacks

import android.net.Uri
import androidx.navigation.findNavController
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.MurketRightsAlbumImpl
import jp.zenraren.android.player.model.RightsAlbum
import jp.zenraren.android.player.ui.fragment.MurketStoreFragment
import jp.zenraren.android.player.ui.viewmodel.QrReaderViewModel
import java.net.URLEncoder
import kotlinx.serialization.json.Json

internal class MurketRightsAlbumLambda<T>(
    private val target: T,
    private val selector: Int
) : Function1<Any, Unit> {

    override fun invoke(t: Any) {
        when (selector) {
            0 -> {
                // Albums that are not `MurketRightsAlbumImpl` fall through the safe cast and
                // trigger no navigation.
                val rightsAlbum = t as RightsAlbum
                (rightsAlbum as? MurketRightsAlbumImpl)?.let { album ->
                    target as MurketStoreFragment
                    // The controller comes from the activity's `nav_host_fragment`, not from the
                    // fragment's own nav host.
                    val navController = target.requireActivity()
                        .findNavController(R.id.nav_host_fragment)
                    navController.navigate(
                        Uri.parse("zenraren://download/murket/album")
                            .buildUpon()
                            .appendPath(
                                URLEncoder.encode(
                                    Json.encodeToString(
                                        MurketRightsAlbumImpl.serializer(),
                                        album
                                    ),
                                    "UTF-8"
                                )
                            )
                            .build()
                    )
                }
            }
            else -> {
                val text = t as String
                target as QrReaderViewModel
                // An empty scanned string is dropped, so no URL is emitted for it.
                if (text.isNotEmpty()) {
                    target.webUseCase.webRepository.emitUrl(text)
                }
            }
        }
    }
}

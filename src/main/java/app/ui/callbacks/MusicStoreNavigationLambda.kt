/*
 * Acts as one callback whose kind picks one of three jobs. 0 opens the download screen for a music
 * store album through a deep link. 2 returns a parameter's type from a callable descriptor. Any
 * other value, 1 included, writes whether a list is non-empty into a MediatorLiveData.
 */
package app.ui.callbacks

import jp.zenraren.android.player.R
import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.navigation.findNavController
import jp.zenraren.android.player.model.MusicStoreRightsAlbumImpl
import jp.zenraren.android.player.model.RightsAlbum
import jp.zenraren.android.player.ui.fragment.MusicStoreFragment
import kotlinx.serialization.json.Json
import java.net.URLEncoder
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor

/**
 * Runs one of several callbacks, chosen by [kind].
 */
class MusicStoreNavigationLambda(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * Branches 0 and the last return Unit; 2 returns what it computes.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val album = p1 as RightsAlbum
            // Only music store albums can be opened on the download screen
            val musicStoreAlbum = album as? MusicStoreRightsAlbumImpl
            // The album is serialized to JSON and URL-encoded so that it fits in one path segment
            // of the deep link. Other RightsAlbum types skip navigation and still return Unit.
            if (musicStoreAlbum != null) {
                (target as MusicStoreFragment).requireActivity().findNavController(R.id.nav_host_fragment)
                    .navigate(
                        Uri.parse("zenraren://download/musicstore/album")
                            .buildUpon()
                            .appendPath(
                                URLEncoder.encode(
                                    Json.encodeToString(
                                        MusicStoreRightsAlbumImpl.serializer(),
                                        musicStoreAlbum
                                    ),
                                    "UTF-8"
                                )
                            )
                            .build()
                    )
            }
            Unit
        }

        2 -> {
            val callable: CallableDescriptor = p1 as CallableMemberDescriptor
            // target supplies the index, so a parameter with index 1 selects the callable's second
            // value parameter. An index past the end of the list throws.
            val parameter = callable.valueParameters[(target as ValueParameterDescriptor).index]
            parameter.type
        }

        else -> {
            // Only emptiness matters: an empty list sets false and a list with any elements sets
            // true. Assigning value directly requires the main thread.
            val list = p1 as List<*>
            @Suppress("UNCHECKED_CAST")
            (target as MediatorLiveData<Boolean>).value = list.isNotEmpty()
            Unit
        }
    }
}

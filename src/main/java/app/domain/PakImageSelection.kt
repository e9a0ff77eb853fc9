package app.domain

import jp.zenraren.android.player.model.LocalPakImageImpl
import java.util.ArrayList

/**
 * Outcome of loading the images of a Pak.
 *
 * - [Success] carries all images plus the currently selected one.
 * - [Unauthenticated] carries a [Unauthenticated.message] for a user who is not authenticated.
 */
sealed interface PakImageSelection {
    /**
     * Nothing here checks that selectedImage is one of images.
     */
    data class Success(
        val images: ArrayList<LocalPakImageImpl>,
        val selectedImage: LocalPakImageImpl
    ) : PakImageSelection

    data class Unauthenticated(
        val message: String
    ) : PakImageSelection
}

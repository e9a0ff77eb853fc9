/*
 * Click handler for albums that ignores the album it receives.
 */
package library.pakalbum.ui

import jp.zenraren.android.player.model.LocalAlbum

val NoOpAlbumLambda: (LocalAlbum) -> kotlin.Unit = {}

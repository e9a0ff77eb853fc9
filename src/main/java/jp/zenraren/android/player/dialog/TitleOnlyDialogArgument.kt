/*
 * Serializable dialog argument that carries only a title string.
 */
package jp.zenraren.android.player.dialog

import java.io.Serializable

interface TitleOnlyDialogArgument : Serializable {
    val title: String
}

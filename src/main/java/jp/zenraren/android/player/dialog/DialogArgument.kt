/*
 * Serializable contract for the title and text a dialog is built from; the title may be null.
 */
package jp.zenraren.android.player.dialog

import java.io.Serializable

/**
 * ダイアログ構築に必要な情報を外部から渡すためのAPI
 */
interface DialogArgument : Serializable {
    val title: String?
    val message: String
}

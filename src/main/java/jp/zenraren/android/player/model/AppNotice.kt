/*
 * Serializable app notice with a title, body text, start time and a new flag.
 */
package jp.zenraren.android.player.model

import java.io.Serializable
import java.util.Date

sealed interface AppNotice : Serializable {
    val title: String
    val text: String
    val startDatetime: Date
    val isNew: Boolean
}

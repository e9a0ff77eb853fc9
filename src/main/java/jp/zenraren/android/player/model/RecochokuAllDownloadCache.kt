/*
 * Kotlinx-serializable pair of lists, music rights and video rights, so both encode together as
 * one value.
 */
package jp.zenraren.android.player.model

import kotlinx.serialization.Serializable

@Serializable
data class RecochokuAllDownloadCache(
    val musicList: List<RecochokuRightsMusicImpl>,
    val videoList: List<RecochokuRightsVideoImpl>,
)

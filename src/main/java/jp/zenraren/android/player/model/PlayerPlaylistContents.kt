/*
 * One playlist entry tying a queue index and queue id to its contents.
 */
package jp.zenraren.android.player.model

import java.io.Serializable

data class PlayerPlaylistContents(
    val queueIndex: Long,
    val queueId: String,
    val contents: Contents,
) : Serializable

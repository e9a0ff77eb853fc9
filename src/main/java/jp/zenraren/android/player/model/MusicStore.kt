/*
 * A cloud service that also exposes whether it is available.
 */
package jp.zenraren.android.player.model

interface MusicStore : CloudService {
    val isAvailable: Boolean
}

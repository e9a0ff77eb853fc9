/*
 * Cloud service contract that also reports whether it is available.
 */
package jp.zenraren.android.player.model

interface ZenraRen : CloudService {
    val isAvailable: Boolean
}

/*
 * Sealed CloudService subtype; its direct implementations must share this module and package.
 */
package jp.zenraren.android.player.model

sealed interface Murket : CloudService

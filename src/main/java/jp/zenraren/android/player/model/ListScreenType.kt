/*
 * Enumerates list screen kinds; the only constant declared is MUSIC.
 */
package jp.zenraren.android.player.model

enum class ListScreenType {
	MUSIC
}

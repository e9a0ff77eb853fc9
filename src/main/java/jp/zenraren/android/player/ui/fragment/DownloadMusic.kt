package jp.zenraren.android.player.ui.fragment

/**
 * The start guide's back action (PakStartGuideScreen's onBackClick), run with no argument.
 */
typealias DownloadMusic = () -> Unit

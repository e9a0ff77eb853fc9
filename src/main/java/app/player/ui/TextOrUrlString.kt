package app.player.ui

/**
 * Pairs a string with a TextOrUrlType tag that tells how to treat it.
 */
data class TextOrUrlString(val type: TextOrUrlType, val text: String)

package darkmode.compose

/**
 * Receives a tap on a dark-mode row: 0 default, 1 light, 2 dark, the order DarkModeScreenContent
 * lists them in.
 */
interface DarkModeCallback {
    fun onDarkModeItemClick(index: Int)
}

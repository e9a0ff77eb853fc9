package ui.compose

/**
 * What DownloadTopScreen's four rows show and open: the row titles and one navigation per row.
 */
interface DownloadTopMenuAction {
    val nowDownload: String
    val downloadOption: String
    val downloadHistory: String
    val deleteManagement: String

    fun navigateToNowDownload()
    fun navigateToDownloadOption()
    fun navigateToDownloadHistory()
    fun navigateToDeleteManagement()
}

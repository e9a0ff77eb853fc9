/*
 * Asks the view model for the download state of its own contentsList.
 */
package app.download

suspend fun downloadState(viewModel: DownloadAllContentsViewModelImpl) = viewModel.getDownloadState(viewModel.contentsList)

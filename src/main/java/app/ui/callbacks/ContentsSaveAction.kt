/*
 * When invoked, asks the music store view model's download repository to download one contents
 * item, passing false as the second argument.
 */
package app.ui.callbacks

class ContentsSaveAction(private val model: jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel, private val contents: jp.zenraren.android.player.model.Contents) : () -> Unit {
    override fun invoke() {
        val downloadRepository = model.downloadRepository
        downloadRepository.requestDownload(contents, false)
    }
}

package screen

import app.download.CloudRightsVideoViewModel
import jp.zenraren.android.player.model.Contents

/**
 * A video row's download button: the row's view model checks and starts the download for this screen.
 */
class VideoContentsLambda(
    private val viewModel: CloudRightsVideoViewModel,
    private val kind: Int
) : (Contents) -> Unit {
    override fun invoke(contents: Contents) {
        viewModel.downloadContents("download_mddl", contents)
    }
}

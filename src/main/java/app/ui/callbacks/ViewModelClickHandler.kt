/*
 * Callback that routes a value by kind. Kind 0 sends it as RightsMusic to
 * MusicStoreViewModel.requestDownload. Any other kind downloads it as Contents through
 * CloudRightsVideoViewModel with a fixed string.
 */
package app.ui.callbacks

import androidx.lifecycle.ViewModel
import app.download.CloudRightsVideoViewModel
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel

class ViewModelClickHandler(
    private val kind: Int,
    private val target: ViewModel,
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        // Kind, target type and value type must agree; a mismatch or a null value makes the casts
        // throw at invoke.
        if (this.kind != 0) {
            val contents = value as Contents
            (this.target as CloudRightsVideoViewModel)
                .downloadContents("download_mddl", contents)
        } else {
            val music = value as RightsMusic
            (this.target as MusicStoreViewModel).requestDownload(music)
        }
    }
}

/*
 * Handles two callbacks selected by kind. Kind 0 receives a Contents, sums its file size and shows
 * a large-download confirmation whose agree action is an ImageActionThunk on the video view model,
 * storing the request in the Recochoku view model first. Other kinds receive a list and set a
 * Boolean on a MediatorLiveData target from that list and the store's murkets.
 */
package app.ui.callbacks

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import app.download.CloudRightsVideoViewModel
import app.ui.nav.DialogNavigator
import jp.zenraren.android.player.dialog.MobileLargeDownloadConfirmDialogRequestImpl
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.fragment.RecochokuFragment
import app.viewmodel.MurketStoreViewModel

class RecochokuListHandler(val kind: Int, val model: ViewModel, val target: Any) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val contents = o as Contents
                // Only the three Rights types add to the total. Any other Contents leaves it at 0,
                // and that 0 is still passed to the request.
                var totalSize = 0L
                val list = listOf(contents)
                list.forEach { item ->
                    when (item) {
                        is RightsMusic -> totalSize += item.fileSize
                        is RightsVideo -> totalSize += item.fileSize
                        is RightsImage -> totalSize += item.fileSize
                        else -> Unit
                    }
                }
                val onAgreed = ImageActionThunk(model as CloudRightsVideoViewModel, contents, 1)
                val request = MobileLargeDownloadConfirmDialogRequestImpl(totalSize, onAgreed)
                val recochokuFragment = target as RecochokuFragment
                recochokuFragment.recochokuViewModel.showDialog(request)
                DialogNavigator.showDialog(recochokuFragment.dialogManager, request, recochokuFragment.findNavController())
            }
            else -> {
                val list = o as List<*>
                val value = (model as MurketStoreViewModel).murkets.value
                // True only when murkets is non-null and non-empty while the received list is
                // empty. For example, two stores in murkets and an empty list give true, and a
                // null murkets gives false.
                val isEmpty = value != null && value.isNotEmpty() && list.isEmpty()
                (target as MediatorLiveData<Boolean>).value = isEmpty
            }
        }
    }
}

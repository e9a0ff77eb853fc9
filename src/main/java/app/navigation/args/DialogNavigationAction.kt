/*
 * Runs a one-argument callback whose branch is picked by kind, and target and host hold different
 * types in each branch. Kind 0 takes a DialogRequest, registers it on the LoginActivityViewModel's
 * dialogViewModel, then shows it through DialogNavigator with the WebActivity's dialog and the
 * controller for nav_host_fragment. Any other kind takes a Contents and reads its size. It wraps
 * the Contents in a MobileLargeDownloadConfirmDialogRequestImpl carrying an AlbumDetailAction,
 * registers that on the fragment's albumDetailViewModel, and shows it with the fragment's
 * dialogManager and nav controller. In both branches the request is registered before it is shown.
 */
package app.navigation.args

import jp.zenraren.android.player.R
import app.download.CloudRightsVideoViewModel
import app.ui.nav.DialogNavigator
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.dialog.DialogRequest
import jp.zenraren.android.player.dialog.MobileLargeDownloadConfirmDialogRequestImpl
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.activity.WebActivity
import jp.zenraren.android.player.ui.fragment.MusicStoreAlbumDetailFragment
import jp.zenraren.android.player.ui.viewmodel.LoginActivityViewModel
import kotlin.jvm.internal.Lambda
import library.pakalbumdetail.ui.AlbumDetailAction

/*
 * DialogNavigationAction
 * 
 * 다이얼로그 요청을 등록하고 다이얼로그 화면으로 이동시키는 동작.
 * 
 */
class DialogNavigationAction(
    @JvmField
    val kind: Int,
    @JvmField
    val target: Any, 
    @JvmField
    val host: Any
) : Lambda<Unit>(1), Function1<Any, Unit> {

    /**
     * The argument's type must suit kind: a DialogRequest for 0 and a Contents otherwise. A
     * mismatch, or a target or host of the wrong type, throws ClassCastException at the matching
     * cast.
     */
    override fun invoke(p0: Any) {
        when (kind) {
            0 -> {
                val request = p0 as DialogRequest
                val vm = target as LoginActivityViewModel
                vm.dialogViewModel.registerDialogRequest(request)
                val activity = host as WebActivity
                DialogNavigator.showDialog(
                    activity.dialog,
                    request,
                    // nav host view id
                    activity.findNavController(R.id.nav_host_fragment)
                )
            }
            else -> {
                val contents = p0 as Contents
                val flattenedContents = listOf(contents)
                // Sums the sizes over a one-item list, so the total is this item's size.
                var fileSize: Long = 0
                for (fileContent in flattenedContents) {
                    // Only RightsMusic, RightsVideo and RightsImage carry a size. Any other
                    // Contents adds 0, so such an item gives a confirm request with fileSize 0.
                    val size: Long = when (fileContent) {
                        is RightsMusic -> fileContent.fileSize
                        is RightsVideo -> fileContent.fileSize
                        is RightsImage -> fileContent.fileSize
                        else -> 0
                    }
                    fileSize += size
                }
                // The host cast runs here, before the target cast, so a wrong host fails before
                // anything is registered.
                val request = MobileLargeDownloadConfirmDialogRequestImpl(
                    fileSize, AlbumDetailAction(
                        host as CloudRightsVideoViewModel, contents, 1
                    )
                )
                val fragment = target as MusicStoreAlbumDetailFragment
                fragment.albumDetailViewModel.registerDialog(request)
                DialogNavigator.showDialog(
                    fragment.dialogManager,
                    request,
                    fragment.findNavController()
                )
            }
        }
    }
}

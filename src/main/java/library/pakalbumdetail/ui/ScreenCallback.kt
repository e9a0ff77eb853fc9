/*
 * One-argument callback that dispatches on classId to unrelated handlers. Each branch casts the
 * receiver and the value to the types it expects, so a mismatched pair throws ClassCastException.
 * Every branch returns Unit except case 1, which returns a Boolean deciding whether a reflected
 * method is accepted. The handlers cover content options on the album view model, popping the
 * playlist editor and asking for storage permission in the store screen. They also start a
 * download, close a web screen's activity with a transition, and post a playlist item's title to a
 * LiveData.
 */
package library.pakalbumdetail.ui

import android.os.Build
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.download.ItemCloudRightsMusicViewModel
import app.sortkey.StoragePermissions
import app.ui.nav.DialogNavigator
import app.ui.nav.FragmentDialogListener
import java.lang.reflect.Method
import java.util.Arrays
import jp.zenraren.android.player.dialog.CallbackDialogRequest
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.EditMyPlaylistItem
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.ui.fragment.EditMyPlaylistListFragment
import jp.zenraren.android.player.ui.fragment.MusicStoreFragment
import jp.zenraren.android.player.ui.fragment.WebFragment
import kotlinx.coroutines.launch

class ScreenCallback(
    val receiver: Any?,
    val classId: Int
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        val receiver = this.receiver
        when (classId) {
            // Hands the tapped contents to the album view model's options handler.
            0 -> {
                val contents = value as Contents
                val viewModel = receiver as LibraryPakAlbumDetailViewModel
                viewModel.onContentOptionsClick(contents)
                return Unit
            }
            1 -> {
                // Accepts non-synthetic methods, leaving out an enum's generated values() and valueOf(String)
                var accepted = false
                val method = value as Method
                // For an enum class, valueOf(Int) and values(String) are still accepted, because
                // only the exact generated signatures are left out; for a non-enum class any
                // non-synthetic method is accepted.
                if (!method.isSynthetic) {
                    if ((receiver as Class<*>).isEnum) {
                        val isEnumMember = when (method.name) {
                            "valueOf" -> Arrays.equals(method.parameterTypes, arrayOf<Class<*>>(String::class.java))
                            "values" -> method.parameterTypes.isEmpty()
                            else -> false
                        }
                        if (!isEnumMember) {
                            accepted = true
                        }
                    } else {
                        accepted = true
                    }
                }
                return accepted
            }
            2 -> {
                // The String value is only type-checked; the screen is popped whatever its
                // content.
                value as String
                (receiver as EditMyPlaylistListFragment).findNavController().popBackStack()
                return Unit
            }
            3 -> {
                value as Unit
                val fragment = receiver as MusicStoreFragment
                val context = fragment.requireContext()
                // Nothing happens when the permissions are already granted. Otherwise the request
                // is first registered with the store view model and then shown through the
                // fragment's navigation controller.
                if (!StoragePermissions.isGranted(context, fragment.permissions)) {
                    val request = CallbackDialogRequest(602, FragmentDialogListener(fragment))
                    fragment.storeViewModel.registerDialog(request)
                    DialogNavigator.showDialog(fragment.dialogManager, request, fragment.findNavController())
                }
                return Unit
            }
            4 -> {
                val contents = value as Contents
                (receiver as ItemCloudRightsMusicViewModel).startDownloadById("download_mddl", contents)
                return Unit
            }
            5 -> {
                value as Unit
                val fragment = receiver as WebFragment
                // The activity is finished first and its closing transition is set afterwards;
                // both steps are skipped when the fragment has no activity.
                fragment.activity?.finish()
                // The closing transition is applied differently from API 34 on
                if (Build.VERSION.SDK_INT >= 34) {
                    val activity = fragment.activity
                    if (activity != null) {
                        activity.overrideActivityTransition(
                            android.app.Activity.OVERRIDE_TRANSITION_CLOSE,
                            2130772009,
                            2130772008
                        )
                    }
                } else {
                    // Below API 34, overridePendingTransition is used with the same enter and exit
                    // animation resources.
                    fragment.activity?.overridePendingTransition(2130772009, 2130772008)
                }
                return Unit
            }
            else -> {
                // Only Music and Video titles are posted; any other contents type throws
                // IllegalStateException before the LiveData is touched.
                val contents = (value as EditMyPlaylistItem).contents
                val title = if (contents is Music) {
                    contents.title
                } else {
                    if (contents !is Video) {
                        throw IllegalStateException("Unknown")
                    }
                    contents.title
                }
                // LiveData requires setValue to run on the main thread.
                @Suppress("UNCHECKED_CAST")
                (receiver as MediatorLiveData<Any?>).setValue(title)
                return Unit
            }
        }
    }
}

/*
 * Packs two unrelated callbacks into one class. A private constructor stores a mode and three
 * untyped slots, and each public constructor fills the slots in its own order. Mode 0 takes a
 * contents list, works out a total size, and shows a download-confirmation dialog whose action
 * queues that list. Mode 1 recomputes a Boolean MediatorLiveData from two source LiveData values.
 */
package app.ui.callbacks

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import app.ui.nav.DialogNavigator
import jp.zenraren.android.player.dialog.MobileLargeDownloadConfirmDialogRequestImpl
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.fragment.ZenraRenAlbumDetailFragment
import jp.zenraren.android.player.ui.viewmodel.ZenraRenAlbumDetailViewModel

/**
 * ダウンロード確認ダイアログを表示する、または 2 つの LiveData の論理積を反映するアクション。
 */
internal class ZenraRenAlbumDialogAction private constructor(private val mode: Int, private val first: Any, private val second: Any, private val third: Any) : (Any) -> Unit {

    constructor(result: MediatorLiveData<Boolean>, source1: MutableLiveData<*>, source2: MutableLiveData<*>) : this(1, result, source1, source2)

    /**
     * The queue view model goes into the second slot and the fragment into the third, the reverse
     * of the parameter order.
     */
    constructor(viewModel: ZenraRenAlbumDetailViewModel, fragment: ZenraRenAlbumDetailFragment, queueViewModel: ZenraRenAlbumDetailViewModel) : this(0, viewModel, queueViewModel, fragment)

    override fun invoke(p1: Any) {
        when (mode) {
            0 -> {
                val contentsList = p1 as List<Contents>
                val t = first as ZenraRenAlbumDetailViewModel
                // The first non-null value wins: the download manager's totalSize, then duration's
                // value. Only when both are null is fileSize summed over the list, with any item
                // that is not RightsMusic, RightsVideo or RightsImage adding 0.
                val totalSize = t.downloadManager.totalSize.value ?: t.duration.value ?: contentsList.sumOf {
                    when (it) {
                        is RightsMusic -> it.fileSize
                        is RightsVideo -> it.fileSize
                        is RightsImage -> it.fileSize
                        else -> 0L
                    }
                }
                val d = MobileLargeDownloadConfirmDialogRequestImpl(totalSize, ContentsQueueAction(second as ZenraRenAlbumDetailViewModel, contentsList))
                t.showDialog(d)
                val f = third as ZenraRenAlbumDetailFragment
                DialogNavigator.showDialog(f.dialogManager, d, f.findNavController())
            }
            else -> {
                val result = first as MediatorLiveData<Boolean>
                val b = second as MutableLiveData<*>
                val c = third as MutableLiveData<*>
                // A null in any of the three LiveData values leaves result unchanged.
                val a = result.value ?: return
                val b1 = b.value ?: return
                val b2 = c.value ?: return
                // Both source values must be Booleans, or the cast throws. For example, true and
                // false give false.
                result.value = b2 as Boolean && b1 as Boolean
            }
        }
    }
}

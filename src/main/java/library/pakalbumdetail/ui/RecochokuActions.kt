/*
 * Packs one of three click behaviours into a single no-argument callback, chosen by an integer tag
 * and two untyped slots whose meaning depends on that tag. Tags 0 and 1 pass a video or a pak
 * product to a handler, and any other tag opens the all-download confirmation dialog.
 */
package library.pakalbumdetail.ui

import androidx.navigation.fragment.findNavController
import app.ui.nav.DialogNavigator
import app.ui.callbacks.EmptyUnitLambda
import app.librarypak.ui.PakClickHandler
import jp.zenraren.android.player.dialog.AllDownloadConfirmDialogRequestImpl
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.LocalPakProduct
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.ui.fragment.RecochokuFragment
import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModel

class RecochokuActions(
    private val tag: Int,
    private val slot1: Any?,
    private val slot2: Any?
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // The slots are cast without checks, so a tag paired with slots of other types throws
        // ClassCastException when invoked, not when constructed.
        when (tag) {
            // video click
            0 -> (slot1 as (Contents) -> Unit)(slot2 as LocalVideo)

            // pak product click
            1 -> (slot1 as PakClickHandler).invoke(slot2 as LocalPakProduct)

            // download
            else -> {
                val vm = slot2 as RecochokuViewModel
                val dialog = AllDownloadConfirmDialogRequestImpl(
                    startDownload = vm::readyForAllDownload,
                    positiveListener = EmptyUnitLambda
                )
                val fragment = slot1 as RecochokuFragment
                vm.showDialog(dialog)
                DialogNavigator.showDialog(fragment.dialogManager, dialog, fragment.findNavController())
            }
        }
    }
}

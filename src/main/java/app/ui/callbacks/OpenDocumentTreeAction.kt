/*
 * Opens the system folder picker, with its starting location set to the primary external volume's
 * audio collection URI. The launch goes through the fragment's folderPickerLauncher, so the chosen
 * tree comes back to that launcher's callback.
 */
package app.ui.callbacks

import android.content.Intent
import android.provider.DocumentsContract
import android.provider.MediaStore
import jp.zenraren.android.player.ui.fragment.SettingsFragment

/**
 * OPEN_DOCUMENT_TREEをインテント起動するアクション。
 */
internal class OpenDocumentTreeAction(private val fragment: SettingsFragment) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        val uri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
        fragment.folderPickerLauncher.launch(intent)
    }
}

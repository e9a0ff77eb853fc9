/*
 * Supplies one shared listener that does nothing when invoked.
 */
package jp.zenraren.android.player.dialog

internal object PakPhotoAlbumDownloadConfirmDialogNoOpListener : () -> Unit {
  override fun invoke() {
  }
}

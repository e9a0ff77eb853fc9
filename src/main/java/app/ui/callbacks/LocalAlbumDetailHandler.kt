/*
 * One-argument callback whose kind picks one of three unrelated actions, each casting the fragment
 * and the input to the types its branch expects. Kind 0 ignores the input and pops the local album
 * screen, kind 1 turns a Long byte count into display text for the download view model, and any
 * other kind opens a photo viewer for a LocalImage.
 */
package app.ui.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.download.DownloadStatusViewModel
import app.sortkey.formatFileSize
import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.ui.fragment.LocalAlbumDetailFragment
import jp.zenraren.android.player.ui.fragment.ZenraRenAlbumDetailFragment
import kotlinx.coroutines.launch

class LocalAlbumDetailHandler(private val fragment: Fragment, private val kind: Int) : (Any?) -> Unit {
	override fun invoke(input: Any?) {
		when (kind) {
			0 -> {
				val detailFragment = fragment as LocalAlbumDetailFragment
				val navController = detailFragment.findNavController()
				navController.popBackStack()
			}
			1 -> {
				val fileSize = input as Long
				val albumFragment = fragment as ZenraRenAlbumDetailFragment
				// Reading value on the Lazy creates the view model on first access.
				val downloadViewModel = albumFragment.albumDownloadViewModelLazy.value as DownloadStatusViewModel
				val displaySize = formatFileSize(fileSize)
				downloadViewModel.setFileSize(displaySize)
			}
			else -> {
				val image = input as LocalImage
				val searchFragment = fragment as SearchImageFragment
				val owner = searchFragment.viewLifecycleOwner
				val scope = owner.lifecycleScope
				val runner = PakPhotoViewerLauncher(searchFragment, image)
				// The launch runs in the view lifecycle scope, so it is cancelled if the view is
				// destroyed first.
				scope.launch { runner.launch() }
			}
		}
	}
}

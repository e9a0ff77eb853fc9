package jp.zenraren.android.player.ui.dialog

import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import app.viewmodel.ArtistViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Artist
import jp.zenraren.android.player.model.CtxItem
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.LocalArtistImpl
import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.RightsArtistImpl
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo

/**
 * The context menu of one contents in a list: the shared contents menu with the contents' artist
 * right below its header.
 */
@AndroidEntryPoint
class ContentsCtxBottomSheetDialogFragment : Hilt_ContentsCtxBottomSheetDialogFragment() {

    @Inject
    lateinit var itemCtxMenuShowArtistViewModelFactory: ArtistViewModel.ArtistViewModelFactory

    private val args: ContentsCtxBottomSheetDialogFragmentArgs by navArgs()

    override val contents by lazy { args.contents }

    /** The artist as the album menus build it from a contents item. */
    private val artist: Artist by lazy {
        when (val contents = contents) {
            is RightsMusic -> RightsArtistImpl(-1, contents.artistName.orEmpty(), contents.imageUrl.orEmpty(), "")
            is LocalMusic -> LocalArtistImpl(contents.msArtistId, contents.artistName.orEmpty(), contents.artistReading.orEmpty(), "")
            is RightsVideo -> RightsArtistImpl(-1, contents.artistName, contents.thumbnail, "")
            is LocalVideo -> LocalArtistImpl(-1, contents.artistName, contents.artistReading, "")
            is RightsImage -> RightsArtistImpl(-1, contents.artistName, "", "")
            is LocalImage -> LocalArtistImpl(-1, contents.artistName, contents.albumName, "")
            else -> LocalArtistImpl.EMPTY
        }
    }

    override fun addAfterHeader(items: MutableList<CtxItem>) {
        val viewModel = ViewModelProvider(
            this,
            ArtistViewModel.createViewModel(itemCtxMenuShowArtistViewModelFactory, artist),
        ).get(artist.artistName, ArtistViewModel::class.java)
        viewModel.detailEventData.observe(viewLifecycleOwner, EventObserver {
            // The artist screen is opened on the activity's nav host; Uri.Builder encodes the name
            // as one path segment.
            requireActivity().findNavController(R.id.nav_host_fragment).navigate(
                Uri.parse("zenraren://library/artist").buildUpon().appendPath(artist.artistName).build()
            )
        })
        items.add(CtxItem.ShowArtist(viewModel))
    }
}

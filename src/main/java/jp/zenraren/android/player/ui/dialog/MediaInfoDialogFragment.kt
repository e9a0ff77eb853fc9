/*
 * Shows one media item's metadata as a full-screen dialog. The item comes from the navigation
 * arguments. onViewCreated picks rows by the Contents subtype. Music gets title, artist, album
 * fields and size, plus an optional file path and bitrate. Video gets the same rows without the
 * bitrate. The rows are then loaded into a MediaInfoAdapter on the RecyclerView. The layout is
 * bound to the view model, and any event from the view model's events stream closes the dialog.
 */
package jp.zenraren.android.player.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import app.databinding.MediaInfoBinding
import app.sortkey.formatFileSize
import app.sortkey.resolveMediaPath
import app.ui.adapter.MediaInfoAdapter
import dagger.hilt.android.AndroidEntryPoint
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.LocalForwardLockMusic
import jp.zenraren.android.player.model.LocalForwardLockVideo
import jp.zenraren.android.player.model.LocalMusicImpl
import jp.zenraren.android.player.model.MediaInfoItem
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.ui.viewmodel.ItemMediaInfoViewModel
import kotlin.math.abs

@AndroidEntryPoint
class MediaInfoDialogFragment : Hilt_MediaInfoDialogFragment() {
    private val navArgs by navArgs<MediaInfoDialogFragmentArgs>()
    /**
     * Lazy, so the navigation arguments are first read in onViewCreated, once the fragment's
     * arguments are already set.
     */
    private val mediaInfo: Contents by lazy {
        navArgs.mediaInfo
    }
    /**
     * Scoped to this fragment through viewModels(), so the same instance is returned across view
     * re-creation.
     */
    private val viewModel: ItemMediaInfoViewModel by viewModels()

    /**
     * Inflates without attaching to the container. MediaInfoBinding.bind in onViewCreated then
     * wraps this view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.media_info, container, false)

    @Suppress("CyclomaticComplexMethod", "LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tracker is built for its side effect and not kept in a field. It gets the screen
        // name and the view lifecycle, not the fragment lifecycle.
        ScreenViewTracker(
            FirebaseEventLogger.getInstance(requireContext()),
            "contents_info",
            viewLifecycleOwner.lifecycle
        )

        // Sizes the dialog window to fill the screen. When the fragment has no dialog, the safe
        // calls skip this step.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val mediaInfoAdapter = MediaInfoAdapter(viewLifecycleOwner)

        val binding =
            MediaInfoBinding.bind(view).apply {
                this.mediaInfoViewModel = viewModel
            }

        // Observed with viewLifecycleOwner, so the dismiss callback stops when the view is
        // destroyed.
        viewModel.events.observe(viewLifecycleOwner, EventObserver {
            this.dismiss()
        })

        val items = mutableListOf<MediaInfoItem>()
        // Contents that is neither Music nor Video leaves the list empty.
        mediaInfo.let { info ->
            when (info) {
                is Music -> {
                    items.addAll(
                        listOf(
                            MediaInfoItem.Title(info.title),
                            MediaInfoItem.Artist(info.artistName),
                            MediaInfoItem.AlbumTitle(info.albumTitle),
                            MediaInfoItem.AlbumArtist(info.albumArtist),
                            MediaInfoItem.FileSize(formatFileSize(info.fileSize))
                        )
                    )
                    // Forward-locked music gets no file path row. Every other Music still gets
                    // one, resolved from its content URI.
                    if (info !is LocalForwardLockMusic) {
                        items.add(
                            MediaInfoItem.FilePath(
                                resolveMediaPath(
                                    requireActivity(),
                                    info.contentUri
                                )
                            )
                        )
                    }
                    // Bitrates of RMKT tracks close to 128 or 320 kbps are rounded to those values
                    val bitRate =
                        if (info is LocalMusicImpl && info.cloudTrackId.contains("RMKT")) {
                            // The bitrate is converted to kbps with integer division, then
                            // snapped. For example, 319500 becomes 319, which is within 10 of 320
                            // and becomes 320. 135000 becomes 135 and snaps to 128. 200000 stays
                            // 200.
                            val bitrate = info.bitrate / 1000
                            when {
                                // 128 is tested before 320. The two windows, 118 to 138 and 310 to
                                // 330, cannot overlap, so at most one matches.
                                abs(128L - bitrate) <= 10L -> 128L
                                abs(320L - bitrate) <= 10L -> 320L
                                else -> bitrate
                            }
                        } else {
                            info.bitrate / 1000
                        }
                    // Any bitrate under 1000 bps divides to 0, so a zero or unknown bitrate shows
                    // no row.
                    if (bitRate >= 1L) {
                        items.add(
                            MediaInfoItem.Bitrate(
                                getString(R.string.contents_info_bitrate, bitRate.toString())
                            )
                        )
                    }
                }
                is Video -> {
                    items.addAll(
                        listOf(
                            MediaInfoItem.Title(info.title),
                            MediaInfoItem.Artist(info.artistName),
                            MediaInfoItem.AlbumTitle(info.albumTitle),
                            MediaInfoItem.AlbumArtist(info.albumArtist),
                            MediaInfoItem.FileSize(formatFileSize(info.fileSize))
                        )
                    )
                    // The same rule as for music: forward-locked video gets no file path row.
                    if (info !is LocalForwardLockVideo) {
                        items.add(
                            MediaInfoItem.FilePath(
                                resolveMediaPath(
                                    requireActivity(),
                                    info.contentUri
                                )
                            )
                        )
                    }
                }
                else -> Unit
            }
        }

        // The adapter is attached before its list is filled. The refresh below makes the rows
        // appear.
        binding.mediaList.run {
            adapter = mediaInfoAdapter
            layoutManager = LinearLayoutManager(requireActivity().applicationContext)
        }

        // Clearing first means the adapter holds exactly this list.
        mediaInfoAdapter.contents.run {
            clear()
            addAll(items)
        }
        // The backing list was changed directly, so the RecyclerView must be told to rebind
        // everything.
        mediaInfoAdapter.notifyDataSetChanged()
    }
}

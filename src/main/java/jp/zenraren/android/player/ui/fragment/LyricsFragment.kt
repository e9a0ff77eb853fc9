/*
 * Shows the lyrics of the current contents in a bottom sheet dialog that opens fully expanded and
 * closes when it is dragged more than halfway down. Once the view is created, the view model's
 * current contents drive a lyrics fetch, the player duration and the background, and each lyrics
 * result toggles between the lyrics list and a fallback with the contents' own title and artist.
 * The view model's valvotia is shared with the lyrics view and the injected media session player.
 * The binding field is only set at the end of onViewCreated, so onDestroyView needs that method to
 * have finished.
 */
package jp.zenraren.android.player.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.LyricsBaseBinding
import app.databinding.TwoTextBinding2 as TwoTextBinding
import app.domain.LyricsResult as Result
import app.ui.callbacks.InjectableLyricsBottomSheetFragment
import app.ui.callbacks.LyricsBackClickListener
import app.ui.callbacks.LyricsFragmentArgs
import app.ui.callbacks.LyricsScrollListener
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.contentsKey
import jp.zenraren.android.player.model.artistName2
import jp.zenraren.android.player.model.duration
import jp.zenraren.android.player.model.title2
import jp.zenraren.android.player.ui.viewmodel.LyricsViewModel
import kotlinx.coroutines.launch
import app.player.session.MediaSessionPlayer
import app.viewmodel.ToolbarViewModel
import app.viewmodel.AssistedStringHolderViewModel

@AndroidEntryPoint
class LyricsFragment : InjectableLyricsBottomSheetFragment() {
    private val navArgs: LyricsFragmentArgs by navArgs()
    /**
     * Lazy so navArgs is only read once the fragment has its arguments; it picks the analytics
     * screen name in onViewCreated.
     */
    private val isVideo by lazy { navArgs.isVideo }

    val lyricsViewModel: LyricsViewModel by viewModels()
    /**
     * Built through the injected assisted factory, so the first access must come after Hilt has
     * filled toolbarViewModelAssistedFactory, as it does in onViewCreated.
     */
    private val toolbarViewModel: ToolbarViewModel by viewModels {
        ToolbarViewModel.create(toolbarViewModelAssistedFactory, getString(R.string.player_lyrics))
    }

    private lateinit var binding: LyricsBaseBinding

    @Inject
    lateinit var toolbarViewModelAssistedFactory: AssistedStringHolderViewModel.AssistedFactory

    @Inject
    lateinit var mediaPlayerControlImpl: MediaSessionPlayer

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : BottomSheetDialog(requireContext()) {
            override fun setContentView(view: View) {
                super.setContentView(view)

                val dialog = this
                val parent = view.parent
                // If the content's parent is not a View, the sheet keeps the default height and
                // behavior, with no insets listener or callback.
                val parentView = parent as? View ?: return

                parentView.layoutParams.height = MATCH_PARENT

                // ナビゲーションバー分の余白を確保
                ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                    val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                    // Bottom padding equals the navigation bar inset, so the last lyric lines are
                    // not drawn under the bar.
                    v.setPadding(0, 0, 0, navigationBars.bottom)
                    insets
                }

                val behavior = BottomSheetBehavior.from(parentView)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED

                // Starts at 1 (fully expanded), so a settle that comes before any onSlide keeps
                // the sheet expanded instead of dismissing it.
                var lastSlideOffset = 1F //最後のスライディング量
                behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        when (newState) {
                            BottomSheetBehavior.STATE_DRAGGING -> {
                                //ドラッグで高さ変更を行った際に、歌詞範囲を広げる
                                //取得中にドラッグ高さを変えた場合のみ
                                if (lyricsViewModel.isLyricsFetching) {
                                    // While lyrics are still loading, a drag is snapped back to
                                    // full height, so the sheet cannot be resized mid-fetch.
                                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                }
                                // The navigation bar padding is dropped as soon as a drag starts,
                                // until the insets listener applies it again.
                                view.setPadding(0, 0, 0, 0)
                            }
                            BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_SETTLING -> {
                                // Example: a release at offset 0.3 dismisses the dialog, and one
                                // at 0.7 springs back to expanded. Settling and collapsed are
                                // handled alike, so any stop below full height resolves to one of
                                // these two.
                                if (lastSlideOffset < 0.5F) {
                                    dialog.dismiss()
                                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                                } else {
                                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                }
                            }
                            BottomSheetBehavior.STATE_HIDDEN -> {
                                dialog.dismiss()
                                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                            }
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        lastSlideOffset = slideOffset
                    }
                })
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without data binding here. The binding is attached to this view in
        // onViewCreated.
        return inflater.inflate(R.layout.lyrics_base, container, false)
    }

    override fun onDestroyView() {
        // The text views are cleared through the lateinit field, which is only assigned at the end
        // of onViewCreated.
        binding.albumText.text = ""
        binding.titleText.text = ""
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        val eventLogger = FirebaseEventLogger.getInstance(context)
        val screenName = if (isVideo) "video_lyrics" else "music_lyrics"
        ScreenViewTracker(eventLogger, screenName, viewLifecycleOwner.lifecycle)

        // Inflated with no parent and added as the lyrics view header below. valueText shows the
        // writer and labelText the composer.
        val headerBinding: TwoTextBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(this.context),
                R.layout.two_text,
                null,
                false
            )

        // This local shadows the field until the assignment at the end, and the view-bound
        // observers use it directly.
        val binding = DataBindingUtil.bind<LyricsBaseBinding>(view)!!
        binding.controlBar.viewModel = toolbarViewModel

        binding.controlBar.toolbar.setNavigationOnClickListener(LyricsBackClickListener(this))
        binding.controlBar.toolbar.navigationIcon?.setTint(
            resources.getColor(
                R.color.colorPrimary,
                requireActivity().theme
            )
        )

        //LiveDataの反映に必要
        binding.lifecycleOwner = viewLifecycleOwner

        binding.viewModel = lyricsViewModel
        // テキストを選択状態にする
        binding.albumText.isSelected = true
        binding.titleText.isSelected = true

        // The same valvotia instance is handed to the player control here and to lyricsView next,
        // so the view and the view model share it.
        lyricsViewModel.valvotia.setMediaPlayerControl(mediaPlayerControlImpl)

        val lyricsView = binding.lyricsView
        lyricsView.setValvotia(lyricsViewModel.valvotia)
        lyricsView.addHeaderView(headerBinding.root)

        // artistText is hidden on every emission and only shown again in the not-found or failure
        // branch.
        lyricsViewModel.lyricsResult.observe(viewLifecycleOwner) { result ->
            binding.artistText.visibility = View.GONE

            // A null from consume() is handled like Loading, which hides the lyrics list. Other
            // types fall through to the inner when.
            when (val lyricsResult = result.consume()) {
                is Result.Loading, null -> {
                    lyricsView.visibility = View.GONE
                }
                else -> {
                    val firstButton = binding.nextButton
                    val prevButton = binding.previousButton
                    val titleText = binding.titleText
                    val albumText = binding.albumText

                    when (lyricsResult) {
                        is Result.Success -> {
                            lyricsViewModel.isShowingLyrics.value = true

                            //追加でキャッシュ保存
                            val lyricsId = lyricsResult.song.lyricsId
                            // The lyrics id is only cached when the current contents give a
                            // non-empty key. A null or empty key skips the cache.
                            val key = lyricsViewModel.currentContentsLiveData.value?.contentsKey()
                            if (!key.isNullOrEmpty()) {
                                lyricsViewModel.lyricsUseCase.repository.putLyrics(key, lyricsId)
                            }

                            lyricsView.visibility = View.VISIBLE
                            firstButton.visibility = View.VISIBLE
                            prevButton.visibility = View.VISIBLE

                            lyricsResult.song.let {
                                // albumText gets the song title and titleText the song artist, the
                                // same slots the fallback fills from the contents.
                                albumText.text = it.title
                                titleText.text = it.artist
                                headerBinding.valueText.text = it.writer
                                headerBinding.labelText.text = it.composer
                            }
                        }
                        is Result.NotFoundAfterRetry -> {
                            //再度フェッチ実行
                            lyricsViewModel.fetchLyrics(lyricsViewModel.currentContentsLiveData.value, true)
                        }
                        is Result.NotFound, is Result.Failure -> {
                            //歌詞が見つからなかった場合の処理
                            lyricsViewModel.isShowingLyrics.value = false
                            lyricsView.visibility = View.GONE
                            firstButton.visibility = View.GONE
                            prevButton.visibility = View.GONE

                            binding.artistText.visibility = View.VISIBLE

                            // Missing contents fall back to empty strings, so stale text from an
                            // earlier song is overwritten.
                            val albumTitle = lyricsViewModel.currentContentsLiveData.value?.title2 ?: ""
                            albumText.text = albumTitle
                            val trackTitle = lyricsViewModel.currentContentsLiveData.value?.artistName2 ?: ""
                            titleText.text = trackTitle
                        }
                        else -> {}
                    }
                }
            }
        }

        lyricsView.setOnScrollChangeListener(LyricsScrollListener(this))

        lyricsViewModel.currentContentsLiveData.observe(viewLifecycleOwner) {
            // Each new contents item starts a fetch with the flag false, unlike the one after
            // NotFoundAfterRetry. Its result arrives through lyricsResult above.
            lyricsViewModel.fetchLyrics(it, false)

            // 再生時間取得
            mediaPlayerControlImpl.duration = (it.duration).toInt()

            // 内容表示
            lifecycleScope.launch {
                // Runs on the fragment's lifecycleScope, so the background is set asynchronously
                // after the fetch has started.
                setLyricsBackground(it, binding)
            }
        }

        // 再生時間を歌詞プレビューに指定(位置の指定)
        lyricsViewModel.textSizeLiveData.observe(viewLifecycleOwner, Observer {
            // Each value from textSizeLiveData is written to the player's position.
            mediaPlayerControlImpl.position = it
        })

        // 文字サイズを歌詞プレビューに反映
        lyricsViewModel.textSizeData.observe(viewLifecycleOwner, Observer {
            // this@LyricsFragment refers to the field, not the local binding. This works because
            // observers only deliver once the view lifecycle has started, after the field is
            // assigned below.
            this@LyricsFragment.binding.lyricsView.setLineTextSize(it.toFloat())
        })

        // This assignment makes the binding available to onDestroyView and to the text size
        // observer.
        this.binding = binding
    }
}

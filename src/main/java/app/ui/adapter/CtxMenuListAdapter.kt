/*
 * Fills a context menu list from CtxItem entries, replacing the whole list at once and rebinding
 * every row. Thirteen action subtypes share one single-line text layout, while the contents area
 * and the my-playlist area each have their own layout. The layout id returned by getItemViewType
 * is what onCreateViewHolder inflates, and binding casts the holder's binding to that layout's
 * class, so a subtype moved to another layout must change in both places.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.CtxItemContentsAreaBinding
import app.databinding.CtxItemMyPlaylistAreaBinding
import app.databinding.CtxItemTextViewSingleLineBinding
import app.player.ui.ScreenshotPreventionOverlay
import app.ui.viewholder.BindingViewHolder
import jp.zenraren.android.player.model.CtxItem

class CtxMenuListAdapter(private val owner: LifecycleOwner): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * This list is filled only through replaceContents; getItemViewType and onBindViewHolder read it
   * by adapter position.
   */
  private val contents = ArrayList<CtxItem>()

  fun replaceContents(newContents: List<CtxItem>) {
    with (contents) {
      clear()
      addAll(newContents)
    }
    // No diff is computed, so every visible row is rebound even when only a few entries changed.
    notifyDataSetChanged()
  }

  override fun getItemCount() = contents.count()

  /**
   * Entries not listed here throw, so a new CtxItem subtype needs a branch both here and in
   * onBindViewHolder.
   */
  override fun getItemViewType(position: Int): Int = when (contents[position]) {
    is CtxItem.ShowArtist,
    is CtxItem.ShowAlbum,
    is CtxItem.AddPlaylist,
    is CtxItem.AddToPlaylist,
    is CtxItem.AddNextToPlayingContents,
    is CtxItem.EditPlaylist,
    is CtxItem.SettingEqualizer,
    is CtxItem.ShowMediaInfo,
    is CtxItem.DeletePlaylist,
    is CtxItem.DeleteAlbumMediaFile,
    is CtxItem.DeleteMediaFile,
    is CtxItem.DeleteFromPlaylist,
    is CtxItem.RemoveFromPlaylist -> R.layout.ctx_item_text_view_single_line
    is CtxItem.ContentsArea -> R.layout.ctx_item_contents_area
    is CtxItem.MyPlaylistArea -> R.layout.ctx_item_my_playlist_area
    else -> throw IllegalArgumentException("Unknown CtxItem ${contents[position]}")
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val vh = holder as BindingViewHolder<*>
    when (val item = contents[position]) {
      is CtxItem.ContentsArea -> {
        val binding = vh.binding as CtxItemContentsAreaBinding
        (binding).apply {
          setViewModel(item.viewModel)
          // DisposeOnViewTreeLifecycleDestroyed keeps the composition alive across detach and
          // recycling until the view tree's lifecycle is destroyed; a rebind calls setContent
          // again on the same ComposeView.
          composeView.apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
              // The overlay is composed only if showSubtitle (the overlay flag) is true when the row is bound.
              // Changing the flag afterwards has no effect until the row is bound again.
              if (item.viewModel.showSubtitle) {
                ScreenshotPreventionOverlay(
                    modifier = Modifier.fillMaxSize()
                )
              }
            }
          }
        }
      }
      is CtxItem.MyPlaylistArea -> {
        val binding = vh.binding as CtxItemMyPlaylistAreaBinding
        val viewModel = item.viewModel
        (binding).apply {
          setViewModel(item.viewModel)
          // The nested actionBar binding gets the same view model and its own lifecycle owner, so
          // its LiveData-driven expressions update too.
          actionBar.setModel(viewModel)
          actionBar.lifecycleOwner = owner
        }
      }
      is CtxItem.ShowArtist -> {
        val binding = vh.binding as CtxItemTextViewSingleLineBinding
        // Each single-line action row binds the item's action object to the viewModel variable of
        // the shared layout.
        binding.setViewModel(item.action)
      }
      is CtxItem.ShowAlbum -> {
        val binding = vh.binding as CtxItemTextViewSingleLineBinding
        binding.setViewModel(item.action)
      }
      is CtxItem.AddPlaylist -> {
        val binding = vh.binding as CtxItemTextViewSingleLineBinding
        binding.setViewModel(item.action)
      }
      is CtxItem.AddToPlaylist -> {
        val binding = vh.binding as CtxItemTextViewSingleLineBinding
        binding.setViewModel(item.action)
      }
      is CtxItem.AddNextToPlayingContents -> {
        val binding = vh.binding as CtxItemTextViewSingleLineBinding
        binding.setViewModel(item.action)
      }
      is CtxItem.EditPlaylist -> {
        val binding = vh.binding as CtxItemTextViewSingleLineBinding
        binding.setViewModel(item.action)
      }
      is CtxItem.DeletePlaylist -> {
        val binding = vh.binding as CtxItemTextViewSingleLineBinding
        binding.setViewModel(item.action)
      }
      is CtxItem.DeleteAlbumMediaFile -> {
        val binding = vh.binding as CtxItemTextViewSingleLineBinding
        binding.setViewModel(item.action)
      }
      is CtxItem.DeleteMediaFile -> {
        val binding = vh.binding as CtxItemTextViewSingleLineBinding
        binding.setViewModel(item.action)
      }
      is CtxItem.DeleteFromPlaylist -> {
        val binding = vh.binding as CtxItemTextViewSingleLineBinding
        binding.setViewModel(item.action)
      }
      is CtxItem.RemoveFromPlaylist -> {
        val binding = vh.binding as CtxItemTextViewSingleLineBinding
        binding.setViewModel(item.action)
      }
      is CtxItem.ShowMediaInfo -> {
        val binding = vh.binding as CtxItemTextViewSingleLineBinding
        binding.setViewModel(item.action)
      }
      is CtxItem.SettingEqualizer -> {
        val binding = vh.binding as CtxItemTextViewSingleLineBinding
        // Unlike the other single-line rows, the equalizer entry passes its viewModel, not an
        // action, to the same setter.
        binding.setViewModel(item.viewModel)
      }
    }
    // This is assigned on every bind, after the variables are set, so bound LiveData is observed
    // under owner's lifecycle.
    vh.binding.lifecycleOwner = owner
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
      BindingViewHolder<ViewDataBinding>(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

}

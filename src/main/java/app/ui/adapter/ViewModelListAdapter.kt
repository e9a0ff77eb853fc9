/*
 * Shows a header whose layout depends only on which kind of view model the adapter holds, not on
 * position. setCount controls how many rows appear, and every row uses the layout picked for the
 * current viewModel. On bind, the row's binding receives the view model, and a nested header view
 * receives the optional DownloadStatusViewModel callbacks.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.AbstractHeaderTextBinding
import app.databinding.HeaderBinding
import app.databinding.ItemTitleBaseBinding
import app.databinding.LocalAlbumHeaderBinding
import app.databinding.TextPairBinding
import app.download.DownloadStatusViewModel
import app.ui.viewholder.BindingViewHolder
import app.viewmodel.AlbumDetailViewModel
import app.viewmodel.MusicStoreAlbumDetailSource
import app.viewmodel.MarkerType
import app.viewmodel.MurketAlbumDetailProvider
import app.viewmodel.ZenraRenAlbumDetailSource
import app.viewmodel.RecochokuAlbumDetailSource

internal class ViewModelListAdapter<T>(initViewModel: MarkerType<T>, private val callbacks: DownloadStatusViewModel?,
                              private val owner: LifecycleOwner): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

  /**
   * The cast throws ClassCastException if the MarkerType passed in is not a ViewModel; assigning a
   * new value later does not notify, so rows change only after setCount or another notify.
   */
  var viewModel: ViewModel = initViewModel as ViewModel

  /**
   * This defaults to one row; setCount(0) hides the header, and setCount(3) would bind three rows
   * with the same view model.
   */
  private var count: Int = 1
  fun setCount(count: Int) {
    this.count = count
    this.notifyDataSetChanged()
  }

  override fun getItemCount(): Int {
    return count
  }

  /**
   * Branches are checked in order, so a view model matching several of these types gets the first
   * layout; any other type throws.
   */
  override fun getItemViewType(position: Int): Int = when (viewModel) {
    is MurketAlbumDetailProvider -> R.layout.item_title_base
    is RecochokuAlbumDetailSource -> R.layout.text_pair
    is ZenraRenAlbumDetailSource -> R.layout.header
    is MusicStoreAlbumDetailSource -> R.layout.abstract_header_text
    is AlbumDetailViewModel -> R.layout.local_album_header
    else -> throw NoWhenBranchMatchedException()
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val vh = holder as BindingViewHolder<*>
    // The local copies let the is-checks smart-cast, which Kotlin does not allow on the mutable
    // viewModel property; callback may be null and is passed to the nested views unchanged.
    val model = viewModel
    val callback = callbacks

    when(model) {
      is MurketAlbumDetailProvider -> {
        val binding = vh.binding
        // A binding of any other class is skipped without setting anything.
        if (binding is ItemTitleBaseBinding) {
          binding.itemData = model
          binding.thumbnailView.viewModel = callback
        }
      }
      is RecochokuAlbumDetailSource -> {
        val binding = vh.binding
        if (binding is TextPairBinding) {
          binding.model = model
          binding.summaryBinding.viewModel = callback
        }
      }
      is ZenraRenAlbumDetailSource -> {
        val binding = vh.binding
        if (binding is HeaderBinding) {
          binding.viewModel = model
          binding.header.viewModel = callback
        }
      }
      is MusicStoreAlbumDetailSource -> {
        val binding = vh.binding
        if (binding is AbstractHeaderTextBinding) {
          binding.setViewModel(model)
          binding.headerView.viewModel = callback
        }
      }
      is AlbumDetailViewModel -> {
        val binding = vh.binding
        if (binding is LocalAlbumHeaderBinding) {
          binding.viewModel = model
          val imageUrl = model.albumDetail.value?.album?.imageUrl
          if (imageUrl != "") {
            // The rotation is loaded again on every bind and restarts on artworkView each time the
            // row is rebound.
            val rotate =
              AnimationUtils.loadAnimation(binding.root.context, R.anim.rotate_animation)
            binding.artworkView.startAnimation(rotate)
          }
        }
      }
    }
    vh.binding.lifecycleOwner = owner
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
      BindingViewHolder<ViewDataBinding>(
          DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))


}

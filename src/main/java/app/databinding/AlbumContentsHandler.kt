package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.viewmodel.ResourceTitleViewModel

/**
 * The binding base of the library's menu row (an icon and a title from a ResourceTitleViewModel);
 * ImageTextItemBinding2 is its implementation.
 */
abstract class AlbumContentsHandler(
    bindingComponent: DataBindingComponent?,
    root: View,
    val imageView: ImageView,
    val titleView: TextView,
) : ViewDataBinding(bindingComponent, root, 1) {
    var imageModel: ResourceTitleViewModel? = null

    abstract fun setViewModel(viewModel: ResourceTitleViewModel?)
}

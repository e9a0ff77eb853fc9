package jp.zenraren.android.player.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/** The binding of layout list_header_sort: the music list's sort header row, which binds no view model. */
abstract class ListHeaderSortBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
    localFieldCount: Int
) : ViewDataBinding(bindingComponent, root, localFieldCount) {
    abstract fun setViewModel(viewModel: Any?)
}

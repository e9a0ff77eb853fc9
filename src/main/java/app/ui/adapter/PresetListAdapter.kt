/*
 * Shows one preset row per PresetViewModel in viewModels, each inflated from
 * image_label_item_preset and bound through data binding. setSelectedIndex marks one preset by
 * setting its autoPlay value to true and every other preset's value to false.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.ImageLabelBinding
import app.viewmodel.PresetViewModel

class PresetListAdapter(private val lifecycleOwner: LifecycleOwner) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var viewModels = listOf<PresetViewModel>()

    fun setSelectedIndex(index: Int) {
        // An index outside 0 until viewModels.size matches no entry, so every preset ends up
        // false; for example, index 2 of three presets sets only the third to true.
        viewModels.forEachIndexed { i, viewModel ->
            viewModel.autoPlay.value = i == index
        }
    }

    override fun getItemCount() = viewModels.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as PresetViewHolder) {
            val viewModel = viewModels[position]
            with(binding as? ImageLabelBinding) {
                this?.let {
                    // The icon's tag records the row's position and is refreshed on every bind
                    // because holders are reused.
                    it.icon.tag = position
                    it.viewModel = viewModel
                    it.lifecycleOwner = this@PresetListAdapter.lifecycleOwner
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PresetViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.image_label_item_preset, parent, false)
        )
    }

    inner class PresetViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: ViewDataBinding = DataBindingUtil.bind(view)!!

    }
}

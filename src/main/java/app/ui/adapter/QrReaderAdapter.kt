/*
 * Shows a single row holding a QrReaderButtonView, found by id in the inflated qr_reader_item
 * layout. On bind, the button gets this adapter's tracksEmpty Compose state, so writes to that
 * state reach the button. It also gets a QrScanClickAction, whose call forwards to the model's
 * clear().
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.viewmodel.TextCopyViewModel
import jp.zenraren.android.player.ui.ktx.QrReaderButtonView

class QrReaderAdapter(val model: TextCopyViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts true, and the same state object is handed to the button on every bind.
     */
    val tracksEmpty = mutableStateOf(true)

    override fun getItemCount() = 1

    override fun getItemViewType(position: Int) = R.layout.qr_reader_item

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return QrButtonViewHolder(
            LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as QrButtonViewHolder) {
            button.tracksEmpty = tracksEmpty
            button.onClick = QrScanClickAction(this@QrReaderAdapter)
        }
    }

    inner class QrButtonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val button: QrReaderButtonView = itemView.findViewById(R.id.qr_scan_button)!!
    }

}

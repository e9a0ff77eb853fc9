/*
 * Holds one page item view and looks up its ImageView once; a missing view id throws at
 * construction.
 */
package app.pdf

import jp.zenraren.android.player.R
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

class PdfPageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val imageView: ImageView = view.findViewById<ImageView>(R.id.iv_pdf_image)!!
}

/*
 * Shows each page of an open PdfRenderer as one RecyclerView item. Each bind opens the page at its
 * position and renders it into a new bitmap that is pageWidth wide. It then closes the page and
 * sets the bitmap on the holder's ImageView.
 */
package app.pdf

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import jp.zenraren.android.player.R

class PdfPageAdapter(val renderer: PdfRenderer, val pageWidth: Int)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return renderer.getPageCount()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PdfPageViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.component_pdf_image, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val page = renderer.openPage(position)
        // Height keeps the page's aspect ratio at pageWidth and is truncated: a width of 1080 with
        // a 612 by 792 page gives 1397.
        val scaledHeight = (pageWidth.toFloat() / page.width * page.height).toInt()
        val bitmap = Bitmap.createBitmap(
            pageWidth, scaledHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        // PdfRenderer allows only one open page at a time, so the page must be closed before the
        // next bind opens another.
        page.close()
        (holder as PdfPageViewHolder).imageView.setImageBitmap(bitmap)
    }
}

/*
 * Rasterizes the first allPages pages of a PdfRenderer into white-backed bitmaps of one fixed
 * width, keeping each page's aspect ratio. Each page is closed before the next opens, as
 * PdfRenderer allows one open page.
 */
package pdf.bitmaps

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer

object   PdfPageRenderer {

    @JvmStatic
    fun renderPages(renderer: PdfRenderer,
                    allPages: Int,
                    width: Int): ArrayList<Bitmap> {
        val pages = ArrayList<Bitmap>()

        // For each page...
        for (i in 0..(allPages - 1) ) {
            val page = renderer.openPage(i)

            // Example: width 600 on a 612x792 page gives 600/612*792 = 776.47, truncated to 776.
            val height = (width.toFloat() / page.width * page.height).toInt()

            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(bitmap, 0f, 0f, null)

            // ... render it into a bitmap...
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

            // ... close it...
            page.close()

            // ... and add it to the list
            pages.add(bitmap)

        }

        return pages

    }

}

/*
 * Shows the PDF file named by the Image in the fragment arguments as a scrolling list of rendered
 * pages, with a label for the page or page range on screen. On view creation it measures the
 * window width, opens the file read-only in a PdfRenderer, and hands the renderer and width to
 * PdfPageAdapter. A scroll listener rewrites the label. The renderer is kept in a field so that
 * onDestroyView can close it, and a new one is opened each time the view is created.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.databinding.DataBindingUtil
import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.DisplayMetrics
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.LayoutFragmentBase
import app.databinding.PdfPageIndicatorBinding
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Image
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import app.pdf.PdfPageAdapter
import java.io.File

class LayoutFragment : LayoutFragmentBase() {
    /**
     * This is read on first use, and a missing or non-Image argument makes the cast throw.
     */
    private val image: Image by lazy {
        arguments?.getSerializable("image") as Image
    }
    private val viewModel by viewModels<PlayerViewModel>()
    private var pdfRenderer: PdfRenderer? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val target = File(image.contentUri).let {
            it
        }
        val activity = requireActivity()

        // The width is in pixels. It comes from the window metrics on API 30 and later, and from
        // the deprecated display metrics before that; on the newer path it is 0 if the window
        // manager is null.
        val displayWidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.windowManager?.currentWindowMetrics?.bounds?.width() ?: 0
        } else {
                val metrics = DisplayMetrics()
                @Suppress("DEPRECATION")
                activity.windowManager?.defaultDisplay?.getMetrics(metrics)
                metrics.widthPixels
        }
        val binding: PdfPageIndicatorBinding =
            DataBindingUtil.bind<PdfPageIndicatorBinding>(view)!!
        binding.lifecycleOwner = viewLifecycleOwner
        val viewModel = viewModel
        binding.pdfViewer.adapter = PdfPageAdapter(PdfRenderer(ParcelFileDescriptor.open(target, ParcelFileDescriptor.MODE_READ_ONLY)).also { pdfRenderer = it }, displayWidth)
        // The page count is read once, after the adapter is set, and reused in every label.
        val pageCount = binding.pdfViewer.adapter?.itemCount ?: 0
        binding.pageNumber = pageCount
        binding.pdfViewer.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val pageLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                binding.pageLabel.visibility = View.VISIBLE

                // Positions are zero-based, so +1 gives page numbers; for example, items 2 and 3
                // visible out of 10 pages give the range label with 3, 4 and 10.
                val first = pageLayoutManager.findFirstVisibleItemPosition()+1
                val last = pageLayoutManager.findLastVisibleItemPosition()+1
                if(first == last) {
                    binding.pageLabel.text = getString(R.string.pdf_viewer_page_label, first, pageCount)
                }else{
                    binding.pageLabel.text = getString(R.string.pdf_viewer_range_page_label, first, last, pageCount)
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closing the renderer also closes the file descriptor it owns.
        pdfRenderer?.close()
        // Nulling the field means a later onDestroyView does not close the same renderer again.
        pdfRenderer = null
    }

    companion object
}

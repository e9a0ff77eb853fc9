/*
 * A ViewPager adapter that creates a new ImageView when the pager asks for a page and removes it
 * when the pager discards that page. The ImageView is itself the page key returned to the pager,
 * so `isViewFromObject` only needs an identity comparison.
 */
package app.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter

/**
 * One page per drawable id, each a full-size image; list order is page order.
 */
class ImagePagerAdapter(
    private val images: List<Int>,
    private val context: Context
) : PagerAdapter() {

    override fun getCount(): Int = images.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.setImageResource(images[position])
        // In a PagerAdapter, adding the page view to the container is the adapter's job; the pager
        // only keeps the returned key.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`
}

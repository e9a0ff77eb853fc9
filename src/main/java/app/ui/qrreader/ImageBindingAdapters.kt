/*
 * Data-binding adapters that load images into ImageViews from string attributes, plus one adapter
 * that tints an icon from two flags. Strings containing the MediaStore album-art content URI are
 * decoded directly by BitmapLoader. Every other image goes through Glide with one shared
 * placeholder and error drawable, and GIF animation turned off. The artist and image thumbnail
 * adapters swap in a fixed drawable resource for empty values or PDF paths before loading.
 */
package app.ui.qrreader

import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import app.sortkey.BitmapLoader
import app.sortkey.DefaultGlideModel
import app.sortkey.FileGlideModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifOptions

@BindingAdapter(value = ["imageUrlArtistThumb"])
fun loadArtistThumb(imageView: ImageView, x: String?) {
    // Null or empty input loads a fixed drawable resource in place of the string.
    val model = if (x.isNullOrEmpty()) {
        2131231088
    } else {
        x
    }
    // MediaStore album art is decoded directly instead of going through Glide
    if (x != null && x.contains(android.provider.MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI.toString())) {
        imageView.setImageBitmap(BitmapLoader.loadThumbnail2(imageView.context, x))
    } else {
        Glide.with(imageView.context)
                .load(model)
                .placeholder(2131231286)
                .error(2131231286)
                .set(GifOptions.DISABLE_ANIMATION, true)
                .into(imageView)
    }
}

@BindingAdapter(value = ["imageUrlJacket"])
fun loadJacket(imageView: ImageView, x: String?) {
    // MediaStore album art is decoded directly instead of going through Glide
    if (x != null && x.contains(android.provider.MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI.toString())) {
        imageView.setImageBitmap(BitmapLoader.loadThumbnail2(imageView.context, x))
    } else {
        val isFile = (x != null && (x.startsWith("/") || x.startsWith("file://")))
        var rb = Glide.with(imageView.context)
            .load(x)
            .placeholder(2131231286)
            .error(2131231286)
        // Local paths get a file-based signature, everything else a shared one
        rb = if (isFile) {
            rb.signature(FileGlideModel(java.io.File(x!!.removePrefix("file://"))))
        } else {
            rb.signature(DefaultGlideModel)
        }
        rb.set(GifOptions.DISABLE_ANIMATION, true)
            .into(imageView)
    }
}

@BindingAdapter(value = ["imageUrlImageThumb"])
fun loadImageThumb(imageView: ImageView, x: String?) {
    // Only a lower-case ".pdf" suffix matches, so "scan.PDF" is still handed to Glide as a path.
    val model = if (x?.endsWith(".pdf") == true) {
        2131231248
    } else {
        x
    }
    Glide.with(imageView.context)
            .load(model)
            .placeholder(2131231286)
            .error(2131231286)
            .set(GifOptions.DISABLE_ANIMATION, true)
            .into(imageView)
}

@BindingAdapter(value = ["imageUrlVideoThumb"])
fun loadVideoThumb(imageView: ImageView, x: String?) {
    Glide.with(imageView.context)
            .load(x)
            .placeholder(2131231286)
            .error(2131231286)
            .set(GifOptions.DISABLE_ANIMATION, true)
            .into(imageView)
}

@BindingAdapter(value = ["addPlaylistIconDisabled", "addPlaylistIconSelected"], requireAll = false)
fun bindAddPlaylistIconTint(imageView: ImageView, x: Boolean?, y: Boolean?) {
    // Selected is checked before disabled, so an icon that is both gets the selected color.
    // Because requireAll = false, either flag may arrive null, and null counts as false.
    if (y == true) {
        imageView.setColorFilter(ContextCompat.getColor(imageView.context, 2131099704))
    } else if (x == true) {
        imageView.setColorFilter(ContextCompat.getColor(imageView.context, 2131100435))
    } else {
        imageView.setColorFilter(ContextCompat.getColor(imageView.context, 2131100436))
    }
}

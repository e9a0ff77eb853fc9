/*
 * Loads images as Bitmaps in two ways. loadImage suspends while a Glide request delivers its
 * result through a CoroutineBitmapTarget. loadThumbnail2 asks the ContentResolver for a MediaStore
 * thumbnail synchronously. Both cap the requested size at 1400 by 1400 pixels, and loadImage reads
 * a URI without a scheme as a plain file path.
 */
package app.sortkey

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.util.Size

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifOptions
import jp.zenraren.android.player.R

import java.io.File

import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

object BitmapLoader {
    /**
     * A failed load resumes with the default_image error drawable converted to a bitmap, so the
     * failure is not reported as an exception.
     */
    suspend fun loadImage(context: Context, uri: Uri?, maxWidth: Int = 1400, maxHeight: Int = 1400): Bitmap? {
        return suspendCoroutine { continuation ->
            val completed = Ref.BooleanRef()
            // A maxWidth of 2000 becomes 1400, while 800 stays 800.
            val width = if (maxWidth > 1400) 1400 else maxWidth
            val height = if (maxHeight > 1400) 1400 else maxHeight

            val target = CoroutineBitmapTarget(width, height, completed, continuation)

            var isExternal = false
            if (uri?.scheme == null || uri.scheme == "file") isExternal = true

            // スキームが無い場合はパスとしてファイルを読み込む
            val requestBuilder = if (uri?.scheme == null) {
                Glide.with(context).asBitmap().load(File(uri.toString()))
            } else {
                Glide.with(context).asBitmap().load(uri)
            }

            val glideRequestBuilder = requestBuilder
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)

            // The signature becomes part of Glide's cache key, so local-file URIs and other URIs
            // are keyed through different models.
            val glideRequest = if (isExternal) {
                val file = if (uri?.scheme == null) File(uri.toString()) else File(uri.path!!)
                glideRequestBuilder.signature(FileGlideModel(file)) // ローカルファイル用のモデルを使用
            } else {
                glideRequestBuilder.signature(DefaultGlideModel)
            }

            glideRequest
                .set(GifOptions.DISABLE_ANIMATION, true)
                .into(target)
        }
    }

    /**
     * Any exception from the lookup, which needs API 29 or later, makes the method return null.
     */
    fun loadThumbnail2(context: Context, imageUri: String): Bitmap? {
        val w = 1400
        val h = 1400

        val options2 = BitmapFactory.Options()
        // Only the bounds of a bundled resource are decoded, and they set the thumbnail size: a
        // 2000×900 resource asks for Size(1400, 900).
        options2.inJustDecodeBounds = true
        BitmapFactory.decodeResource(context.resources, 2131231286, options2)
        val width = if (options2.outWidth > w) w else options2.outWidth
        val height = if (options2.outHeight > h) h else options2.outHeight
        return try {
            context.contentResolver.loadThumbnail(
                MediaStore.setRequireOriginal(Uri.parse (imageUri)),
                Size(width, height),
                null
            )
        } catch (e: Exception) {
            null
        }
    }

}

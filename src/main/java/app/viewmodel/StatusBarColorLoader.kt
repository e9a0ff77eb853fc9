/*
 * Derives a status-bar color for an album detail screen from the album artwork. load suspends
 * while Glide loads the image as a bitmap into ColorTargetCallback, which receives a default
 * color, a shared Ref and the continuation. The color that resumes the coroutine is then written
 * to colorLiveData.
 */
package app.viewmodel

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.MediatorLiveData
import app.color.ColorTargetCallback
import com.bumptech.glide.Glide
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.LocalAlbumDetail
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

class StatusBarColorLoader(
    val owner: LocalAlbumDetailScreenViewModel,
    val detail: LocalAlbumDetail,
    val colorLiveData: MediatorLiveData<Int>
) {
    suspend fun load() {
        val context = owner.appContext
        val imageUrl = detail.album.imageUrl
        // The resource color handed to the callback as its default.
        val color = ContextCompat.getColor(context, R.color.local_album_detail_default_status_bar)
        val ref = Ref.ObjectRef<Any?>()
        val imageColor = suspendCoroutine<Int> { continuation ->
            Glide.with(context).asBitmap().load(imageUrl).into(
                ColorTargetCallback(
                    color,
                    ref,
                    continuation
                )
            )
        }
        // Alpha 150 out of 255 makes the color about 59% opaque. LiveData.setValue must run on the
        // main thread, so load has to resume there.
        colorLiveData.value = ColorUtils.setAlphaComponent(imageColor, 150)
    }
}

/*
 * Colors the status bar from the artist image. It suspends while Glide loads the image as a bitmap
 * into a ColorTargetCallback, which receives the primary-dark default and the continuation. The
 * function resumes once that callback resumes it.
 */
package app.viewmodel

import jp.zenraren.android.player.R
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.MediatorLiveData
import com.bumptech.glide.Glide
import kotlin.coroutines.suspendCoroutine
import app.color.ColorTargetCallback

internal suspend fun ArtistDetailHeaderViewModel.applyStatusBarColor(
    artistJacket: String,
    statusBarColor: MediatorLiveData<Int>
) {
    val applicationContext = this.applicationContext
    val defaultColor = ContextCompat.getColor(applicationContext, R.color.colorPrimaryDark)
    val colorAdapter = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
    val artistJacketColor = suspendCoroutine<Int> { continuation ->
        Glide.with(applicationContext)
            .asBitmap()
            .load(artistJacket)
            .run { ->
                into(ColorTargetCallback(defaultColor, colorAdapter, continuation))
            }
    }
    // Alpha 150 of 255 leaves the color about 59% opaque.
    statusBarColor.value = ColorUtils.setAlphaComponent(artistJacketColor, 150)
}

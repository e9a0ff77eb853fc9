package app.viewmodel

import androidx.core.content.ContextCompat
import androidx.lifecycle.MediatorLiveData
import app.color.ColorTargetCallback
import com.bumptech.glide.Glide
import jp.zenraren.android.player.R
import kotlinx.coroutines.suspendCancellableCoroutine

internal class BackgroundImageColorLoader(
    private val colorLiveData: MediatorLiveData<Int>,
    private val imageUrl: String?,
    private val playlistViewModel: MyPlaylistDetailViewModel,
) {
    suspend fun load() {
        // A null URL skips Glide and uses the fixed colour below.
        val color = if (imageUrl == null) {
            // 画像がない場合の既定値
            ContextCompat.getColor(playlistViewModel.applicationContext, 2131099680)
        } else {
            val context = playlistViewModel.applicationContext
            var color = ContextCompat.getColor(context, R.color.colorGray)
            // Suspends until ColorTargetCallback resumes the continuation or the load is cancelled
            // (a newer image); the gray color is passed to it.
            suspendCancellableCoroutine<Int> { continuation ->
                Glide.with(context).asBitmap()
                    .load(imageUrl)
                    .into(ColorTargetCallback(color, kotlin.jvm.internal.Ref.ObjectRef(), continuation))
            }
        }
        // LiveData.value must be set on the main thread; the caller launches in viewModelScope,
        // which uses Main.
        colorLiveData.value = color
    }
}

/*
 * Suspends until a Glide bitmap load of the album image feeds ColorTargetCallback, which resumes
 * the coroutine with an Int color. The color is then stored in the view model's count.
 */
package jp.zenraren.android.player.ui.fragment

import android.content.Context
import androidx.core.content.ContextCompat
import app.color.ColorTargetCallback
import app.viewmodel.LocalAlbumDetailViewModel
import com.bumptech.glide.Glide
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.LocalAlbumDetail
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

suspend fun LocalAlbumDetailFragment.loadAlbumImageColor(localAlbumDetail: LocalAlbumDetail, viewModel: LocalAlbumDetailViewModel) {
    val context:Context = requireContext()
    val imageUrl = localAlbumDetail.album.imageUrl
    val defaultColor = ContextCompat.getColor(context, R.color.fragment_background)
    // The continuation is passed to the callback, and execution stays here until the callback
    // resumes it.
    val color = suspendCoroutine<Int> {
        val req = Glide.with(context).asBitmap().load(imageUrl)
        req.into(ColorTargetCallback(defaultColor, Ref.ObjectRef<Any?>(), it))
    }
    viewModel.count.value = color
}

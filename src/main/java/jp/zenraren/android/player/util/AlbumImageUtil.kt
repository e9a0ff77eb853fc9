/*
 * Turns an optional image URL into a sealed result that is either a ready Glide load request or
 * NoImage, so callers branch on the result instead of checking the URL.
 */
package jp.zenraren.android.player.util

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

/** アルバム画像の読み込み */
object AlbumImageUtil {

    sealed class State {
        class Success(val requestBuilder: RequestBuilder<Drawable>) : State()
        /**
         * A null URL and an empty one both end here, and no Glide request is built.
         */
        object NoImage : State()
    }

    /**
     * アルバム画像のRequestBuilderを作成する。画像URLが無い場合は NoImage。
     */
    fun getRequestBuilderState(context: Context, imageUrl: String?): State =
        if (imageUrl.isNullOrEmpty()) State.NoImage
        else State.Success(Glide.with(context).load(imageUrl))
}

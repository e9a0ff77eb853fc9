/*
 * Shows one image page. The Image stored in the arguments under ARG_IMAGE supplies the content URI
 * bound to the layout. A Compose view in the same layout hosts DefaultDialogPositiveButton inside
 * the app theme.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.databinding.ScalableImageBinding
import app.player.ui.ZenraRenTheme
import app.ui.callbacks.ImagePageFragmentBase
import jp.zenraren.android.player.model.Image

/**
 * 画像 1 枚分のページを表示する fragment.
 *
 * 引数で受け取った [Image] の `contentUri` をそのまま binding に渡す。
 */
class ImagePageFragment : ImagePageFragmentBase() {

    companion object {
        const val ARG_IMAGE: String = "image"
    }

    val image: Image by lazy {
        // Read lazily on first access in onViewCreated. If the arguments or the ARG_IMAGE entry
        // are absent, the cast to non-null Image throws.
        arguments?.getSerializable(ARG_IMAGE) as Image
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view must come from the ScalableImageBinding layout. The !! turns a null bind result
        // into an exception.
        val binding = DataBindingUtil.bind<ScalableImageBinding>(view)!!
        // Lets lifecycle-aware values in the layout follow the view's lifecycle instead of the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setImageUrl(image.contentUri)

        binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        binding.composeView.setContent {
            ZenraRenTheme(darkTheme = false) {
                DefaultDialogPositiveButton()
            }
        }
    }
}

package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import app.player.ui.ZenraRenTheme
import app.ui.callbacks.BaseVideoQualityFragment
import dagger.hilt.android.AndroidEntryPoint
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.viewmodel.VideoQualityViewModel

/**
 * 動画画質設定画面のUIを描画するFragmentです。
 * Fragment内のUIはCompose UIで実装されています。
 */
@AndroidEntryPoint
class VideoQualityFragment : BaseVideoQualityFragment() {

    /**
     * The owner producer returns this fragment, so the ViewModel lives and dies with this screen.
     */
    val viewModel: VideoQualityViewModel by viewModels({ this })

    /**
     * @param inflater The LayoutInflater object that can be used to inflate any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's UI will be attached to.
     * The fragment should not add the view itself, but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The container is not used; the ComposeView is returned as the whole fragment view.
        return ComposeView(requireContext()).apply {
            // ビューツリーのライフサイクル破棄時にCompositionを破棄する
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ZenraRenTheme(false) {
                    // The fragment and the ComposeView are passed down so the content can call
                    // members of both.
                    VideoQualityContent(
                        fragment = this@VideoQualityFragment,
                        view = this@apply
                    )()
                }
            }
        }
    }

    @Composable
    fun MurketVideoQuality() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // getString reads the fragment's resources and needs the fragment attached; that holds
            // while this view is shown.
            Text(
                text = getString(R.string.video_quality_murket_title),
                modifier = Modifier.padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp),
                color = MaterialTheme.colors.onSurface,
                fontSize = 14.sp
            )

            MurketVideoQualityCheckGroup()

            Text(
                text = getString(R.string.video_quality_murket_description),
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
                color = MaterialTheme.colors.onSurface,
                fontSize = 12.sp
            )
        }
    }

    /**
     * 画質選択チェック群
     *
     * LazyColumnの中で画質の選択肢を表示します。
     * 選択状態の管理はViewModel内のStateの値で行います。
     *
     */
    @Composable
    fun MurketVideoQualityCheckGroup() {
        // The selection is read once and passed to every row, so a change to quality recomposes
        // the whole group.
        val currentSelected = viewModel.quality

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // The row count is fixed at three and does not depend on the ViewModel.
            items(3) { index ->
                QualityOptionItem(this@VideoQualityFragment, currentSelected)(this, index)
            }
        }
    }
}

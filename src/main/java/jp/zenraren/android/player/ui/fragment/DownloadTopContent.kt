package jp.zenraren.android.player.ui.fragment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.lifecycle.viewModelScope
import components.titleTopAppBar
import jp.zenraren.android.player.R
import kotlinx.coroutines.launch
import ui.compose.DownloadTopScreen
import app.viewmodel.DownloadTopClickItemCoroutine

class DownloadTopContent(private val fragment: DownloadTopFragment) {
    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is resolved from the fragment on every recomposition.
            val title: String = fragment.getString(R.string.Download)
            titleTopAppBar(title, 0f)
            DownloadTopScreen(
                onClickDownloadTopItem = {
                    fragment.viewModel.value.viewModelScope.launch {
                        DownloadTopClickItemCoroutine(
                            fragment.viewModel.value,
                            it
                        )
                    }
                }
            )
        }
    }
}

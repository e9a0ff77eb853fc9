package jp.zenraren.android.player.ui.fragment

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.model.isPakImage
import app.player.ui.ScreenshotPreventionOverlay

/**
 * Shows the full-screen overlay only for an image that is a pak image.
 */
@Composable
internal fun ImagePageFragment.DefaultDialogPositiveButton() {
	// 対象の画像の場合のみ全画面のオーバーレイを重ねる
	if (image.isPakImage()) {
		ScreenshotPreventionOverlay(
			modifier = Modifier.fillMaxSize(),
		)
	}
}

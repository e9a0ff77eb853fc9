package pakstartguide

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.fragment.DownloadMusic
import jp.zenraren.android.player.ui.fragment.PermissionRequest
import app.player.ui.DownloadScreenTopAppBar

@Composable
fun ScreenContentLambda(
    retryAction: DownloadMusic,
    permissionAction: PermissionRequest
) {
    val title = stringResource(R.string.PAK_initial_setting)
    // The back and help slots of the shared top bar carry the retry and permission actions.
    // remember rebuilds each wrapper only when its callback changes.
    DownloadScreenTopAppBar(
        titleStr = title,
        subTitleStr = "",
        onClickBack = remember(retryAction) { RetryActionLambda(retryAction, 0) },
        onClickHelp = remember(permissionAction) { PermissionActionLambda(permissionAction, 0) },
    )
}

/*
 * Lays the guide screen out in a Scaffold. ScreenContentLambda builds the top bar with both
 * actions, and the body receives the Scaffold padding so it starts below that bar.
 */
package pakstartguide

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.ui.fragment.DownloadMusic
import jp.zenraren.android.player.ui.fragment.PermissionRequest

@Composable
fun ScreenLambda(
    retryAction: DownloadMusic,
    permissionAction: PermissionRequest,
    emptyAction: Modifier,
    factory: GuideViewModel
) {
    Scaffold(
        topBar = { ScreenContentLambda(retryAction, permissionAction) }
    ) { paddingValues ->
        ScaffoldContentLambda(emptyAction, factory, paddingValues)
    }
}

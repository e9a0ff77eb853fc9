package ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Overload that calls the two-argument MusicStoreLogin with modifier and onClick.
 */
@Composable
fun MusicStoreLogin(
    modifier: Modifier,
    onClick: LoginNavigationAction,
    enabled: Boolean,
    state: RefreshAction
) = MusicStoreLogin(modifier, onClick)

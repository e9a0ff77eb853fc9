package app.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import h.A_2
import h.d_2

/**
 * Ignores its receiver and state argument and only reads the logo resource.
 */
internal val ErrorPlaceholderLambda: @Composable A_2.(d_2.b_2.b_3) -> Unit = {
    painterResource(R.drawable.logo)
}

package app.player.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import h.A_2
import h.d_2
import S5.c
import V0.b_2
import V0.i_2

/**
 * Fills the whole slot and ignores the receiver and state argument; visible is always true, so the
 * effect never switches off here.
 */
internal val LoadingPlaceholderLambda: @Composable A_2.(d_2.b_2.c_2) -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .c(
                visible = true,
                color = Color(0xFFE0E0E0),
                highlight = i_2(
                    highlightColor = Color.LightGray,
                    animationSpec = b_2.b_4.value,
                    dropOff = .6f,
                ),
            ),
    )
}

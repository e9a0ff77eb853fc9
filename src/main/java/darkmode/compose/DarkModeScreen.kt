/*
 * Builds a Compose screen for choosing one of three theme modes. DarkModeScreen reads the view
 * model's current ThemeMode and puts DarkModeHeader, with its back button, in a Scaffold's top
 * bar. It hands the mode and the view model to DarkModeBody, which passes the view model on as the
 * row click listener of DarkModeScreenContent. The content lists rows 0, 1 and 2 for DEFAULT,
 * LIGHT and DARK, reports a tapped row's index and marks the current mode's row with a check. The
 * label order and the ThemeMode-to-index mapping must stay in step.
 */
package darkmode.compose

import app.preferences.ThemeMode
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.zenraren.android.player.R
import jp.zenraren.android.player.feature.darkmode.DarkModeScreenViewModel
import jp.zenraren.android.player.ui.fragment.DarkModeNavigateUp

@Composable
fun DarkModeScreen(
    viewModel: DarkModeScreenViewModel,
    navigateUp: DarkModeNavigateUp,
) {
    // The value is read once per composition and passed down as a plain ThemeMode, so the rows
    // below never touch the view model directly.
    val state = viewModel.currentDarkModeState.value

    Scaffold(
        topBar = { DarkModeHeader(navigateUp = navigateUp) },
        content = { DarkModeBody(state, viewModel) }
    )
}

@Composable
fun DarkModeScreenContent(
    currentDarkModeState: ThemeMode,
    listener: DarkModeCallback
) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // The row index is what onDarkModeItemClick receives, so the callback must read 0 as
        // default, 1 as light and 2 as dark.
        items(count = 3) { num ->
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = { listener.onDarkModeItemClick(num) })
                    .padding(
                        horizontal = 16.dp,
                        vertical = 18.dp
                    )
            ) {
                // Despite its name, this 24dp value is the text height and the check icon's size,
                // not spacing.
                val padding = 24.dp
                // Reserves room for the icon beside the text; maxWidth is already reduced by the
                // 16dp horizontal padding, so on a 360dp wide list the text gets 360 - 32 - 24 =
                // 304dp.
                val itemWidth = maxWidth - padding
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Labels follow the row index; an index outside 0..2 would fall back to the
                    // default label.
                    Text(
                        text = when (num) {
                            0 -> stringResource(R.string.dark_mode_default)
                            1 -> stringResource(R.string.dark_mode_light)
                            2 -> stringResource(R.string.dark_mode_dark)
                            else -> stringResource(R.string.dark_mode_default)
                        },
                        modifier = Modifier
                            .width(itemWidth)
                            .height(padding)
                            .align(Alignment.CenterVertically),
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 14.sp,
                    )

                    // The when has no else branch, so adding a ThemeMode constant requires a new
                    // index here.
                    val currentMode = when (currentDarkModeState) {
                        ThemeMode.DEFAULT -> 0
                        ThemeMode.LIGHT -> 1
                        ThemeMode.DARK -> 2
                    }

                    // The three indices are distinct, so at most one row shows the check.
                    if (num == currentMode) {
                        Icon(
                            imageVector = Icons.Default.Check,
                            contentDescription = "Check Mark",
                            modifier = Modifier
                                .width(padding)
                                .height(padding),
                            tint = MaterialTheme.colors.primary
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun DarkModeHeader(navigateUp: DarkModeNavigateUp) {
    TopAppBar(
        title = { Text(text = stringResource(R.string.dark_mode_title)) },
        navigationIcon = {
            IconButton(onClick = navigateUp) {
                Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
            }
        },
        backgroundColor = MaterialTheme.colors.surface,
    )
}

@Composable
fun DarkModeBody(currentDarkModeState: ThemeMode, viewModel: DarkModeScreenViewModel) {
    // Passing the view model as listener requires it to implement DarkModeCallback.
    DarkModeScreenContent(currentDarkModeState = currentDarkModeState, listener = viewModel)
}

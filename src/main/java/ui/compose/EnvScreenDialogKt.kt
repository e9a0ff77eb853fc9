/*
 * Shows a dialog for choosing an environment: radio buttons pick one BuildChannel, and a confirm
 * button runs a supplied action. EnvScreenDialog reads the current channel from the view model's
 * LiveData and gives handler objects built from that view model to the dialog for selection and
 * confirmation. The dialog does not store the choice itself; a tap calls selectEnv, and the
 * checked button moves only when the new value comes back as selectedEnv.
 */
package ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.player.ui.ZenraRenTheme
import app.preferences.BuildChannel
import jp.zenraren.android.player.ui.viewmodel.EnvDialogViewModel

@Composable
fun EnvRadioButtonDialog(selectEnv: (BuildChannel) -> Unit, selectedEnv: BuildChannel, onClickConfirm: () -> Unit) {
    // The dialog starts visible. Remember keeps this flag across recompositions, and once it is
    // false nothing in this composable sets it back to true.
    val showDialog = remember { mutableStateOf(true) }
    val dialog = listOf(BuildChannel.DEVELOP, BuildChannel.STAGE, BuildChannel.DEVELOP_API_1)
    if (showDialog.value) {
        // Dismissing by tapping outside or pressing back only hides the dialog; unlike the confirm
        // button, it does not call onClickConfirm.
        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            confirmButton = {
                Button(
                    onClick = {
                        onClickConfirm()
                        showDialog.value = false
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("決定")
                }
            },
            title = { Text("環境選択") },
            text = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    dialog.forEach { env ->
                        RowEnvRadioButton(env, selectedEnv, selectEnv)
                    }
                }
            }
        )
    }
}

@Composable
fun EnvScreenDialog(viewModel: EnvDialogViewModel) {
    // NONE is used until the LiveData has a value, and each later change recomposes the dialog
    // with the new selection.
    val selectedEnv by viewModel.exposedEnvMode.observeAsState(BuildChannel.NONE)
    ZenraRenTheme(false) {
        EnvRadioButtonDialog(EnvSelectionHandler(viewModel), selectedEnv, EnvDialogRefreshAction(viewModel))
    }
}

@Composable
fun RowEnvRadioButton(env: BuildChannel, selectedEnv: BuildChannel, onOptionSelected: (BuildChannel) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        // A button is checked only when its env equals the selectedEnv the caller passes in.
        RadioButton(selected = (env == selectedEnv), onClick = {
            onOptionSelected(env)
        })
        Text(
            text = stringResource(env.resId),
            style = MaterialTheme.typography.body1.merge(),
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The label calls the same callback as the radio button, so tapping the text
                    // also selects that env.
                    onOptionSelected(env)
                })
    }
}

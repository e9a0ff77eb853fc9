/*
 * Holds three composable lambdas for an environment-selection dialog, each created once and
 * shared. One is a confirm button label, one is a title block with an instruction to press confirm
 * and relaunch, and one shows EnvRadioButtonDialog with BuildChannel.DEVELOP and the
 * IgnoreArgConsumer and EmptyAction objects as its arguments.
 */
package ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.preferences.BuildChannel

object EnvScreenDialogSingletons {
    /**
     * The RowScope receiver lets this label go straight into a row-content slot such as a
     * button's; its text reads "Confirm (exit app)".
     */
    @JvmField
    val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            style = MaterialTheme.typography.body1.merge(),
            text = "確定 (アプリ終了)",
        )
    }

    @JvmField
    val lambda2: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                style = MaterialTheme.typography.h6.merge(),
                text = "環境選択",
            )
            // A Spacer with only top padding leaves an 8 dp gap between the title and the
            // instruction text.
            Spacer(modifier = Modifier.padding(top = 8.dp))
            Text(
                style = MaterialTheme.typography.body2.merge(),
                text = "※ 環境選択後に「確定」を押下し、アプリを再度起動してください",
            )
        }
    }

    @JvmField
    val lambda3: @Composable () -> Unit = {
        EnvRadioButtonDialog(
            IgnoreArgConsumer,
            BuildChannel.DEVELOP,
            EmptyAction
        )
    }
}

/*
 * Runs the env dialog confirm coroutine in the view model's scope, so that work is cancelled when
 * the view model is cleared.
 */
package ui.compose

import androidx.lifecycle.viewModelScope
import app.viewmodel.EnvDialogConfirmCoroutine
import jp.zenraren.android.player.ui.viewmodel.EnvDialogViewModel
import kotlinx.coroutines.launch

/**
 * Launches [EnvDialogConfirmCoroutine] in the view model's scope.
 */
class EnvDialogRefreshAction(private val model: EnvDialogViewModel) : () -> Unit {
    override fun invoke() {
        // The launched coroutine's own scope goes in as the first argument, next to the model.
        model.viewModelScope.launch { EnvDialogConfirmCoroutine(this, model).invoke() }
    }
}

/*
 * Runs the migration from the old app and sets loadingState to true only once migrateAll returns
 * without throwing.
 */
package app.viewmodel

import jp.zenraren.android.player.ui.viewmodel.SplashViewModel

class SplashMigrateFromOldAppCoroutine(private val viewModel: SplashViewModel) {


    suspend fun invoke() {
        viewModel.oldAppMigrateUseCase.migrateAll()
        this@SplashMigrateFromOldAppCoroutine.viewModel.loadingState.value = true
    }
}

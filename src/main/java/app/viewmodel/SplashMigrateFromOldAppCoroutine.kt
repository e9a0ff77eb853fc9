package app.viewmodel

import jp.zenraren.android.player.ui.viewmodel.SplashViewModel

class SplashMigrateFromOldAppCoroutine(private val viewModel: SplashViewModel) {


    suspend fun invoke() {
        // loadingState is true while migrateAll runs and turns false only once it returns without throwing.
        this@SplashMigrateFromOldAppCoroutine.viewModel.loadingState.value = true
        viewModel.oldAppMigrateUseCase.migrateAll()
        this@SplashMigrateFromOldAppCoroutine.viewModel.loadingState.value = false
    }
}

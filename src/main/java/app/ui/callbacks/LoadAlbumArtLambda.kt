/*
 * Queues a one-off album art loading job through the settings view model's work manager.
 */
package app.ui.callbacks

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import jp.zenraren.android.player.ui.fragment.SettingsFragment
import jp.zenraren.android.player.worker.LoadAlbumArtWorker

class LoadAlbumArtLambda(private val fragment: SettingsFragment) :
    () -> Unit {
    override fun invoke() {
        // Under the unique name with KEEP, a new request is dropped while an earlier one under
        // that name is still pending or running.
        val request =
            OneTimeWorkRequest.Builder(LoadAlbumArtWorker::class.java).build()
        // 前回と同じ設定のジョブは実施しない
        fragment.settingsViewModel
            .workManager
            .beginUniqueWork("load_jacket", ExistingWorkPolicy.KEEP, request)
            .enqueue()
    }
}

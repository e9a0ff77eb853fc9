/*
 * Saves every album jacket through JacketDownloader as a background WorkManager job, running the
 * call on the IO dispatcher. Hilt supplies the Context and WorkerParameters through assisted
 * injection and the downloader from its graph. Any Exception from the save is logged and turned
 * into a failure. The input Data is returned as output data on both paths.
 */
package jp.zenraren.android.player.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.domain.JacketDownloader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * アルバムジャケットを作成する Worker
 */
@HiltWorker
class CreateAlbumArtWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val createAlbumArtUseCase: JacketDownloader
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        var isSuccess = true
        try {
            // coroutineScope does not return until the IO block finishes, so an exception from the
            // save reaches the catch below.
            coroutineScope {
                // ローカル側でのIO処理が入るので、ワーカースレッドを実行
                withContext(Dispatchers.IO) {
                    createAlbumArtUseCase.saveAllAlbumJackets(applicationContext)
                }
            }
        } catch (error: Exception) {
            isSuccess = false
            Logger.e(error)
        } finally {
            // 結果は常にここで返す
            return if (isSuccess) {
                Result.success(inputData)
            } else {
                Result.failure(inputData)
            }
        }
    }

    companion object
}

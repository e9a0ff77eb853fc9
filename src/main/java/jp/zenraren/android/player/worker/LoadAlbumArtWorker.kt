/*
 * Fills the jacket cache in order. It first saves all album jackets, then downloads whatever
 * album, video, music, album-image, pak image and pak product jackets are missing, all in one
 * block on the IO dispatcher. When every step succeeds it switches to Main to show a short toast.
 * Any Exception is logged and reported as failure. No output data is returned on either path.
 */
package jp.zenraren.android.player.worker

import android.content.Context
import android.widget.Toast
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.domain.AlbumJacketCacheManager
import app.domain.JacketDownloader
import jp.zenraren.android.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * アルバムジャケットを作成・読み込みし、完了時にトーストを表示する Worker
 */
@HiltWorker
class LoadAlbumArtWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParams: WorkerParameters,
    private val createAlbumArtUseCase: JacketDownloader,
    private val loadAlbumArtUseCase: AlbumJacketCacheManager,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        var isSuccess = true
        try {
            coroutineScope {
                // ローカル側でのIO処理が入るので、ワーカースレッドを実行
                withContext(Dispatchers.IO) {
                    // The steps run one after another, so an exception in any step skips the
                    // remaining downloads and the toast.
                    createAlbumArtUseCase.saveAllAlbumJackets(applicationContext)

                    loadAlbumArtUseCase.downloadMissingAlbumJackets(applicationContext)
                    loadAlbumArtUseCase.downloadMissingVideoJackets(applicationContext)
                    loadAlbumArtUseCase.downloadMissingMusicImages()
                    loadAlbumArtUseCase.downloadMissingAlbumImages()
                    loadAlbumArtUseCase.downloadMissingPakImages(applicationContext)
                    loadAlbumArtUseCase.downloadMissingPakProductJackets(applicationContext)
                }

                // A Toast must be shown from the main thread, hence the switch away from IO.
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.album_jacket_cache_download_complete),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
        } catch (error: Exception) {
            isSuccess = false
            Logger.e(error)
        } finally {
            // 結果は常にここで返す
            return if (isSuccess) {
                // Unlike CreateAlbumArtWorker, no input Data is passed through, so dependent work
                // gets nothing from this worker.
                Result.success()
            } else {
                Result.failure()
            }
        }
    }

    companion object
}

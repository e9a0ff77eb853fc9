/*
 * Declares one stream per download state for a Contents subtype, plus setters that replace the
 * downloading and queued lists.
 */
package app.download

import kotlinx.coroutines.flow.Flow

/**
 * コンテンツのダウンロード状態ごとの Flow と、状態の設定を提供する。
 */
interface ContentsFlows<Contents: jp.zenraren.android.player.model.Contents> {
    fun completedContentsFlow(): Flow<Contents>
    fun failedContentsFlow(): Flow<Contents>
    fun pausedContentsFlow(): Flow<Contents>
    /**
     * Emits a contents-and-progress pair or null, unlike the completed, failed and paused streams,
     * which emit plain contents.
     */
    fun downloadProgressFlow(): Flow<Pair<Contents, Float>?>
    fun queuedContentsFlow(): Flow<Contents?>
    fun downloadingContentsFlow(): Flow<Contents>
    fun setDownloadingContents(contentsList: List<Contents>)
    fun deletedContentsFlow(): Flow<Contents>
    fun setQueuedContents(contentsList: List<Contents>)
}

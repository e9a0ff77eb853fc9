package app.domain

import S5.f
import app.preferences.AudioQuality
import app.repository.LoginRepository
import app.repository.PlaybackRepository
import app.repository.PreferenceStorage
import flow.ops.c0_2

class MurketStoreUseCase(
    private val documentApi: LoginRepository,
    private val storage: PlaybackRepository,
    private val settings: PreferenceStorage
) {

    /**
     * 画質に応じてAPIパラメーターを変更
     */
    private fun getQualityParameter() : String {
        // The when has no else branch, so any new AudioQuality value needs its own parameter
        // string here.
        return settings.getStoredState().quality.let {
            when(it){
                AudioQuality.QUALITY_HIGH -> "MP4-1080p-Stereo"
                AudioQuality.QUALITY_NORMAL -> "MP4-720p-Stereo"
                AudioQuality.QUALITY_LOW -> "MP4-480p-Stereo"
            }
        }
    }

    /**
     * Each public call first runs documentApi.registerDevice(), then hands that result, the
     * consumer and a new view model built with this use case to f.
     */
    suspend fun downloadWithProgress(
        videoId: String,
        amount: Int,
        consumer: c0_2
    ) = documentApi.registerDevice()
        .f(consumer, ItemLocalMusicViewModel(this, videoId, amount, null))

    suspend fun observeDocuments(consumer: c0_2) = documentApi.registerDevice()
        .f(consumer, LocalVideoViewModel(this, null))

    suspend fun observeImages(consumer: c0_2) = documentApi.registerDevice()
        .f(consumer, HeaderFilterBindingBase(this, null))
}

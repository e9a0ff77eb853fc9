/*
 * Sends one analytics event with the music, video and image counts from the pak repository. Each
 * count goes into a Bundle through its parameter type, and the same keys and values are then
 * written to the log.
 */
package app.viewmodel

import android.os.Bundle
import analytics.AnalyticsEvent
import analytics.EventParam
import jp.zenraren.android.player.ui.viewmodel.SplashViewModel
import logging.Logger

internal class SendPakDownloadedCoroutine(val model: SplashViewModel) {

    suspend fun run() {
        val musicCount = model.pakUseCase.pakRepository.countMusic()
        val videoCount = model.pakUseCase.pakRepository.countVideo()
        val imageCount = model.pakUseCase.pakRepository.countImage()

        val event = AnalyticsEvent.PAK_DOWNLOADED_CONTENTS
        val bundle = Bundle()
        // These key strings are repeated literally in the log text below, so a changed key must be
        // changed in both places.
        EventParam.MUSIC_SAVED_COUNT.paramType.write(bundle, "楽曲保有数", musicCount)
        EventParam.VIDEO_SAVED_COUNT.paramType.write(bundle, "動画保有数", videoCount)
        EventParam.IMAGE_SAVED_COUNT.paramType.write(bundle, "画像保有数", imageCount)
        // The event is sent before the log line is written.
        model.firebaseAnalyticsHelper.firebaseAnalytics.logEvent(event.eventName, bundle)
        Logger.log(
            """
            event name:${event.eventName}
            param1 key:楽曲保有数, param1 value:$musicCount
            param2 key:動画保有数, param2 value:$videoCount
            param3 key:画像保有数, param3 value:$imageCount
            """.trimIndent()
        )
    }
}

/*
 * Builds Firebase Analytics events from key/value pairs, sends them, and echoes each one to the
 * debug log. Three general senders fill a Bundle by asking each EventParam's paramType to write
 * its value under its key. They then call logEvent with the event's name and log the same pairs
 * through Logger. The named helpers below choose the event, the parameters and their order, and
 * pass them to one of these senders. One instance is shared through getInstance, created on first
 * use from a Context and kept in a volatile field.
 */
package analytics

import android.Manifest.permission
import android.content.Context
import android.os.Bundle

import androidx.annotation.RequiresPermission

import com.google.firebase.analytics.FirebaseAnalytics

import logging.Logger

/**
 * Firebaseに対しイベントログを送信するクラス
 */
class FirebaseEventLogger private constructor(val firebaseAnalytics: FirebaseAnalytics){

    /**
     * イベントログを送る処理
     */
    fun logTenParamEvent(
        event: AnalyticsEvent,
        contentType: String,
        param1: EventParam<String>,
        value1: String,
        param2: EventParam<String>,
        value2: String,
        param3: EventParam<String>,
        value3: String,
        param4: EventParam<String>,
        value4: String,
        param5: EventParam<String>,
        value5: String,
        param6: EventParam<String>,
        value6: String,
        param7: EventParam<String>,
        value7: String,
        param8: EventParam<String>,
        value8: String,
        param9: EventParam<String>,
        value9: String,
        param10: EventParam<String>,
        value10: String
    ) {
        // The content type always goes in first, under EventParam.CONTENT_TYPE, ahead of the ten
        // caller-chosen pairs, so this sender writes eleven entries per event.
        val params = Bundle().apply {
            EventParam.CONTENT_TYPE.paramType.write(this, EventParam.CONTENT_TYPE.key, contentType)
            param1.paramType.write(this, param1.key, value1)
            param2.paramType.write(this, param2.key, value2)
            param3.paramType.write(this, param3.key, value3)
            param4.paramType.write(this, param4.key, value4)
            param5.paramType.write(this, param5.key, value5)
            param6.paramType.write(this, param6.key, value6)
            param7.paramType.write(this, param7.key, value7)
            param8.paramType.write(this, param8.key, value8)
            param9.paramType.write(this, param9.key, value9)
            param10.paramType.write(this, param10.key, value10)
        }

        // The Bundle is complete before logEvent is called, and the debug line is written only
        // after the event has been handed to Firebase.
        firebaseAnalytics.logEvent(event.eventName, params)
        Logger.debug(
            """
            event name:${event.eventName}
            param1 key:${EventParam.CONTENT_TYPE.key}, param1 value:$contentType
            param2 key:${param1.key}, param2 value:$value1
            param3 key:${param2.key}, param3 value:$value2
            param4 key:${param3.key}, param4 value:$value3
            param5 key:${param4.key}, param5 value:$value4
            param6 key:${param5.key}, param6 value:$value5
            param7 key:${param6.key}, param7 value:$value6
            param8 key:${param7.key}, param8 value:$value7
            param9 key:${param8.key}, param9 value:$value8
            param10 key:${param9.key}, param10 value:$value9
            param11 key:${param10.key}, param10 value:$value10            
            """.trimIndent()
        )
    }

    /**
     * スクリーン用のイベント。
     * 通常のイベントと異なり、スクリーン系の共通Parmaramをセットする。
     */
    fun logScreenEvent(
        event: AnalyticsEvent,
        screenClass: String,
        screenName: String,
        param1: EventParam<String>,
        value1: String,
        param2: EventParam<String>,
        value2: String,
    ) {
        // Screen class and screen name are written before the two caller-supplied pairs, so every
        // screen event carries these two common entries plus two more.
        val params = Bundle().apply {
            EventParam.SCREEN_CLASS.paramType.write(this, EventParam.SCREEN_CLASS.key, screenClass)
            EventParam.SCREEN_NAME.paramType.write(this, EventParam.SCREEN_NAME.key, screenName)
            param1.paramType.write(this, param1.key, value1)
            param2.paramType.write(this, param2.key, value2)
        }

        firebaseAnalytics.logEvent(event.eventName, params)
        Logger.debug(
            """
            event name:${event.eventName}
            param1 key:${EventParam.SCREEN_CLASS.key}, param1 value:$screenClass
            param2 key:${EventParam.SCREEN_NAME.key}, param2 value:$screenName
            param3 key:${param1.key}, param3 value:$value1
            param4 key:${param2.key}, param4 value:$value2
            """.trimIndent()
        )
    }

    /**
     * The type parameters tie each value's type to its EventParam's type, so a value of the wrong
     * type for its key is rejected at compile time. The other two senders accept only String
     * values.
     */
    fun <V1 : Any, V2 : Any, V3 : Any, V4 : Any, V5 : Any> logFiveParamEvent(
        event: AnalyticsEvent,
        param1: EventParam<V1>,
        value1: V1,
        param2: EventParam<V2>,
        value2: V2,
        param3: EventParam<V3>,
        value3: V3,
        param4: EventParam<V4>,
        value4: V4,
        param5: EventParam<V5>,
        value5: V5
    ) {
        // No common entry such as content type or screen class is added here; only the five
        // supplied pairs reach the Bundle.
        val params = Bundle().apply {
            param1.paramType.write(this, param1.key, value1)
            param2.paramType.write(this, param2.key, value2)
            param3.paramType.write(this, param3.key, value3)
            param4.paramType.write(this, param4.key, value4)
            param5.paramType.write(this, param5.key, value5)
        }

        firebaseAnalytics.logEvent(event.eventName, params)
        Logger.debug(
            """
            event name:${event.eventName}
            param1 key:${param1.key}, param1 value:$value1
            param2 key:${param2.key}, param2 value:$value2
            param3 key:${param3.key}, param3 value:$value3
            param4 key:${param4.key}, param4 value:$value4
            param5 key:${param5.key}, param5 value:$value5
            """.trimIndent()
        )
    }

    /**
     * エクストラメソッド
     */

    fun logCancelDownload(screenClass: String, itemType: String, service: String) {
        // The screen name is looked up from the screen class, so callers pass only the class. The
        // other screen helpers below do the same.
        val screenName = ScreenNameMap.getScreenName(screenClass)

        logScreenEvent(
            event = AnalyticsEvent.CANCEL_DOWNLOAD,
            screenClass = screenClass,
            screenName = screenName,
            param1 = EventParam.ITEM_TYPE,
            value1 = itemType,
            param2 = EventParam.SERVICE,
            value2 = service
        )
    }

    /**
     * 再生カウントのためのイベントをログ
     */
    fun logPlayCounted(params: PlayCountedParams) {
        // Each PlayCountedParams field maps to its own EventParam. contentType uses the dedicated
        // content-type slot rather than one of the ten numbered pairs.
        logTenParamEvent(
            event = AnalyticsEvent.PLAY_COUNTED,
            contentType = params.contentType,
            param1 = EventParam.ARTIST_ID,
            value1 = params.artistId,
            param2 = EventParam.ALBUM_ID,
            value2 = params.albumId,
            param3 = EventParam.TRACK_ID,
            value3 = params.trackId,
            param4 = EventParam.PAK_ID,
            value4 = params.pakId,
            param5 = EventParam.ARTIST_NAME,
            value5 = params.artistName,
            param6 = EventParam.ALBUM_NAME,
            value6 = params.albumName,
            param7 = EventParam.TRACK_NAME,
            value7 = params.trackName,
            param8 = EventParam.PAK_NAME,
            value8 = params.pakName,
            param9 = EventParam.PAK_ARTIST_ID,
            value9 = params.pakArtistId,
            param10 = EventParam.PAK_ARTIST_NAME,
            value10 = params.pakArtistName
        )
    }

    /**
     * Download start needs three extra values besides the screen pair, but logScreenEvent takes
     * only two, so this helper uses the five-value sender.
     */
    fun logStartDownload(screenClass: String, itemType: String, service: String, communicationEnvironment: String) {
        val screenName = ScreenNameMap.getScreenName(screenClass)

        // Screen class and screen name are passed here as ordinary pairs 1 and 2, which writes the
        // same keys that logScreenEvent would add itself.
        logFiveParamEvent(
            event = AnalyticsEvent.START_DOWNLOAD,
            param1 = EventParam.SCREEN_CLASS,
            value1 = screenClass,
            param2 = EventParam.SCREEN_NAME,
            value2 = screenName,
            param3 = EventParam.ITEM_TYPE,
            value3 = itemType,
            param4 = EventParam.SERVICE,
            value4 = service,
            param5 = EventParam.COMMUNICATION_ENVIRONMENT,
            value5 = communicationEnvironment
        )
    }

    fun logStartMusic(screenClass: String, playbackType: String, downloadSource: String) {
        val screenName = ScreenNameMap.getScreenName(screenClass)

        // Sends the same parameter set as logStartVideo; only the event differs.
        logScreenEvent(
            event = AnalyticsEvent.START_MUSIC,
            screenClass = screenClass,
            screenName = screenName,
            param1 = EventParam.PLAYBACK_TYPE,
            value1 = playbackType,
            param2 = EventParam.DOWNLOAD_SOURCE,
            value2 =
            downloadSource
        )
    }

    fun logStartVideo(screenClass: String, playbackType: String, downloadSource: String) {
        val screenName = ScreenNameMap.getScreenName(screenClass)
        logScreenEvent(
            event = AnalyticsEvent.START_VIDEO,
            screenClass = screenClass,
            screenName = screenName,
            param1 = EventParam.PLAYBACK_TYPE,
            value1 = playbackType, param2 = EventParam.DOWNLOAD_SOURCE,
            value2 = downloadSource
        )
    }

    /**
     * ユーザプロパティをセットする関数。
     * ※ユーザプロパティは全イベントにセットされるので、注意が必要。
     */
    fun setUserProperty(status: UserStatus) {
        // The result of describe() is used both as the property name in the log line and as the
        // name passed to Firebase, with status.value as the value.
        Logger.debug("Firebase UserProperty name:${status.describe()}, value:${status.value}")
        firebaseAnalytics.setUserProperty(
            status.describe(),
            status.value
        )
    }

    /**
     * インスタンス作るだけ
     */
    companion object {

        /**
         * Volatile makes a write of instance by one thread visible to threads that read it outside
         * the lock in getInstance.
         */
        @Volatile
        private var instance: FirebaseEventLogger? = null

        /**
         * Lint requires callers of getInstance to hold all three of these permissions.
         */
        @RequiresPermission(allOf = [
            permission.INTERNET,
            permission.ACCESS_NETWORK_STATE,
            permission.WAKE_LOCK
        ])
        /**
         * Double-checked locking: the first read skips the lock once an instance exists. The
         * second read, inside synchronized, means only one logger is ever built. For example, if
         * two threads both see null, the second to enter the lock finds the first thread's
         * instance and returns it.
         */
        fun getInstance(context: Context) = instance ?: synchronized(this) {
            // The Context is used only by the call that builds the instance; later calls return
            // the cached logger and ignore their context argument.
            instance ?: FirebaseEventLogger(FirebaseAnalytics.getInstance(context)).also { instance = it }
        }
    }
}

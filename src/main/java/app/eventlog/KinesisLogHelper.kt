/*
 * Turns music and video play and download events into JSON records and writes each one to an
 * Amazon Kinesis stream. The client and stream are fixed once in the constructor from the app
 * environment. Public entry points normalize their identifiers and pass through
 * sendEventToKinesisWithAlacarteId or sendEventWithSettings. Those call sendEventToKinesis, which
 * only builds the KinesisLogData (device, account and label included), then putEventRecord, which
 * serializes it and does the blocking putRecord call. Each failure along the way is logged and
 * returned as Result.Error rather than thrown, except the non-null assertions on the model
 * arguments, which throw before any try block.
 */
package app.eventlog

import android.content.Context
import android.text.TextUtils
import logging.Logger
import app.repository.AlacarteRightsRepository
import app.repository.LoginRepository
import app.repository.PreferenceStorage
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.regions.Regions
import com.amazonaws.services.kinesis.AmazonKinesisClient
import com.amazonaws.services.kinesis.model.PutRecordRequest
import jp.zenraren.android.player.model.AppEnvironment
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalPak
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.PakRightsVideoImpl
import jp.zenraren.android.player.model.ZenraRenRightsVideoImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.Video
import java.nio.ByteBuffer
import java.nio.charset.Charset
import org.json.JSONObject

/**
 * Holds one AmazonKinesisClient per instance, so each instance builds its own Cognito credentials
 * provider; the repositories are read on every event to fill device, account, label and missing
 * catalog ids.
 */
class KinesisLogHelper(
    private val context: Context,
    private val environment: AppEnvironment,
    private val loginRepository: LoginRepository,
    private val settingsRepository: PreferenceStorage,
    private val alacarteRightsRepository: AlacarteRightsRepository
) {
    /**
     * Set once in init to the production or staging stream and used as the target of every
     * PutRecordRequest.
     */
    private val streamName: String
    /**
     * Built in init with a fixed ap-northeast-1 endpoint; putEventRecord calls it synchronously,
     * so sends block the calling thread.
     */
    private val kinesisClient: AmazonKinesisClient

    /**
     * Identity pool ids and stream names come in pairs; init always picks the PROD pair or the STG
     * pair together, never one of each.
     */
    companion object {
        // キネシスストリーム - stg(dev)/prod
        const val KINESIS_IDENTITY_ID_STG =
            "ap-northeast-1:YOUR_IDENTITY_POOL_ID_STG"

        const val KINESIS_IDENTITY_ID_PROD =
            "ap-northeast-1:YOUR_IDENTITY_POOL_ID_PROD"

        const val KINESIS_DILIVERY_STREAM_STG =
            "rhcp-ppass-actionlog-in-dev-example"

        const val KINESIS_DILIVERY_STREAM_PROD =
            "rhcp-ppass-actionlog-in-pro-example"

        /**
         * Written as the option flag only when a caller of sendEventToKinesisWithAlacarteId passes
         * optionFlag = true.
         */
        const val RESULT_FLAG_ON = 1

        /**
         * Sent as device_div in every record; no caller can change it.
         */
        const val DEVICE_DIV_NONE = 0
    }

    /**
     * Both vals must be assigned in every branch before the client is built, which is why the
     * identity id and stream name are chosen together here.
     */
    init {
        val kinesisIdentityId: String
        // Any non-product environment, not only a staging one, falls into the STG branch.
        if (environment.isProduct()) {
            kinesisIdentityId = KINESIS_IDENTITY_ID_PROD
            streamName = KINESIS_DILIVERY_STREAM_PROD
        } else {
            kinesisIdentityId = KINESIS_IDENTITY_ID_STG
            streamName = KINESIS_DILIVERY_STREAM_STG
        }

        // Initialize the Amazon Cognito credentials provider
        val cognitoProvider = CognitoCachingCredentialsProvider(
            context,
            kinesisIdentityId,
            Regions.AP_NORTHEAST_1
        )
        // The caching provider stores the Cognito identity and temporary credentials, so later
        // requests can reuse them without fetching a new identity each time.
        kinesisClient = AmazonKinesisClient(cognitoProvider)
        // The endpoint is fixed to the same region as the credentials provider, whatever the
        // environment.
        kinesisClient.setEndpoint("kinesis.ap-northeast-1.amazonaws.com")
    }

    /**
     * Sends actionDiv 6 with logDiv 4 and passes no option flag, so the record carries none
     * despite the method name; ids are passed on for positive filtering and lookup.
     */
    suspend fun sendMusicLogWithFlag(
        albumTitle: String?,
        title: String?,
        artistName: String?,
        trackNo: Int,
        trackId: Long? = null,
        artistId: Long? = null,
        albumId: Long? = null,
        userAgent: String? = null
    ): Result<Unit> {
        return sendEventToKinesisWithAlacarteId(
            6,
            4,
            title,
            albumTitle,
            artistName,
            trackNo,
            null,
            trackId,
            artistId,
            albumId,
            userAgent
        )
    }

    /**
     * Same as sendMusicLogWithFlag except logDiv is 5.
     */
    suspend fun sendMusicLogDiv5(
        albumTitle: String?,
        title: String?,
        artistName: String?,
        trackNo: Int,
        trackId: Long? = null,
        artistId: Long? = null,
        albumId: Long? = null,
        userAgent: String? = null
    ): Result<Unit> {
        return sendEventToKinesisWithAlacarteId(
            6,
            5,
            title,
            albumTitle,
            artistName,
            trackNo,
            null,
            trackId,
            artistId,
            albumId,
            userAgent
        )
    }

    /**
     * Passes no track id, so the catalog lookup in sendEventToKinesisWithAlacarteId never runs and
     * only the text fields and trackNo reach the record.
     */
    suspend fun sendAlacarteLog(
        albumTitle: String?,
        title: String?,
        artistName: String?,
        trackNo: Int
    ): Result<Unit> {
        return sendEventToKinesisWithAlacarteId(
            7,
            4,
            title,
            albumTitle,
            artistName,
            trackNo,
            trackId = null,
            artistId = null,
            albumId = null,
            userAgent = null
        )
    }

    /**
     * Same as sendAlacarteLog except logDiv is 5.
     */
    suspend fun sendAlacarteLogDiv5(
        albumTitle: String?,
        title: String?,
        artistName: String?,
        trackNo: Int
    ): Result<Unit> {
        return sendEventToKinesisWithAlacarteId(
            7,
            5,
            title,
            albumTitle,
            artistName,
            trackNo,
            trackId = null,
            artistId = null,
            albumId = null,
            userAgent = null
        )
    }

    /**
     * Despite its name this only assembles the record and sends nothing; the data goes out only
     * when a caller hands the returned KinesisLogData to putEventRecord.
     */
    @Suppress("LongParameterList")
    suspend fun sendEventToKinesis(
        actionDiv: Int,
        logDiv: Int,
        title: String?,
        albumTitle: String?,
        artistName: String?,
        trackNo: Int?,
        optionFlag: Int?,
        trackId: Long?,
        artistId: Long?,
        albumId: Long?,
        userAgent: String?
    ): Result<KinesisLogData> {
        Logger.tag("KinesisLog").debug("sendEventToKinesis actionDiv:$actionDiv logDiv:$logDiv title:$title, albumTitle:$albumTitle, artistName:$artistName")
        return try {
            val kinesisData = KinesisLogData.KinesisLogDataBuilder(
                context,
                environment,
                actionDiv,
                logDiv
            )
            // Each call reads the stored device id, so the id in effect at send time is used.
            kinesisData.deviceId = settingsRepository.getStoredDeviceId()
            kinesisData.artistName = artistName
            kinesisData.title = title
            kinesisData.trackNo = trackNo
            // Null arguments are skipped here, so the builder keeps whatever default it has for
            // optionFlag, albumTitle, albumId and userAgent.
            if (optionFlag != null) kinesisData.optionFlag = optionFlag
            if (albumTitle != null) kinesisData.albumTitle = albumTitle
            // Long to Int keeps only the low 32 bits, so an album id of 4294967297 is sent as 1.
            if (albumId != null) kinesisData.albumId = albumId.toInt()
            // Ids are stored as strings; a null id stays null rather than becoming the text
            // "null".
            kinesisData.trackId = trackId?.toString()
            kinesisData.artistId = artistId?.toString()
            if (userAgent != null) kinesisData.userAgent = userAgent
            // The account comes from the login for service id 1; a failed lookup or an empty
            // accountId leaves the account field unset, and the event is still logged.
            val loginResult = loginRepository.getLoginByServiceId(1L)
            if (loginResult is Result.Success) {
                if (loginResult.data!!.accountId.isNotEmpty()) {
                    kinesisData.accountId = loginResult.data.accountId
                }
            }
            // An empty stored label is skipped so the builder's own labelName remains.
            val label = settingsRepository.getStoredLabel().data
            if (label.isNotEmpty()) {
                kinesisData.labelName = label
            }

            // The record is returned together with the builder's environment and context; nothing
            // is sent yet.
            Result.Success(
                KinesisLogData(
                    kinesisData.environment,
                    kinesisData.context,
                    kinesisData
                )
            )
        } catch (e: Exception) {
            // Any exception here, including a failed non-null assertion on the login data, is
            // logged and becomes Result.Error, so no record is sent for this event.
            Logger.error(e)
            Result.Error(e)
        }
    }

    /**
     * Field order in the JSON follows the put order below; a JSON error during building is caught
     * and only logged, and then the send step still runs.
     */
    private fun putEventRecord(kinesisData: KinesisLogData): Result<Unit> {
        var jsonData: JSONObject? = null
        try {
            jsonData = JSONObject()
            val timestamp = JSONObject()
            // The timestamp is wrapped in its own object and later stored under the key keen as a
            // nested object.
            timestamp.put("timestamp", kinesisData.timestamp)
            jsonData.accumulate("music_id", KinesisLogData.encodeValue(kinesisData.musicId))
            jsonData.accumulate("track_no", KinesisLogData.encodeValue(kinesisData.trackNo))
            // A lyric flag of 0 becomes null, and put with a null value removes the key, so
            // get_lyric_flag is left out of the record when the flag is 0.
            var flag = kinesisData.lyricFlag
            if (flag != null && flag == 0) flag = null
            jsonData.put("get_lyric_flag", flag)
            jsonData.put("action_div", kinesisData.actionDiv)
            jsonData.put("log_div", kinesisData.logDiv)
            jsonData.put("user_agent", kinesisData.userAgent)
            jsonData.put("action_date", kinesisData.actionDate)
            jsonData.put("product_id", kinesisData.productId)
            jsonData.accumulate("music_name", KinesisLogData.encodeValue(kinesisData.musicName))
            jsonData.accumulate("artist_id", KinesisLogData.encodeValue(kinesisData.artistId))
            jsonData.put("device_div", DEVICE_DIV_NONE)
            jsonData.put("option_field_1", kinesisData.optionField1)
            jsonData.put("option_field_2", kinesisData.optionField2)
            // Adds the nested object built above, giving for example "keen":{"timestamp":...}.
            jsonData.put("keen", timestamp)
            jsonData.put("stage_flag", kinesisData.stageFlag)
            jsonData.put("option_field_3", kinesisData.optionField3)
            jsonData.put("option_field_4", kinesisData.optionField4)
            jsonData.put("product_name", kinesisData.productName)
            jsonData.put("device_name", kinesisData.deviceName)
            jsonData.put("#UUID", kinesisData.uuid)
            jsonData.accumulate("artist_name", KinesisLogData.encodeValue(kinesisData.artistName))
        } catch (e: java.lang.Exception) {
            // A partially built object is not sent
            jsonData = null
            Logger.warn(e)
        }
        // The replacements run in this order so that a double tab becomes a comma before single
        // tabs are stripped: "a\t\tb" becomes "a,b", but with the order reversed it would become
        // "ab".
        var jsonDataString = jsonData.toString()
        jsonDataString = jsonDataString.replace("\t\t", ",")
        jsonDataString = jsonDataString.replace("\t", "")
        jsonDataString = jsonDataString.replace("\r", "")
        jsonDataString = jsonDataString.replace("\n", "")
        Logger.tag("KinesisLog").info("sendEventToKinesis json data:$jsonDataString")
        return try {
            // An empty string is logged as no data and still counts as success, so callers cannot
            // tell it apart from a record that was sent.
            if (!TextUtils.isEmpty(jsonDataString)) {
                val putRecordRequest = PutRecordRequest()
                putRecordRequest.streamName = streamName
                // The partition key is the current time in milliseconds, so records spread over
                // shards by time; two records in the same millisecond share a key and go to the
                // same shard.
                putRecordRequest.partitionKey = System.currentTimeMillis().toString()
                // The payload is the UTF-8 bytes of the flattened JSON, wrapped without copying
                // into the request's ByteBuffer.
                val charset = Charset.forName("UTF-8")
                val bytes = jsonDataString.toByteArray(charset)
                putRecordRequest.data = ByteBuffer.wrap(bytes)
                val result = kinesisClient.putRecord(putRecordRequest)
                Logger.tag("KinesisLog").debug("Successfully put record, partitionKey:" + putRecordRequest.partitionKey
                        + ", shardId:" + result.shardId
                        + ", sequenceNumber:" + result.sequenceNumber)
            } else {
                Logger.info("no data.")
            }
            // Reached after a successful putRecord or after the no-data branch; errors from the
            // client are logged and returned as Result.Error.
            return Result.Success(Unit)
        } catch (e: Exception) {
            Logger.error(e)
            Result.Error(e)
        }
    }

    /**
     * Takes the numbers as text, and unlike sendEventToKinesisWithAlacarteId it neither drops
     * non-positive ids nor looks up missing ones, and it always sends a null user agent.
     */
    @Suppress("LongParameterList")
    suspend fun sendEventWithSettings(
        actionDiv: Int,
        logDiv: Int,
        title: String?,
        albumTitle: String?,
        artistName: String?,
        trackNoText: String?,
        optionFlag: Int?,
        trackIdText: String?,
        artistIdText: String?,
        albumId: Long?
    ): Result<Unit> {
        // Text that does not parse becomes null rather than failing: "12" gives 12, while "12a" or
        // "" gives null.
        val trackNo = if (trackNoText != null) {
            trackNoText.toIntOrNull()
        } else null
        val trackId = if (trackIdText != null) {
            trackIdText.toLongOrNull()
        } else null
        val artistId = if (artistIdText != null) {
            artistIdText.toLongOrNull()
        } else null
        val sendKinesisResult = sendEventToKinesis(
            actionDiv,
            logDiv,
            title,
            albumTitle,
            artistName,
            trackNo,
            optionFlag,
            trackId,
            artistId,
            albumId,
            null
        )
        // A failed build result is returned as is; the cast only changes its type parameter, which
        // is erased at runtime.
        return if (sendKinesisResult is Result.Success) {
            putEventRecord(sendKinesisResult.data!!)
        } else sendKinesisResult as Result<Unit>
    }

    /**
     * Normalizes the ids, fills missing artist, album and track number from the catalog when it
     * can, and then builds and sends one record.
     */
    @Suppress("LongParameterList")
    suspend fun sendEventToKinesisWithAlacarteId(
        actionDiv: Int,
        logDiv: Int,
        title: String?,
        albumTitle: String?,
        artistName: String?,
        trackNo: Int?,
        optionFlag: Boolean? = null,
        trackId: Long?,
        artistId: Long? = null,
        albumId: Long? = null,
        userAgent: String?
    ): Result<Unit> {
        // Only positive ids are kept: artistId 0 or -1 is treated the same as a missing one and
        // becomes null.
        var artistIdInternal = if (artistId != null && 0 < artistId) {
            artistId
        } else null
        var albumIdInternal = if (albumId != null && 0 < albumId) {
            albumId
        } else null
        var trackNoInternal = trackNo
        val trackIdInternal = if (trackId != null && 0 < trackId) {
            trackId
        } else null
        // アーティストIDとアルバムIDが揃っていない場合は、楽曲IDから補完する
        if ((artistIdInternal == null || albumIdInternal == null) && trackId != null) {
            // This lookup runs only when the artist or album id is still missing. It uses the raw
            // trackId, so it also runs for a trackId of 0, which is itself left out of the record.
            val alacarteRightsResult = alacarteRightsRepository.deleteAlacarteRights(trackId)
            if (alacarteRightsResult is Result.Success) {
                // Each looked-up value replaces the current one only if it is positive, so a value
                // of 0 from the repository keeps the caller's value, which may be null.
                if (0 < alacarteRightsResult.data!!.artistId) {
                    artistIdInternal = alacarteRightsResult.data.artistId
                }
                if (0 < alacarteRightsResult.data.albumId) {
                    albumIdInternal = alacarteRightsResult.data.albumId
                }
                if (0 < alacarteRightsResult.data.trackNo) {
                    trackNoInternal = alacarteRightsResult.data.trackNo
                }
            }
        }
        // The Boolean is mapped to RESULT_FLAG_ON only for true; false and null both leave the
        // flag null, so sendEventToKinesis keeps the builder default.
        var optionFlagInternal: Int? = null
        if (optionFlag == true) {
            optionFlagInternal = RESULT_FLAG_ON
        }
        val sendKinesisResult = sendEventToKinesis(
            actionDiv,
            logDiv,
            title,
            albumTitle,
            artistName,
            trackNoInternal,
            optionFlagInternal,
            trackIdInternal,
            artistIdInternal,
            albumIdInternal,
            userAgent
        )
        // Only a successfully built record reaches putEventRecord; the result of that send is what
        // the caller gets.
        return if (sendKinesisResult is Result.Success) {
            putEventRecord(sendKinesisResult.data)
        } else sendKinesisResult as Result<Unit>
    }

    /**
     * Sends actionDiv 1 with logDiv 1; a null music throws here, outside any try. Only LocalMusic
     * supplies a track id, parsed from cloudTrackId, where text that is not a number gives null. A
     * LocalPak passes its pakId in the user agent slot.
     */
    suspend fun logMusicPlay(music: Music?): Result<Unit> {
        return sendEventToKinesisWithAlacarteId(
            1,
            1,
            music!!.title,
            music.albumTitle,
            music.artistName,
            music.trackNo,
            null,
            if (music is LocalMusic) music.cloudTrackId.toLongOrNull() else null,
            null,
            null,
            if (music is LocalPak) music.pakId else null
        )
    }

    /**
     * Sends actionDiv 1 with logDiv 7 and passes all three ids; ids that are not positive are
     * dropped, and a missing artist or album id can be filled from the catalog using trackId. The
     * pak id goes in the user agent field as text.
     */
    suspend fun logPakVideoPlay(video: PakRightsVideoImpl): Result<Unit> {
        return sendEventToKinesisWithAlacarteId(
            1,
            7,
            video.title,
            video.albumTitle,
            video.artistName,
            video.trackNo,
            null,
            video.trackId,
            video.artistId,
            video.albumId,
            video.pakId.toString()
        )
    }

    /**
     * Same as logPakVideoPlay but with no user agent value.
     */
    suspend fun logZenraRenVideoPlay(video: ZenraRenRightsVideoImpl): Result<Unit> {
        return sendEventToKinesisWithAlacarteId(
            1,
            7,
            video.title,
            video.albumTitle,
            video.artistName,
            video.trackNo,
            null,
            video.trackId,
            video.artistId,
            video.albumId,
            null
        )
    }

    /**
     * Sends actionDiv 1 with logDiv 6; ids come only from a ZenraRenRightsVideoImpl, and the pak
     * id only from a LocalPak, so any other video sends text fields and trackNo alone. A null
     * video throws before the try block.
     */
    suspend fun logVideoPlay(video: Video?): Result<Unit> {
        return sendEventToKinesisWithAlacarteId(
            1,
            6,
            video!!.title,
            video.albumTitle,
            video.artistName,
            video.trackNo,
            null,
            if (video is ZenraRenRightsVideoImpl) video.trackId else null,
            if (video is ZenraRenRightsVideoImpl) video.artistId else null,
            if (video is ZenraRenRightsVideoImpl) video.albumId else null,
            if (video is LocalPak) video.pakId else null
        )
    }

    /**
     * Same as logMusicPlay except actionDiv is 0.
     */
    suspend fun logMusicDownload(music: Music?): Result<Unit> {
        return sendEventToKinesisWithAlacarteId(
            0,
            1,
            music!!.title,
            music.albumTitle,
            music.artistName,
            music.trackNo,
            null,
            if (music is LocalMusic) music.cloudTrackId.toLongOrNull() else null,
            null,
            null,
            if (music is LocalPak) music.pakId else null
        )
    }

    /**
     * Same as logPakVideoPlay except actionDiv is 0.
     */
    suspend fun logPakVideoDownload(video: PakRightsVideoImpl): Result<Unit> {
        return sendEventToKinesisWithAlacarteId(
            0,
            7,
            video.title,
            video.albumTitle,
            video.artistName,
            video.trackNo,
            null,
            video.trackId,
            video.artistId,
            video.albumId,
            video.pakId.toString()
        )
    }

    /**
     * Same as logZenraRenVideoPlay except actionDiv is 0.
     */
    suspend fun logZenraRenVideoDownload(video: ZenraRenRightsVideoImpl): Result<Unit> {
        return sendEventToKinesisWithAlacarteId(
            0,
            7,
            video.title,
            video.albumTitle,
            video.artistName,
            video.trackNo,
            null,
            video.trackId,
            video.artistId,
            video.albumId,
            null
        )
    }

    /**
     * Same as logVideoPlay except actionDiv is 0.
     */
    suspend fun logVideoDownload(video: Video?): Result<Unit> {
        return sendEventToKinesisWithAlacarteId(
            0,
            6,
            video!!.title,
            video.albumTitle,
            video.artistName,
            video.trackNo,
            null,
            if (video is ZenraRenRightsVideoImpl) video.trackId else null,
            if (video is ZenraRenRightsVideoImpl) video.artistId else null,
            if (video is ZenraRenRightsVideoImpl) video.albumId else null,
            if (video is LocalPak) video.pakId else null
        )
    }
}

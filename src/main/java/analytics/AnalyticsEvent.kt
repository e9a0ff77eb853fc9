/*
 * Enumerates the analytics events, with each constant carrying in eventName the exact name it is
 * reported under. Some names are snake_case keys and some are Japanese labels.
 */
package analytics

import androidx.annotation.Size

enum class AnalyticsEvent(
    @Size(min = 1, max = 40) val eventName: String
) {
    DISPLAYED_SCREEN("screen_view"),

    START_VIDEO("動画再生開始"),
    START_MUSIC("楽曲再生開始"),

    LIBRARY_SYNC("ライブラリ更新"),
    LAUNCH_NUMBER_OF_CONTENTS_IN_PLAYLIST_MUSIC("アプリ起動_コンテンツ数別楽曲プレイリスト分布"),
    LAUNCH_NUMBER_OF_CONTENTS_IN_PLAYLIST_VIDEO("アプリ起動_コンテンツ数別動画プレイリスト分布"),

    START_DOWNLOAD("DL開始"),
    CANCEL_DOWNLOAD("DLキャンセル"),

    PAK_AUTH_COMPLETE("pak_auth_complete"),
    PAK_DOWNLOADED_CONTENTS("pak_downloaded_contents"),
    PAK_DOWNLOAD_COMPLETE("pak_download_complete"),
    PAK_DEMOGRAPHIC_SURVEY_COMPLETE("pak_demographic_survey_complete"),
    PLAY_COUNTED("play_counted"),

    ;

}

package pakalbumdetail

import jp.zenraren.android.player.model.LocalPakImageImpl
import jp.zenraren.android.player.model.LocalPakMusicImpl
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.model.Video
import app.nfc.NfcHelperImpl

/**
 * ```
 * Pak 詳細画面のアクション
 * ```
 */
sealed interface PakAction {
    /**
     * Argument-free actions are singleton objects and the rest are data classes, so equal
     * arguments make equal actions. Because the interface is sealed, an exhaustive `when` over
     * PakAction has to be updated whenever a case is added. RetryLoad, RefreshPak and NavigateBack
     * carry no data.
     */
    object RetryLoad : PakAction

    /**
     * リフレッシュ
     */
    object RefreshPak : PakAction

    /**
     * 画面戻る処理
     */
    object NavigateBack : PakAction

    /**
     * ダウンロード開始(音楽)
     * @param rightsMusic 対象楽曲
     */
    data class StartDownloadMusic(val rightsMusic: RightsMusic) : PakAction

    /**
     * ダウンロード中止(音楽)
     * @param rightsMusic 対象楽曲
     */
    data class CancelDownloadMusic(val rightsMusic: RightsMusic) : PakAction

    /**
     * ダウンロード開始(動画)
     * @param rightsVideo 対象動画
     */
    data class StartDownloadVideo(val rightsVideo: RightsVideo) : PakAction

    /**
     * ダウンロード中止(動画)
     * @param rightsVideo 対象動画
     */
    data class CancelDownloadVideo(val rightsVideo: RightsVideo) : PakAction

    /**
     * ダウンロード開始(すべて)
     * @param totalFileSizeBytes : 対象ファイルのサイズ(単位:byte)
     */
    data class StartAllDownload(val totalFileSizeBytes: Long) : PakAction

    /**
     * 写真ページ遷移
     * @param selectedImage : 選択画像
     * @param imageList : 画像Listを引数に渡す
     */
    data class NavigateToPhotoViewer(
        val selectedImage: LocalPakImageImpl,
        val imageList: List<LocalPakImageImpl>
    ) : PakAction

    /**
     * 動画のプレイリスト再生
     * @param selectedVideoToVideoList : 選択された動画、動画リストのペア
     */
    data class PlayVideoList(
        val selectedVideoToVideoList: Pair<Video, List<Video>>
    ) : PakAction

    /**
     * 音楽再生
     * @param music : 選択された音楽
     */
    data class PlayMusic(val music: LocalPakMusicImpl) : PakAction

    /**
     * Pakリストページ遷移
     * @param serialCode シリアルコード
     * @param uid uid
     */
    data class NavigateToPakList(val serialCode: String, val uid: String) :
        PakAction

    /**
     * Pak無効ダイアログを表示
     * @param message 表示するメッセージ
     */
    data class ShowPakInvalidDialog(val message: String) : PakAction

    /**
     * 読み取りエラー
     * @param errorType エラータイプ
     */
    data class ReadError(val errorType: NfcHelperImpl.NfcErrorType) : PakAction
}

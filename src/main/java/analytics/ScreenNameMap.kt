/*
 * Holds a fixed lookup from internal screen identifiers to the Japanese display names used in
 * analytics, and resolves an identifier to its name with a fallback. The map is a read-only
 * literal, built once when the object is first used, so a new screen is added only by editing that
 * literal. ScreenViewTracker calls getScreenName for every screen view it logs, so an identifier
 * missing here still produces an event, but with the fallback label instead of a real name.
 */
package analytics

/**
 * 画面IDと画面名を管理するクラス
 */
object ScreenNameMap {

    /**
     * Keys are the identifiers that callers pass in, matched exactly and case-sensitively, so
     * "Splash" or "splash " misses and falls back. Keys are grouped by area with prefixes such as
     * search_result_, library_ and download_. Most values join their Japanese segments with
     * underscores in the same way. With mapOf, a repeated key keeps only its last pair, so adding
     * a duplicate key silently replaces the earlier name rather than failing. Search the literal
     * for the key before adding an entry.
     */
    val screenNames = mapOf(
        // スプラッシュ
        "splash" to "スプラッシュ",

        // 検索結果
        "search_result_artist" to "検索結果_アーティスト一覧",
        "search_result_music" to "検索結果_楽曲一覧",
        "search_result_video" to "検索結果_動画一覧",
        "search_result_album" to "検索結果_アルバム一覧",
        "search_result_music_playlist" to "検索結果_楽曲プレイリスト一覧",
        "search_result_video_playlist" to "検索結果_動画プレイリスト一覧",
        "search_result_ringtone" to "検索結果_着うた一覧",
        "search_result_picture" to "検索結果_画像一覧",

        // ライブラリ
        "library" to "ライブラリ",

        // 楽曲プレイリスト
        "library_music_playlist" to "ライブラリ_楽曲プレイリスト一覧",
        "library_music_playlist_detail" to "ライブラリ_楽曲プレイリスト詳細",
        "library_music_playlist_edit" to "ライブラリ_楽曲プレイリスト編集",
        "library_music_add_to_playlist" to "ライブラリ_楽曲プレイリスト_コンテンツ追加",
        "library_music_playlist_sort" to "ライブラリ_楽曲プレイリスト一覧_並び替え",

        // 動画プレイリスト
        "library_video_playlist" to "ライブラリ_動画プレイリスト一覧",
        "library_video_playlist_detail" to "ライブラリ_動画プレイリスト詳細",
        "library_video_playlist_edit" to "ライブラリ_動画プレイリスト編集",
        "library_video_add_to_playlist" to "ライブラリ_動画プレイリスト_コンテンツ追加",
        "library_video_playlist_sort" to "ライブラリ_動画プレイリスト一覧_並び替え",

        // アーティスト
        "library_artist" to "ライブラリ_アーティスト一覧",
        "library_artist_detail" to "ライブラリ_アーティスト詳細",
        "library_artist_detail_music" to "ライブラリ_アーティスト詳細_楽曲一覧",
        "library_artist_detail_album" to "ライブラリ_アーティスト詳細_アルバム一覧",
        "library_artist_detail_video" to "ライブラリ_アーティスト詳細_ビデオ一覧",
        "library_artist_detail_ringtone" to "ライブラリ_アーティスト詳細_着うた一覧",
        "library_artist_detail_picture" to "ライブラリ_アーティスト詳細_画像一覧",

        // アルバム
        "library_album" to "ライブラリ_アルバム一覧",
        "library_album_detail" to "ライブラリ_アルバム詳細",

        // 楽曲
        "library_music" to "ライブラリ_楽曲一覧",

        // ビデオ
        "library_video" to "ライブラリ_動画一覧",

        // 着うた
        "library_ringtone" to "ライブラリ_着うた一覧",

        // 画像
        "library_picture" to "ライブラリ_画像一覧",

        // PAK
        "library_pak" to "ライブラリ_PlayPASSPAK作品一覧",
        "library_pak_album_list" to "ライブラリ_PlayPASSPAKアルバム一覧",
        "library_pak_album_detail" to "ライブラリ_PlayPASSPAKアルバム詳細",

        // ダウンロード
        "download" to "ダウンロード",

        // MURKET
        "download_murket" to "ダウンロード_murket商品一覧",
        "download_murket_product_detail" to "ダウンロード_murket商品詳細",

        // レコチョク
        "download_mddl" to "ダウンロード_レコチョク商品一覧",
        "download_mddl_constents_detail" to "ダウンロード_レコチョクアルバム詳細",

        // Music Store
        "download_music_store" to "ダウンロード_MusicStore商品一覧",
        "download_music_store_contents_detail" to "ダウンロード_MusicStoreアルバム詳細",

        // プレイパス
        "download_zenraren" to "ダウンロード_プレイパス商品一覧",
        "download_zenraren_constents_detail" to "ダウンロード_プレイパスアルバム詳細",

        // PlayPASSPAK
        "download_pak" to "ダウンロード_PlayPASSPAK作品一覧",
        "download_pak_demographic_survey" to "ダウンロード_PlayPASSPAKデモグラアンケート",
        "download_pak_product_survey" to "ダウンロード_PlayPASSPAK作品アンケート",
        "download_pak_album_list" to "ダウンロード_PlayPASSPAKアルバム一覧",
        "download_pak_album_detail" to "ダウンロード_PlayPASSPAKアルバム詳細",

        // プレイヤー
        "music_player" to "楽曲プレイヤー",
        "video_player_portrait" to "動画プレイヤー",
        "video_player_landscape" to "動画プレイヤー_フルスクリーン",
        "music_player_queue_list" to "楽曲再生リスト",
        "video_player_queue_list" to "動画再生リスト",
        "music_lyrics" to "楽曲歌詞画面",
        "video_lyrics" to "動画歌詞画面",
        "music_mini_player" to "楽曲ミニプレイヤー",
        "video_mini_player" to "動画ミニプレイヤー",
        "pip_player" to "ピクチャー・イン・ピクチャー",

        // 共通
        "settings" to "設定",
        "settings_account_information" to "設定_アカウント情報",
        "settings_information" to "設定_お知らせ",
        "settings_information_detail" to "設定_お知らせ_詳細",
        "settings_appearance" to "設定_ダークモード設定",
        "settings_sound_quality" to "設定_音質設定",
        "settings_off_timer" to "設定_OFFタイマー",
        "settings_application_information" to "設定_アプリケーション情報",
        "settings_open_license" to "設定_オープンライセンス",

        "qr_code_reader" to "QRコードリーダー",

        "equalizer" to "イコライザー",

        "context_menu" to "コンテキストメニュー",
        "album_context_menu" to "アルバムコンテキストメニュー",
        "playlist_context_menu" to "プレイリストコンテキストメニュー",
        "player_context_menu" to "プレイヤーコンテキストメニュー",
        "contents_info" to "コンテンツ情報を表示",
        "add_to_music_playlist_from_context_menu" to "コンテキストメニュー_楽曲プレイリストに追加",
        "add_to_video_playlist_from_context_menu" to "コンテキストメニュー_動画プレイリストに追加",

        "login" to "ログイン",
        "login_au" to "ログイン_au",
        "logout_au" to "ログアウト_au",

        // PAKフォトビューワー
        "pak_photo_viewer" to "PAKフォトビューワー",

        // 画面なし
        "background" to "画面なし",
    )

    /**
     * Returns the mapped name, or one shared fallback label for any identifier not in the map. It
     * never returns null and never throws. Example: "settings_off_timer" yields its settings name,
     * while "settings_timer" yields the fallback. All unmapped screens therefore appear under that
     * single label in reports, which hides which identifier was actually sent.
     */
    fun getScreenName(screen: String) = screenNames[screen] ?: "未定義"
}

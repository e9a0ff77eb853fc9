/*
 * Builds text keys for ordering titles. normalizeText trims, applies NFKC, uppercases, maps a few
 * quote marks and turns katakana into hiragana. sortKey then prefixes the result with a
 * one-character group taken from its first character or from KanaSectionIndexer's section label.
 * titleSortKey decides whether the title or its reading feeds sortKey, and returns the empty-group
 * key when both are blank. The object keeps no mutable state and also carries Base64,
 * comma-splitting and date-formatting helpers.
 */
package app.sortkey

import android.text.TextUtils
import android.util.Base64
import logging.Logger
import java.sql.Timestamp
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern

/**
 * タイトルのソートキー生成・NFKC等の変換、日付整形のユーティリティ。
 *
 * - 先頭に分類記号（1,2,3,9）または # を付与する
 * - かな/アルファベット/数字の判定に基づき分類
 */
object JapaneseSortKeys {
    const val HIRAGANA_START: Char = 'ぁ'
    const val HIRAGANA_END: Char = 'ん'
    const val KATAKANA_START: Char = 'ァ'
    const val KATAKANA_END: Char = 'ン'
    const val KATAKANA_VU: Char = 'ヴ'
    const val KATAKANA_SMALL_KA: Char = 'ヵ'
    const val KATAKANA_SMALL_KE: Char = 'ヶ'

    const val HIRAGANA_U: Char = 'う'
    const val HIRAGANA_KA: Char = 'か'
    const val HIRAGANA_KE: Char = 'け'

    /**
     * Equals 0x60, the fixed gap between the katakana and hiragana blocks; subtracting it maps カ
     * (U+30AB) to か (U+304B).
     */
    val KANA_SHIFT: Char = ('ァ' - 'ぁ').toChar()

    const val GROUP_KANA: String = "1"
    const val GROUP_LATIN: String = "2"
    const val GROUP_DIGIT: String = "3"
    const val GROUP_OTHER: String = "9"
    const val GROUP_EMPTY: String = "#" // タイトル・ヨミが共に空の場合のグループ

    /**
     * バイト配列をBase64エンコードする
     *
     * @param bs 入力バイト配列
     * @return Base64文字列
     */
    fun toBase64(bs: ByteArray): String {
        // Base64.DEFAULT wraps long output and ends it with a newline; trim removes only the outer
        // whitespace.
        return String(Base64.encode(bs, Base64.DEFAULT)).trim()
    }

    /**
     * 英字（a-z/A-Z）判定
     * @param x 対象文字
     * @return 英字かどうか
     */
    fun isAsciiLetter(x: Char): Boolean =
        (x.toInt() in 97..122) || (x.toInt() in 65..90) // a-z A-Z

    /**
     * カタカナをひらがなに変換（ァ-ン → ぁ-ん, ヴ/ヵ/ヶ → う/か/け）
     * @param str 対象文字列
     * @return 置換後文字列
     */
    fun katakanaToHiragana(str: String): String {
        val sb = StringBuilder(str)
        val length = sb.length
        for (i in 0 until length) {
            val c = sb[i]

            // カタカナ→ひらがな
            if (c >= KATAKANA_START && c <= KATAKANA_END) {
                // ヴ, ヵ and ヶ lie just past ン, outside this range, so they fall through to the
                // explicit mapping below; other characters are written back unchanged.
                sb.setCharAt(i, (c - KANA_SHIFT).toChar())
                continue
            }

            // 特殊置換
            sb.setCharAt(
                i, when (c) {
                    KATAKANA_VU -> HIRAGANA_U         // ヴ → う
                    KATAKANA_SMALL_KA -> HIRAGANA_KA  // ヵ → か
                    KATAKANA_SMALL_KE -> HIRAGANA_KE  // ヶ → け
                    else -> c
                }
            )
        }
        return sb.toString()
    }

    /**
     * カンマ区切り文字列を配列に変換
     * @param string カンマ区切り文字列
     * @return リスト
     */
    fun splitCsv(string: String): ArrayList<String> {
        // Each piece is trimmed; an empty input gives a list holding one empty string, and quoting
        // is not recognized.
        return ArrayList(string.split(",").map { it.trim() })
    }

    /**
     * 表示用テキストを正規化（前後空白除去 + NFKC + アルファベット大文字 + 一部記号統一 + ひらがな化）
     * @param text 入力テキスト
     * @return 正規化後テキスト
     */
    fun normalizeText(text: String): String {
        var normalizedText = text
        try {
            if (TextUtils.isEmpty(normalizedText)) return normalizedText
            normalizedText = trimSpaces(normalizedText)
            // NFKC runs before uppercasing and kana conversion so that full-width letters and
            // half-width katakana are folded first: ａｂｃ ends as ABC, and ｶ becomes カ and then か.
            normalizedText = Normalizer.normalize(normalizedText, Normalizer.Form.NFKC)

            // アルファベットは大文字で統一
            try {
                normalizedText = normalizedText.uppercase(Locale.ENGLISH)
            } catch (e: Exception) {
                Logger.e(e)
                // When a step throws, the text from the completed steps is returned; the outer
                // catch likewise returns whatever was reached.
                return normalizedText
            }

            // 既知の記号の置換
            try {
                val sb = StringBuilder(normalizedText.length)
                for (c in normalizedText.toCharArray()) {
                    var rc = c
                    val cInt = rc.toInt()
                    when (cInt) {
                        // 右ダブルクォート（”）
                        8221 -> rc = '"'
                        // 右シングルクォート（’）
                        8217 -> rc = '\''
                        // 左シングルクォート（‘）→ バッククォート
                        8216 -> rc = '`'
                        // 全角円マーク → 半角円マーク
                        65509 -> rc = '\\'
                    }
                    sb.append(rc)
                }
                normalizedText = sb.toString()
            } catch (e: Exception) {
                Logger.e(e)
                return normalizedText
            }

            // ひらがな化
            try {
                normalizedText = katakanaToHiragana(normalizedText)
            } catch (e: Exception) {
                Logger.e(e)
            }
        } catch (e: Exception) {
            Logger.e(e)
        }
        return normalizedText
    }

    /**
     * タイトル文字列からソートキーを生成（分類記号 + 正規化テキスト）
     * @param title 作品タイトル
     * @return ソートキー
     */
    fun sortKey(title: String): String {
        // Expects text that stays non-empty after normalization, since its first character is read
        // below.
        val normalized = normalizeText(title)
        val entry = KanaSectionIndexer.findSection(normalized)
        // Titles whose section label is 他 go to group 9, whatever their first character.
        if (TextUtils.equals("他", entry.label)) {
            return GROUP_OTHER + normalized
        }

        val c = normalized[0]
        val type = when {
            c.code in HIRAGANA_START.code..HIRAGANA_END.code -> GROUP_KANA
            // isLetter accepts any Unicode letter, not only Latin, so every letter outside the
            // hiragana range gets group 2. When the label is not 他, カメラ becomes かめら and yields
            // 1かめら, and 2001 yields 32001.
            c.isLetter() -> GROUP_LATIN
            c.isDigit() -> GROUP_DIGIT
            else -> GROUP_OTHER
        }
        return type + normalized
    }

    /**
     * タイトルとヨミからソートキーを生成、特殊タイトルは標準のソートキーを返す。
     * @param title 作品タイトル
     * @param reading タイトルのヨミ
     * @return ソートキー
     */
    fun titleSortKey(title: String, reading: String): String {
        // 特殊タイトル
        if (arrayOf(
                "不明なアーティスト",
                "不明な楽曲",
                "不明なアルバム",
                "不明なビデオ"
            ).toList().contains(title)) {
            // These fixed placeholder titles are keyed by the title alone, whatever the reading.
            return sortKey(title)
        }

        // タイトルもヨミも無い場合は「#」
        if (trimSpaces(reading).isEmpty() && trimSpaces(title).isEmpty()) {
            return GROUP_EMPTY
        }

        // ヨミなし→タイトルで比較
        if (trimSpaces(reading).isEmpty()) {
            return sortKey(title)
        }

        // タイトルが英字・数字で始まる場合、またはヨミだけが英字で始まる場合はタイトルで比較。それ以外はヨミのソートキー
        if (trimSpaces(title).isNotEmpty()) {
            // Both texts are non-blank here, so index 0 exists after normalization, and the ASCII
            // check sees capitals. Title ＡＢＣ is keyed by ABC, and title 東京 with reading Tokyo is
            // keyed by the title because the reading starts with T.
            val c = normalizeText(title)[0]
            val y = normalizeText(reading)[0]
            if (isAsciiLetter(c) || c.isDigit()) {
                return sortKey(title)
            } else if (!isAsciiLetter(c) && isAsciiLetter(y)) {
                return sortKey(title)
            }
        }

        // Otherwise the reading decides: title 東京 with reading とうきょう gives 1とうきょう unless its
        // section label is 他.
        return sortKey(reading)
    }

    /**
     * 先頭の空白（スペース/全角スペース）と末尾の空白を取り除く
     * @param text 入力テキスト
     * @return 取り除き後テキスト
     */
    fun trimSpaces(text: String): String {
        var trimmed = text
        if (!TextUtils.isEmpty(trimmed)) {
            // Java's \s matches only ASCII whitespace by default, so the ideographic space U+3000
            // is listed explicitly; leading and trailing runs are stripped in two passes.
            trimmed = Pattern.compile("^[\\s\u3000]*").matcher(trimmed).replaceAll("")
            trimmed = Pattern.compile("[\\s\u3000]*$").matcher(trimmed).replaceAll("")
        }
        return trimmed
    }

    /**
     * エポック秒（unixtime）を「yyyy/MM/dd」形式にフォーマット
     * @param openDate エポック秒
     * @return フォーマット後文字列
     */
    fun formatOpenDate(openDate: Long): String {
        // Seconds are converted to milliseconds; the output uses the device's default locale and
        // time zone.
        val date = Timestamp(openDate * 1000)
        val sdf = SimpleDateFormat(
            "yyyy/MM/dd", Locale.getDefault()
        )
        return sdf.format(date)
    }
}

/*
 * Declares typed analytics parameters, each pairing a Bundle key with a ValueWriter that puts one
 * value of its type into a Bundle. The companion holds a single shared instance per parameter.
 * String writers cut values longer than 100 characters, while Int and Boolean writers store the
 * value unchanged. A parameter is written by calling paramType.write with a Bundle, its key and a
 * value, and the type parameter T matches that value to the writer at compile time.
 */
package analytics

import android.os.Bundle

import androidx.annotation.Size

/**
 * T is bounded by Any, so values are non-null, and because paramType is ValueWriter<T>, a String
 * parameter cannot be handed an Int.
 */
class EventParam<T : Any>(
    @Size(min = 1, max = 40) val key: String,
    val paramType: ValueWriter<T>,
) {
    /**
     * Each parameter is built once when the companion initializes, and its key string is stored in
     * the Bundle exactly as written, whether Japanese or snake_case.
     */
    companion object {

        /**
         * Each parameter gets its own anonymous writer object, so the truncation expression is
         * repeated inline in every String parameter; changing the limit means editing each copy.
         */
        val SCREEN_CLASS = EventParam("screen_class", object : ValueWriter<String> {
            override fun write(bundle: Bundle, key: String, value: String) {
                // A value longer than 100 characters is cut to its first 100, so a 150-character
                // string keeps indices 0 to 99, and a string of exactly 100 is stored whole.
                // Length counts UTF-16 code units, and putString replaces any earlier value under
                // the same key.
                bundle.putString(key, if (100 < value.length) value.substring(0, 100) else value)
            }
        })

        val SCREEN_NAME = EventParam("screen_name", object : ValueWriter<String> {
            override fun write(bundle: Bundle, key: String, value: String) {
                bundle.putString(key, if (100 < value.length) value.substring(0, 100) else value)
            }
        })

        val PLAYBACK_TYPE = EventParam("再生種別", object : ValueWriter<String> {
            override fun write(bundle: Bundle, key: String, value: String) {
                bundle.putString(key, if (100 < value.length) value.substring(0, 100) else value)
            }
        })

        /**
         * Int writers store the value as given, including zero and negatives, with no range check
         * here.
         */
        val MUSIC_SAVED_COUNT = EventParam("楽曲保有数", object : ValueWriter<Int> {
            override fun write(bundle: Bundle, key: String, value: Int) {
                bundle.putInt(key, value)
            }
        })

        val VIDEO_SAVED_COUNT = EventParam("動画保有数", object : ValueWriter<Int> {
            override fun write(bundle: Bundle, key: String, value: Int) {
                bundle.putInt(key, value)
            }
        })

        val IMAGE_SAVED_COUNT = EventParam("画像保有数", object : ValueWriter<Int> {
            override fun write(bundle: Bundle, key: String, value: Int) {
                bundle.putInt(key, value)
            }
        })

        val MURKET_MUSIC_SAVED_COUNT = EventParam("murket楽曲保有数", object : ValueWriter<Int> {
            override fun write(bundle: Bundle, key: String, value: Int) {
                bundle.putInt(key, value)
            }
        })

        val MURKET_VIDEO_SAVED_COUNT = EventParam("murket動画保有数", object : ValueWriter<Int> {
            override fun write(bundle: Bundle, key: String, value: Int) {
                bundle.putInt(key, value)
            }
        })

        /**
         * The seven CONTENT_COUNT keys label adjacent ranges: 0, 1 to 10, 11 to 50, 51 to 100, 101
         * to 500, 501 to 1000, and 1001 and above. The Int written under each key is not checked
         * against its range here.
         */
        val CONTENT_COUNT_0 = EventParam("コンテンツ数_0", object : ValueWriter<Int> {
            override fun write(bundle: Bundle, key: String, value: Int) {
                bundle.putInt(key, value)
            }
        })

        val CONTENT_COUNT_1_TO_10 = EventParam("コンテンツ数_1以上10以下", object : ValueWriter<Int> {
            override fun write(bundle: Bundle, key: String, value: Int) {
                bundle.putInt(key, value)
            }
        })

        val CONTENT_COUNT_11_TO_50 = EventParam("コンテンツ数_11以上50以下", object : ValueWriter<Int> {
            override fun write(bundle: Bundle, key: String, value: Int) {
                bundle.putInt(key, value)
            }
        })

        val CONTENT_COUNT_51_TO_100 = EventParam("コンテンツ数_51以上100以下", object : ValueWriter<Int> {
            override fun write(bundle: Bundle, key: String, value: Int) {
                bundle.putInt(key, value)
            }
        })

        val CONTENT_COUNT_101_TO_500 = EventParam("コンテンツ数_101以上500以下", object : ValueWriter<Int> {
            override fun write(bundle: Bundle, key: String, value: Int) {
                bundle.putInt(key, value)
            }
        })

        val CONTENT_COUNT_501_TO_1000 = EventParam("コンテンツ数_501以上1000以下", object : ValueWriter<Int> {
            override fun write(bundle: Bundle, key: String, value: Int) {
                bundle.putInt(key, value)
            }
        })

        val CONTENT_COUNT_1001_OR_MORE = EventParam("コンテンツ数_1001以上", object : ValueWriter<Int> {
            override fun write(bundle: Bundle, key: String, value: Int) {
                bundle.putInt(key, value)
            }
        })

        /**
         * ITEM_TYPE and the String parameters after it repeat the same 100-character cut.
         */
        val ITEM_TYPE = EventParam("種別", object : ValueWriter<String> {
            override fun write(bundle: Bundle, key: String, value: String) {
                bundle.putString(key, if (100 < value.length) value.substring(0, 100) else value)
            }
        })

        val SERVICE = EventParam("サービス", object : ValueWriter<String> {
            override fun write(bundle: Bundle, key: String, value: String) {
                bundle.putString(key, if (100 < value.length) value.substring(0, 100) else value)
            }
        })

        val COMMUNICATION_ENVIRONMENT = EventParam("通信環境", object : ValueWriter<String> {
            override fun write(bundle: Bundle, key: String, value: String) {
                bundle.putString(key, if (100 < value.length) value.substring(0, 100) else value)
            }
        })

        val DOWNLOAD_SOURCE = EventParam("ダウンロード元", object : ValueWriter<String> {
            override fun write(bundle: Bundle, key: String, value: String) {
                bundle.putString(key, if (100 < value.length) value.substring(0, 100) else value)
            }
        })

        val CONTENT_TYPE = EventParam("content_type", object : ValueWriter<String> {
            override fun write(bundle: Bundle, key: String, value: String) {
                bundle.putString(key, if (100 < value.length) value.substring(0, 100) else value)
            }
        })

        /**
         * The pak_* parameters also go through the cut, so an ID or name over 100 characters is
         * stored truncated and no longer equals the full source value.
         */
        val PAK_ID = EventParam("pak_id", object : ValueWriter<String> {
            override fun write(bundle: Bundle, key: String, value: String) {
                bundle.putString(key, if (100 < value.length) value.substring(0, 100) else value)
            }
        })

        val PAK_NAME = EventParam("pak_name", object : ValueWriter<String> {
            override fun write(bundle: Bundle, key: String, value: String) {
                bundle.putString(key, if (100 < value.length) value.substring(0, 100) else value)
            }
        })

        val PAK_ARTIST_ID = EventParam("pak_artist_id", object : ValueWriter<String> {
            override fun write(bundle: Bundle, key: String, value: String) {
                bundle.putString(key, if (100 < value.length) value.substring(0, 100) else value)
            }
        })

        val PAK_ARTIST_NAME = EventParam("pak_artist_name", object : ValueWriter<String> {
            override fun write(bundle: Bundle, key: String, value: String) {
                bundle.putString(key, if (100 < value.length) value.substring(0, 100) else value)
            }
        })

        val TRACK_ID = EventParam("track_id", object : ValueWriter<String> {
            override fun write(bundle: Bundle, key: String, value: String) {
                bundle.putString(key, if (100 < value.length) value.substring(0, 100) else value)
            }
        })

        val TRACK_NAME = EventParam("track_name", object : ValueWriter<String> {
            override fun write(bundle: Bundle, key: String, value: String) {
                bundle.putString(key, if (100 < value.length) value.substring(0, 100) else value)
            }
        })

        val ALBUM_ID = EventParam("album_id", object : ValueWriter<String> {
            override fun write(bundle: Bundle, key: String, value: String) {
                bundle.putString(key, if (100 < value.length) value.substring(0, 100) else value)
            }
        })

        val ALBUM_NAME = EventParam("album_name", object : ValueWriter<String> {
            override fun write(bundle: Bundle, key: String, value: String) {
                bundle.putString(key, if (100 < value.length) value.substring(0, 100) else value)
            }
        })

        val ARTIST_ID = EventParam("artist_id", object : ValueWriter<String> {
            override fun write(bundle: Bundle, key: String, value: String) {
                bundle.putString(key, if (100 < value.length) value.substring(0, 100) else value)
            }
        })

        val ARTIST_NAME = EventParam("artist_name", object : ValueWriter<String> {
            override fun write(bundle: Bundle, key: String, value: String) {
                bundle.putString(key, if (100 < value.length) value.substring(0, 100) else value)
            }
        })

        /**
         * This is the only Boolean parameter, and putBoolean stores true or false with no
         * conversion.
         */
        val IS_NEW_AUTH = EventParam("is_new_auth", object : ValueWriter<Boolean> {
            override fun write(bundle: Bundle, key: String, value: Boolean) {
                bundle.putBoolean(key, value)
            }
        })
    }

    /**
     * A ValueWriter puts one typed value into a Bundle under a given key. Each implementation
     * picks the Bundle put method matching V and may transform the value first, as the String
     * writers do by truncating.
     */
    interface ValueWriter<V> {
        fun write(bundle: Bundle, key: String, value: V)
    }

}

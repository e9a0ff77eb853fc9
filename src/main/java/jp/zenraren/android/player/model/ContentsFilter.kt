/*
 * Filter values: content types nest under ContentsType so code can require a type filter, while
 * DOWNLOADABLE and NOT_DOWNLOADED are filters outside that group.
 */
package jp.zenraren.android.player.model

sealed interface ContentsFilter {

    sealed interface ContentsType : ContentsFilter

    object DOWNLOADABLE : ContentsFilter

    object MUSIC : ContentsType

    object VIDEO : ContentsType

    object IMAGE : ContentsType

    object RINGTONE : ContentsType

    object MUSIC_ALBUM : ContentsType

    object VIDEO_ALBUM : ContentsType

    object ALBUM : ContentsType

    object NOT_DOWNLOADED : ContentsFilter
}

/*
 * Holds the on/off state of each content filter. The no-argument constructor of HasMusicStoreList
 * seeds five filters (not downloaded, music, video, ringtone and album), in that order and all
 * disabled.
 */
package jp.zenraren.android.player.ui.viewmodel

import jp.zenraren.android.player.model.ContentsFilter

interface ContentsFilterStates {

    data class HasMusicStoreList(
        val contentsFilter: List<ContentsFilterState>,
    ) : ContentsFilterStates {

        constructor() : this(
            contentsFilter = listOf(
                ContentsFilterState(
                    contentsFilter = ContentsFilter.NOT_DOWNLOADED,
                    enabled = false
                ),
                ContentsFilterState(
                    contentsFilter = ContentsFilter.MUSIC,
                    enabled = false
                ),
                ContentsFilterState(
                    contentsFilter = ContentsFilter.VIDEO,
                    enabled = false
                ),
                ContentsFilterState(
                    contentsFilter = ContentsFilter.RINGTONE,
                    enabled = false
                ),
                ContentsFilterState(
                    contentsFilter = ContentsFilter.ALBUM,
                    enabled = false
                ),
            )
        )
    }

    /**
     * enabled is a var, so toggling it changes the element in place; a copy() of HasMusicStoreList
     * is shallow and shares that same element.
     */
    data class ContentsFilterState(
        val contentsFilter: ContentsFilter,
        var enabled: Boolean
    )
}

/*
 * Loads a PAK album's detail once in the view model scope and posts it as a detail event.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.LocalAlbumDetail
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

fun AlbumViewModel.fetchPakAlbumDetail(contentId: String, pakAlbumKey: Long) = viewModelScope.launch {
    // PAKアルバム詳細の最初の値をイベントとして通知する
    pakUseCase.combineRightsFlowsForPak(pakAlbumKey, contentId).let { detail ->
        detailEvent.value = Event(detail.first() as LocalAlbumDetail)
    }
}

/*
 * Follows one playlist's detail: at creation it collects the use case's music or video observation
 * for contentsId, keeps each successful result in a state flow and hands each error to the
 * exception handler. detail and hasItems expose that flow as LiveData, and the assisted factory
 * supplies the id and contents type.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.domain.MyPlaylistUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.MyPlaylistDetail
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * プレイリストの内容
 */
class MyPlaylistDetailScreenViewModel @AssistedInject constructor(
        @Assisted contentsType: ContentsType,
        @Assisted private val contentsId: Long,
        private val apiErrorHandler: ExceptionHandler,
        private val myPlaylistUseCase: MyPlaylistUseCase

): ViewModel() {

    companion object

    /**
     * ビューモデルのファクトリー
     */
    @AssistedFactory
    interface MyPlaylistDetailViewModelFactory {
        /**
         * Assisted parameters are matched by type, so this order need not follow the
         * constructor's.
         */
        fun create(
                contentsId: Long,
                contentsType: ContentsType
        ): MyPlaylistDetailScreenViewModel
    }

    /**
     * Holds MyPlaylistDetail.EMPTY until the first success, so detail has a value from the start.
     */
    private val detailFlow = MutableStateFlow(MyPlaylistDetail.EMPTY)

    /**
     * プレイリストの内容
     */
    val detail: LiveData<MyPlaylistDetail> = detailFlow.asLiveData()

    /**
     * アイテムがあるかどうか
     */
    val hasItems: LiveData<Boolean> = detailFlow.asLiveData().map {
        // Recomputed on every new detail; false while the item list is empty.
        it.myPlaylistItemList.isNotEmpty()
    }

    init {
        viewModelScope.launch {
            (when (contentsType) {
                ContentsType.MUSIC ->
                    myPlaylistUseCase.observeMusicContents(contentsId)
                ContentsType.VIDEO ->
                    myPlaylistUseCase.observeVideoContents(contentsId)
            }).collect { result ->
                when (result) {
                    is Result.Error -> {
                        // Errors are emitted values, not exceptions, so collection continues and
                        // detailFlow keeps its last good value.
                        apiErrorHandler.handleException(result.exception)
                    }
                    is Result.Success -> {
                        detailFlow.value = result.data
                    }
                }
            }
        }
    }
}

/*
 * Holds a fixed list of contents and a ContentsType, both passed in through the assisted factory.
 * When the add action fires, showContents posts the whole list as an Event on mutableAddEvent,
 * which addEvent also exposes. The title shown for the action depends only on the type. The
 * companion helpers wrap a given assisted factory in a provider factory, one for a single item and
 * one for a list, so that a ViewModelProvider can create the instance.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Event

/**
 * コンテンツをプレイリストに追加するための ViewModel。
 */
@HiltViewModel(assistedFactory = AddToPlaylistViewModel.AddToPlaylistViewModelFactory::class)
class AddToPlaylistViewModel
    @AssistedInject
    constructor(
        @Assisted @JvmField val contentsList: List<Contents>,
        @Assisted @JvmField val type: ContentsType,
    ) : ViewModel(),
        AddToNextAction {
        val mutableAddEvent: MutableLiveData<Event<List<Contents>>> = MutableLiveData()
        // addEvent is the very same MutableLiveData instance, so a value set through either name
        // reaches the observers of both.
        val addEvent: MutableLiveData<Event<List<Contents>>> = mutableAddEvent

        @AssistedFactory
        interface AddToPlaylistViewModelFactory {
            fun create(
                contentsList: List<Contents>,
                contentsType: ContentsType,
            ): AddToPlaylistViewModel
        }

        override fun showContents() {
            // Every call posts a new Event holding the list given at construction, and setting
            // value has to happen on the main thread.
            mutableAddEvent.value = Event(contentsList)
        }

        override val title: String
            get() =
            when (type) {
                ContentsType.VIDEO -> "ビデオプレイリストに追加"
                else -> "プレイリストに追加"
            }

        // Single contents go to SingleContentsAddToPlaylistViewModelProviderFactory; lists go to
        // ContentsListAddToPlaylistViewModelProviderFactory, which needs at least one item.
        companion object {
            /**
             * 単一コンテンツ用の ViewModelFactory を生成します。
             */
            fun createSingleContentsFactory(
                contents: Contents,
                assistedFactory: AddToPlaylistViewModelFactory,
            ): SingleContentsAddToPlaylistViewModelProviderFactory =
                SingleContentsAddToPlaylistViewModelProviderFactory(contents, assistedFactory)

            /**
             * コンテンツリスト用の ViewModelFactory を生成します。
             * 先頭のコンテンツが Video かどうかでタイプを判定します。
             */
            fun createContentsListFactory(
                contentsList: List<Contents>,
                assistedFactory: AddToPlaylistViewModelFactory,
            ): ContentsListAddToPlaylistViewModelProviderFactory =
                ContentsListAddToPlaylistViewModelProviderFactory(contentsList, assistedFactory)
        }
    }

/*
 * Exposes a sorted list of videos, either the single video for videoId or all videos, and whether
 * that list is empty. The init block collects from VideoUseCase on viewModelScope. Each successful
 * result is sorted with LocalVideoComparator and stored in a state flow that backs videoList, and
 * hasVideos follows videoList. Errors go to the exception handler and leave the last list in
 * place.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.domain.VideoUseCase
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.Video
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class VideoListViewModel(
    private val apiErrorHandler: ExceptionHandler,
    private val videoUseCase: VideoUseCase,
    val videoId: String?
) : ViewModel() {

    interface VideoListViewModelFactory {
        fun create(videoId: String?): VideoListViewModel
    }

    companion object

    /**
     * Starts empty, so videoList holds an empty list until the first successful result arrives.
     */
    private val videoListState: MutableStateFlow<List<Video>> = MutableStateFlow(emptyList())
    val videoList: LiveData<List<Video>> = videoListState.asLiveData()

    val hasVideos: MediatorLiveData<Boolean> = MediatorLiveData()

    init {
        // As a MediatorLiveData, hasVideos only receives updates from videoList while hasVideos
        // itself has an active observer.
        hasVideos.addSource(videoList) { list -> hasVideos.value = list.isNotEmpty() }

        // A single video when an id is given, otherwise the whole list.
        viewModelScope.launch {
            if (videoId != null) {
                videoUseCase.observeVideo(videoId)
            } else {
                videoUseCase.observeVideos()
            }.collect(ZenraRenLogCollector())
        }
    }

    private inner class ZenraRenLogCollector : FlowCollector<Result<List<LocalVideo>>> {
        override suspend fun emit(value: Result<List<LocalVideo>>) {
            when (value) {
                is Result.Error -> apiErrorHandler.handleException(value.exception)
                is Result.Success -> renewData(value.data.sortedWith(LocalVideoComparator<LocalVideo>()))
            }
        }
    }

    private fun renewData(videos: List<Video>) {
        videoListState.value = videos
    }
}

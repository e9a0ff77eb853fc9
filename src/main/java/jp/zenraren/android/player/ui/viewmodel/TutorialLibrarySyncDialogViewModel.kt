package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.ViewModel
import jp.zenraren.android.player.worker.LibraryWorkerHelper

/**
 * Holds only the LibraryWorkerHelper and keeps no state of its own.
 */
class TutorialLibrarySyncDialogViewModel(
    private val libraryWorkerHelper: LibraryWorkerHelper,
) : ViewModel()

package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.ViewModel
import jp.zenraren.android.player.worker.LibraryWorkScheduler

/**
 * Holds only the LibraryWorkScheduler and keeps no state of its own.
 */
class TutorialLibrarySyncDialogViewModel(
    val syncService: LibraryWorkScheduler,
) : ViewModel()

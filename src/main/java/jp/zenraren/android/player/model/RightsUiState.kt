/*
 * Lists the states a rights item's UI can be in, from Translate and Downloadable through queued
 * and downloading to Downloaded. Only Downloading carries data, a Float progress. Each object
 * overrides toString to print its own name.
 */
package jp.zenraren.android.player.model

sealed interface RightsUiState {
    object Translate : RightsUiState {
        override fun toString(): String = "Translate"
    }
    object Downloadable : RightsUiState {
        override fun toString(): String = "Downloadable"
    }
    object DownloadQueued : RightsUiState {
        override fun toString(): String = "DownloadQueued"
    }
    data class Downloading(val progress: Float) : RightsUiState {
        override fun toString(): String = "Downloading[progress=$progress]"
    }
    object Downloaded : RightsUiState {
        override fun toString(): String = "Downloaded"
    }
}

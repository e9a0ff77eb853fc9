/*
 * Semantics block that gives an element the test tag text_title and exposes test tags as resource
 * IDs.
 */
package app.player.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.ExperimentalComposeUiApi

/**
 * The opt-in is required because testTagsAsResourceId is an experimental Compose API.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal val TextTitleSemantics: SemanticsPropertyReceiver.() -> Unit
	get() = {
	testTagsAsResourceId = true
	testTag = "text_title"
}

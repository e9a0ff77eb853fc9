/*
 * Picks the settings row composable for one list entry according to the entry's subtype and passes
 * that entry's view model to it.
 */
package ui.compose

import androidx.compose.runtime.Composable
import jp.zenraren.android.player.model.ListItem

/**
 * `index` must be within `items`, because `items[index]` throws when it is not. Any subtype not
 * listed here draws nothing.
 */
@Composable
fun SettingsListItemsContent(items: ArrayList<ListItem>, index: Int) {
    when (val item = items[index]) {
        is ListItem.SettingsSingleLineItem -> SingleLineItem(item.viewModel)
        is ListItem.SettingsSwitchItem -> SwitchItem(item.viewModel)
        is ListItem.SettingsSectionItem -> SectionItem(item.viewModel)
        is ListItem.SettingsValueItem -> ValueItem(item.viewModel)
        is ListItem.SettingsDescriptionItem -> DescriptionItem(item.viewModel)
        is ListItem.SettingsInformationItem -> SingleLineBadgeItem(item.viewModel)
        is ListItem.SettingsLibrarySyncItem -> SettingsLibrarySyncProgressItem(item.viewModel)
        is ListItem.SettingsSelectedLibrarySyncItem -> SettingsSelectedLibrarySyncProgressItem(item.viewModel)
        else -> {}
    }
}

package app.viewmodel

/**
 * A store list's header filter: its toggles are saved to the filter store together.
 */
interface ContentsFilterSelection {
    fun applySelectedFilters()
}

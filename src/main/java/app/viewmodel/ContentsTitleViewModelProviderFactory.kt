package app.viewmodel

/** The album title factory under the name the context-menu dialogs use. */
typealias ContentsTitleViewModelProviderFactory = AlbumContentsTitleViewModelProviderFactory

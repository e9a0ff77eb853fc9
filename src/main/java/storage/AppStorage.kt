package storage

/**
 * The app storage RecochokuAlbumDetailViewModel is handed; the view model calls none of its members.
 */
class AppStorage

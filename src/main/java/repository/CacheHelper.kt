package repository

/**
 * The cache helper RecochokuAlbumDetailViewModel is handed; the view model calls none of its members.
 */
class CacheHelper

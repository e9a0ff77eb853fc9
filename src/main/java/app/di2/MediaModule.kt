/*
 * Builds a FileHelper and an AlbumJacketCacheManager whose image directory is placed under the
 * app's internal files directory.
 */
package app.di2

import android.content.Context
import app.domain.AlbumJacketCacheManager
import app.repository.LibraryRepository
import app.repository.LocalDataStore
import app.repository.AlbumRepository
import app.repository.ZenraRenDownloadRepository
import app.repository.MusicQueries
import app.sortkey.FileHelper
import java.io.File

object MediaModule {

    fun provideFileHelper(context: Context): FileHelper {
        return FileHelper(context)
    }

    fun provideMediaRepository(
        context: Context,
        musicRepository: LibraryRepository,
        videoRepository: MusicQueries,
        albumRepository: AlbumRepository,
        zenraRenRepository: ZenraRenDownloadRepository,
        pakRepository: LocalDataStore
    ): AlbumJacketCacheManager {
        // File resolves the child against filesDir despite its leading slash, which gives
        // filesDir/albumthumbs/RC_FORWARD_LOCK. This line only builds a path string and does not
        // create the directory.
        val imageDirectory = File(context.filesDir, "/albumthumbs/RC_FORWARD_LOCK").toString()

        return AlbumJacketCacheManager(
            imageDirectory, videoRepository, musicRepository, albumRepository, zenraRenRepository, pakRepository
        )
    }
}

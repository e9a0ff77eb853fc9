package app.repository

import app.mapper.RightsMapper

/**
 * Loads one album's music, matched by id and title, from the playlist DAO and maps each row
 * through RightsMapper.toLocalMusic.
 */
internal class ForwardLockMusicListLambda(val repository: MusicRepositoryImpl, val albumId: String, val albumTitle: String) {
    suspend operator fun invoke(): List<MusicWithPakEntity> = repository.playlistDao.getMusicsByAlbum(albumId, albumTitle).map(RightsMapper::toLocalMusic)
}

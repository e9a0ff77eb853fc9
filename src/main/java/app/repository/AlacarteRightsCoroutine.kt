package app.repository

import app.telravik.AlacarteRightsEntity
import jp.zenraren.android.player.model.Result

class AlacarteRightsCoroutine(
    private val repository: AlacarteRightsRepositoryImpl,
    private val trackId: Long,
) : suspend () -> Result<AlacarteRightsEntity> {
    override suspend operator fun invoke(): Result<AlacarteRightsEntity> {
        val rights = this.repository.repository.findAlacarteRights(trackId)
        // A missing row becomes an IllegalStateException with no message, so callers must branch
        // on the Result type, not on the message.
        return if (rights != null) {
            Result.Success(rights)
        } else {
            Result.Error(IllegalStateException())
        }
    }
}

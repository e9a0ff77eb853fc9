package app.repository

import jp.zenraren.android.player.data.api.response.ZenraRenResponse
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl

interface ZenraRenRightsRepository {
    /**
     * 権利コードを認証する
     * @param rightsCode 権利コード
     */
    suspend fun fetchAlbumByKey(rightsCode: String): Result<ZenraRenResponse.CloudCodeAuthenticationResponse>

    /**
     * アルバム詳細の権利情報を取得し、曲を ServiceType.ZenraRen としてキャッシュする
     * @param albumId アルバムID
     * @param rightsNumber 権利番号
     * @param offset 取得開始位置
     * @param limit 取得件数制限
     * @return Result<AlbumDetailResponse> - 成功時はアルバム詳細レスポンス、エラー時は例外情報
     */
    suspend fun fetchAlbumDetailRights(albumId: Long, rightsNumber: String, offset: Int, limit: Int): Result<ZenraRenResponse.AlbumDetailResponse>

    /** One page of the user's cloud rights, as albums. */
    suspend fun fetchAlbumsPage(offset: Int, limit: Int): Result<List<ZenraRenRightsAlbumImpl>>
}

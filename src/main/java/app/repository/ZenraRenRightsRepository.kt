package app.repository

/**
 * Return types are Any?, so callers must know the concrete result type, such as Result, and cast
 * it.
 */
interface ZenraRenRightsRepository {
    /**
     * アルバムの権利情報を取得する
     * @param albumKey アルバムキー
     */
    suspend fun fetchAlbumByKey(albumKey:String): Any?
    
    /**
     * アルバム詳細の権利情報を取得し、曲を ServiceType.ZenraRen としてキャッシュする
     * @param zenraRenId PlayPassのID
     * @param albumKey アルバムキー
     * @param offset 取得開始位置
     * @param limit 取得件数制限
     * @return Result<AlbumDetailResponse> - 成功時はアルバム詳細レスポンス、エラー時は例外情報
     */
    suspend fun fetchAlbumDetailRights(zenraRenId: Long, albumKey: String, offset: Int, limit: Int): Any?

    suspend fun fetchAlbumsPage(offset: Int, limit: Int): Any?
}

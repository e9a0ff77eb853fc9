package jp.zenraren.android.player.data.api

import com.squareup.moshi.Json
import jp.zenraren.android.player.data.api.response.HttpResponse

/**
 * APIのエラーレスポンスを表すクラス
 *
 * @property errorId エラーID
 * @property errorMessage エラーメッセージ
 * @property url 関連するURL
 * @property valid 有効性フラグ
 */
data class ErrorResponse(
  @Json(name = "error_id") val errorId: String?,
  @Json(name = "error_message") val errorMessage: String?,
  @Json(name = "url") val url: String?,
  @Json(name = "valid") val valid: Boolean?
) : HttpResponse

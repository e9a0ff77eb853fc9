/*
 * Fetches notices from the repository's remote data source and turns each response into an
 * AppNoticeImpl, parsing the start and end datetimes through RightsMapper and computing a new
 * flag. An error result from the remote call is returned as it is, and only a success is mapped.
 */
package app.repository

import app.mapper.RightsMapper
import jp.zenraren.android.player.model.AppNoticeImpl
import jp.zenraren.android.player.model.Result
import java.util.Calendar
import java.util.Date

/**
 * お知らせ取得ヘルパー
 */
internal class AppNoticesFetch(
    private val repository: AppNoticesRepositoryImpl,
) {
    suspend operator fun invoke(): Result<List<AppNoticeImpl>> {
        val responses = repository.remoteDataSource.getAppNotices()
        return when (responses) {
            is Result.Success -> {
                val mapped = responses.value.map { response ->
                    AppNoticeImpl(
                        id = response.id,
                        title = response.title,
                        text = response.text,
                        startDatetime = RightsMapper.parseDate(response.startDatetime),
                        endDatetime = RightsMapper.parseDate(response.endDatetime),
                        // 開始日時から5日以内なら新着扱い
                        isNew = Calendar.getInstance().run {
                            time = RightsMapper.parseDate(response.startDatetime)
                            // The parsed start is moved five days later and compared with the
                            // current moment, so a notice that started three days ago (now two
                            // days ahead) is new, and one that started six days ago (now one day
                            // past) is not.
                            add(Calendar.DAY_OF_MONTH, 5)
                            time.after(Date())
                        },
                    )
                }
                Result.Success(mapped)
            }
            is Result.Error -> responses
        }
    }
}

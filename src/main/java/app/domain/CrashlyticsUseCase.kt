/*
 * Looks up the login for service id 1 and returns the repository's encrypted form of its account
 * id. A failed lookup or an empty account id yields "NOT_LOGIN".
 */
package app.domain

import app.repository.LoginRepository
import javax.inject.Inject
import jp.zenraren.android.player.model.Result

class CrashlyticsUseCase @Inject constructor(private val crashlyticsRepository: LoginRepository){

	suspend fun getCrid(): String? {
		return when(val deviceRes = crashlyticsRepository.getLoginByServiceId(1L)){
			is Result.Success -> {
				if(deviceRes.value.accountId.isNotEmpty()){
					 crashlyticsRepository.getEncryptId(deviceRes.value.accountId)
				}else {
					"NOT_LOGIN"
				}
			}
			else -> "NOT_LOGIN"
		}
	}

}

/*
 * Wraps the use case so that invoke runs its mix-media migration.
 */
package app.domain

import kotlinx.coroutines.CoroutineScope

internal class OldAppMigrateMixMediaLambda(private val useCase: OldAppMigrateUseCase) {

    suspend fun invoke(scope: CoroutineScope) = useCase.migrateMixMedia()
}

/*
 * Wraps the use case so that invoke runs its rights migration.
 */
package app.domain

import kotlinx.coroutines.CoroutineScope

internal class OldAppMigrateRightsLambda(private val useCase: OldAppMigrateUseCase) {

    suspend fun invoke(scope: CoroutineScope) = useCase.migrateRights()
}

/*
 * Wraps the use case so that invoke runs its old-content migration.
 */
package app.domain

import kotlinx.coroutines.CoroutineScope

internal class OldAppMigrateContentsLambda(private val useCase: OldAppMigrateUseCase) {

    suspend fun invoke(scope: CoroutineScope) = useCase.migrateOldContents()
}

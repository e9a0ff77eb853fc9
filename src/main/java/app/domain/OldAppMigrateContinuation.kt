package app.domain

/**
 * Exposes the use case's migrateZenraRenActions as a suspend function value.
 */
class OldAppMigrateContinuation(private val useCase: OldAppMigrateUseCase) {
    suspend operator fun invoke() = useCase.migrateZenraRenActions()
}

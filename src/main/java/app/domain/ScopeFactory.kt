package app.domain

import kotlinx.coroutines.Job

/** The job a download controller's scope runs under; cancelling it stops what the scope started. */
object ScopeFactory {
    fun newScope(): Job = Job()
}

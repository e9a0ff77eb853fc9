package app.domain

/**
 * musicReplicate に渡すコールバック。受け取った値は使わず何もしない。
 */
suspend fun musicReplicateCoroutine(pageIndex: Int) {
}

package app.download

/**
 * Carries only the SystemDownloadManager and holds no other state.
 */
class DownloadDependencyHolder(val dependency: SystemDownloadManager)

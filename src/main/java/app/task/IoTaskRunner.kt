package app.task

/**
 * Application-wide runner of I/O tasks: one instance, bound in the app component (binding 114).
 */
class IoTaskRunner

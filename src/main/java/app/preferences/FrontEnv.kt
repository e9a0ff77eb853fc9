package app.preferences

/**
 * 接続先フロント環境（[BuildChannel] の別名）
 */
typealias FrontEnv = BuildChannel

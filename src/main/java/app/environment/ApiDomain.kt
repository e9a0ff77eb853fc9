package app.environment

import service.config.ApiServer

/**
 * API サーバのドメイン（[ApiServer] の別名）
 */
typealias ApiDomain = ApiServer

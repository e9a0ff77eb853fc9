/*
 * Declares a username and password pair; being sealed, it can be implemented only within this
 * module and package.
 */
package service.config

sealed interface Credentials {
    val username: String
    val password: String
}

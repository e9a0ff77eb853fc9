/*
 * Two fixed username and password pairs under a sealed type that implements Credentials, so a when
 * over CredentialSet needs only these two branches.
 */
package service.config

sealed class CredentialSet: Credentials {

    object DefaultCredentials: CredentialSet() {
        override val username: String
            get() = "YOUR_USERNAME"
        override val password: String
            get() = "YOUR_PASSWORD"
    }

    object FallbackCredentials: CredentialSet() {
        override val username: String
            get() = "YOUR_USERNAME"
        override val password: String
            get() = "YOUR_PASSWORD"
    }
}

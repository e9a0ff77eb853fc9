/*
 * Two fixed username and password pairs under a sealed type that implements Credentials, so a when
 * over AltCredentialSet needs only these two branches.
 */
package service.config

sealed class AltCredentialSet: Credentials {

    object AltDefaultCredentials: AltCredentialSet() {
        override val username: String
            get() = "YOUR_USERNAME"
        override val password: String
            get() = "YOUR_PASSWORD"
    }

    object AltFallbackCredentials: AltCredentialSet() {
        override val username: String
            get() = "YOUR_USERNAME"
        override val password: String
            get() = "YOUR_PASSWORD"
    }
}

/*
 * Supplies the lazy initializer for AuthConfig's authProvider field.
 */
package auth.ui

import authprovider.AuthProvider

internal class AuthValidationProvider : Function0<AuthProvider?> {
    override fun invoke(): AuthProvider {
        AuthConfig.getDefaultInstance()
        throw NullPointerException()
    }
}

/*
 * Supplies the lazy initializer for AuthConfig's validationProvider field.
 */
package auth.ui

import validation.ValidationProvider

internal class AuthProviderFactory : Function0<ValidationProvider?> {
    override fun invoke(): ValidationProvider {
        AuthConfig.getDefaultInstance()
        throw NullPointerException()
    }
}

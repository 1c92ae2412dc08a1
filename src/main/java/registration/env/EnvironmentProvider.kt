package registration.env

import com.vk.registration.funnels.env.RegistrationEnvironmentType

/**
 * Tells the registration funnels which kind of build is running.
 */
interface EnvironmentProvider {
    fun environmentType(): RegistrationEnvironmentType
}

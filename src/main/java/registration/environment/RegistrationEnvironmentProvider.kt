/*
 * Maps the build flags reported by BuildInfo to a registration environment type.
 */
package registration.environment

import com.vk.core.apps.BuildInfo
import com.vk.registration.funnels.env.RegistrationEnvironmentType
import registration.env.EnvironmentProvider

class RegistrationEnvironmentProvider : EnvironmentProvider {

    override fun environmentType(): RegistrationEnvironmentType {
        // Checks run in order, so TEST wins if several flags are true; when none is true, DEV is
        // returned.
        return when {
            BuildInfo.isTest() -> RegistrationEnvironmentType.TEST
            BuildInfo.isDev() -> RegistrationEnvironmentType.DEV
            BuildInfo.isRelease() -> RegistrationEnvironmentType.RELEASE
            else -> RegistrationEnvironmentType.DEV  // fallback запасной сценарий
        }
    }
}

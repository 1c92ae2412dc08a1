/*
 * Defines a single-method sink for the account switcher's navigation events. Each event and its
 * optional security summary travel as immutable data classes.
 */
package accounts

import com.vk.stat.sak.scheme.SchemeStatSak.EcosystemNavigationItem
import com.vk.stat.sak.scheme.SchemeStatSak.EcosystemNavigationOptionItem
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.TypeVkidEcosystemNavigationItem
import com.vk.superapp.multiaccount.api.UserSecurityStatus
import java.util.Optional
import java.util.OptionalInt

/**
 * Receives the account switcher's navigation events.
 */
fun interface EcosystemStats {

    fun track(event: NavigationEvent)

    /**
     * One tracked event: the event kind, the screen it happened on and the options listed there;
     * navigationItem and securityInfo are null when the event carries none.
     */
    data class NavigationEvent(
        val event: TypeVkidEcosystemNavigationItem.Event,
        val screen: EventScreen,
        val items: List<EcosystemNavigationOptionItem>,
        val navigationItem: EcosystemNavigationItem?,
        val securityInfo: SecurityInfo?,
        val noMultiaccAccessOrInactiveUser: Boolean,
    )

    /**
     * The account's security snapshot; countDevices and isProfileSecretIsFine are empty Optionals
     * when the value is absent.
     */
    data class SecurityInfo(
        val status: UserSecurityStatus,
        val countDevices: OptionalInt,
        val isProfileSecretIsFine: Optional<Boolean>,
    )
}

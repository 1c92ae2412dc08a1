/*
 * Holds the state for the add-account screen of the multi-account flow. It hands the bundle and
 * known user IDs to `BaseMultiAccountViewModel` and records a funnel event when the screen starts.
 * It also exposes the current user's ID, the adding-account flag and the analytics screen
 * constant.
 */
package app.multiaccount

import android.os.Bundle
import app.accounts.BaseMultiAccountViewModel
import app.config.SavingConfig
import analytics.AnalyticsLogger
import com.vk.bridges.AccountBridgeHolder
import com.vk.dto.common.id.UserId
import com.vk.registration.funnels.RegistrationFunnelTracker
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen

class MultiAccountAddViewModel(bundle: Bundle?, list: List<UserId>, savingConfig: SavingConfig?) :
    BaseMultiAccountViewModel(bundle, list) {

    override fun onStart() {
        // The base class's start logic runs before the screen-opened funnel event is recorded.
        super.onStart()
        RegistrationFunnelTracker.MultiAccountTracker.trackScreenOpened()
    }

    /**
     * Resolved on first access only. The analytics logger is initialised before the account bridge
     * is queried for the user ID.
     */
    val currentUserId: Lazy<UserId> = lazy {
        AnalyticsLogger.ensureInitialized()
        AccountBridgeHolder.get().getUserId()
    }

    val isAddingAccount: Boolean = true

    val eventScreen: EventScreen = EventScreen.MULTI_ACC_ADD_ACCOUNT
}

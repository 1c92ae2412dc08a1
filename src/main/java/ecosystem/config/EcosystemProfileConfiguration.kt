/*
 * Bundles the ecosystem profile view settings into one immutable value; every field has a default,
 * so callers name only what differs.
 */
package ecosystem.config

import com.vk.core.util.Screen
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.configuration.ActionButtonsStyle
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.configuration.LogoStyle

data class EcosystemProfileConfiguration(
    val viewConfigurationType: ViewConfigurationType = ViewConfigurationType.DefaultViewConfigurationType,
    val logoStyle: LogoStyle = LogoStyle.ECOSYSTEM,
    val isTooltipEnabled: Boolean = true,
    val buttonsBorderCornerRadius: Int = defaultCornerRadius,
    val actionButtonsStyle: ActionButtonsStyle = ActionButtonsStyle.DEFAULT
) {
    companion object {
        /**
         * Screen.dp turns 8 dp into pixels once, and the result is the default button corner
         * radius.
         */
        val defaultCornerRadius: Int = Screen.dp(8)

        /**
         * Must stay below defaultCornerRadius, because companion properties initialize in order
         * and this constructor reads that radius as a default.
         */
        val defaultConfiguration: EcosystemProfileConfiguration = EcosystemProfileConfiguration()
    }
}

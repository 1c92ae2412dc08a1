/*
 * Maps each view configuration enum constant onto its ViewConfigurationType object; because the
 * when is exhaustive, adding a constant without a mapping stops compilation.
 */
package ecosystem.config

import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.configuration.EcosystemViewConfigurationTypeEnum

internal fun EcosystemViewConfigurationTypeEnum.toViewConfigurationType(): ViewConfigurationType =
    when (this) {
        EcosystemViewConfigurationTypeEnum.DEFAULT -> ViewConfigurationType.DefaultViewConfigurationType
        EcosystemViewConfigurationTypeEnum.LOGOUT_BUTTON_HIDE -> ViewConfigurationType.LogoutHideViewConfigurationType
    }

/*
 * Exposes an onboarding button as a composable factory that hands back a remembered
 * implementation, which callers then draw through render with a modifier and measured safe-area
 * constraints.
 */
package onboarding.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonStyle
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.design.onboarding.components.compose.OnboardingButtonImpl
import safearea.MeasuredSafeAreaConstraints

internal interface OnboardingButton {
    @Composable
    fun render(modifier: Modifier, constraints: MeasuredSafeAreaConstraints)

    companion object {
        @Composable
        operator fun invoke(
            title: String,
            onClick: () -> Unit,
            size: ButtonSize = ButtonSize.Small,
            style: ButtonStyle = ButtonStyle.Primary,
            appearance: ButtonAppearance = ButtonAppearance.Neutral,
            semantics: SemanticsConfiguration? = null,
        ): OnboardingButton {
            // No keys are passed to remember, so the arguments of the first composition are kept;
            // later changes to title, onClick or styling on recomposition do not reach the
            // instance.
            return remember {
                OnboardingButtonImpl(title, onClick, size, style, appearance, semantics)
            }
        }
    }
}

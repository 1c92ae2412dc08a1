package onboarding

import io.reactivex.rxjava3.core.Maybe
import navigation.TvMenuRouter

/**
 * Tells the menu whether the sign-in onboarding is to be shown; it also routes the menu.
 */
interface OnboardingRepository : TvMenuRouter {
    fun checkAuthOnboarding(): Maybe<Boolean>
}

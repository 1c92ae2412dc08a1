package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Аналитика для фич, связанных с графом друзей
 */
class MobileOfficialAppsSocGraphStat private constructor() {

    /**
     * Взаимодействие с переключателем режима подписчика
     * @param isEnabled новое состояние переключателя
     * @param followersModeOnboardingEntrypointDisplayingContext контекст отображения входной точки "режим подписчика"
     */
    data class FollowersModeSwitchState(
        @SerializedName("isEnabled") val isEnabled: Boolean,
        @SerializedName("followers_mode_onboarding_entrypoint_displaying_context") val followersModeOnboardingEntrypointDisplayingContext: FollowersModeOnboardingEntrypointDisplayingContext? = null,
    ) : SchemeStat.TypeClick.ClickEventType

    /**
     * Показ входной точки онбординга для фичи "режим подписчика"
     * @param followersModeOnboardingEntrypointDisplayingContext контекст отображения входной точки
     */
    data class FollowersModeOnboardingEntrypointView(
        @SerializedName("followers_mode_onboarding_entrypoint_displaying_context") val followersModeOnboardingEntrypointDisplayingContext: FollowersModeOnboardingEntrypointDisplayingContext? = null,
    ) : SchemeStat.TypeView.ViewEventType

    /** Where the followers-mode onboarding entry point was shown. */
    enum class FollowersModeOnboardingEntrypointDisplayingContext
}

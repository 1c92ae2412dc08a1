package com.vk.tv.features.auth.unauthorized.presentation

/**
 * Kept in Main.focus: Default after Loaded, a new Requested on each RequestFocus.
 */
sealed interface TvUnauthorizedFocus {
    /**
     * Focus right after loading.
     */
    object Default : TvUnauthorizedFocus

    /**
     * Focus request. Not a data class, so every new instance differs from the previous one and changes the state.
     */
    class Requested : TvUnauthorizedFocus
}

package com.vk.superapp.multiaccount.api

/**
 * How the account switcher is shown: as the plate of an app ([Ecoplate]) or as the plate of the
 * ecosystem's personal account page ([EcoplateLK]).
 */
sealed class SwitcherUiMode {
    data object Ecoplate : SwitcherUiMode()
    data object EcoplateLK : SwitcherUiMode()
}

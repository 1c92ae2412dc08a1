package accounts

import com.vk.superapp.multiaccount.api.SwitcherUiMode

/** True on the ecosystem's personal account plate, where the switcher reports no events of its own. */
val SwitcherUiMode.isEcosystem: Boolean
    get() = this is SwitcherUiMode.EcoplateLK

val SwitcherUiMode.isEcosystemMode: Boolean
    get() = isEcosystem

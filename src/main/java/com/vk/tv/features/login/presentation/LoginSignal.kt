package com.vk.tv.features.login.presentation

/**
 * Not sealed, so a `when` over it needs an `else` branch.
 */
interface LoginSignal {
    object LoginSignal1 : LoginSignal
    object LoginSignal2 : LoginSignal
    object LoginSignal3 : LoginSignal
}

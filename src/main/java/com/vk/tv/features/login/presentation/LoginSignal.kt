/*
 * Object signals to restart after logout, show the agreement or show device info.
 */
package com.vk.tv.features.login.presentation

interface LoginSignal {
    object StartFlowAfterLoggedOut : LoginSignal
    object ShowAgreement : LoginSignal
    object ShowDeviceInfo : LoginSignal
}

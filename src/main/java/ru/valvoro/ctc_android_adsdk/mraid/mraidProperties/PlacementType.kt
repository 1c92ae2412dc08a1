/*
 * Lists two placement kinds, interstitial and inline, as enum constants.
 */
package ru.valvoro.ctc_android_adsdk.mraid.mraidProperties

enum class PlacementType {
    interstitial,
    inline
}

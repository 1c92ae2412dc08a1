/*
 * Two-valued enum, Label or Fullscreen, with no fields or behaviour.
 */
package ru.valvoro.ctc_android_adsdk.adSettings

enum class VastViewGoToContext {
    Label,
    Fullscreen
}

package ru.ok.android.video.controls.models

/**
 * The ad part of the player controls.
 */
interface UIPlayerAd

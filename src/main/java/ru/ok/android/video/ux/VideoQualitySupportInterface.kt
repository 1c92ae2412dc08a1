package ru.ok.android.video.ux

/**
 * A video view whose quality choice VideoQualityDefaults answers for.
 */
interface VideoQualitySupportInterface

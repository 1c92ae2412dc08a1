package ru.ok.android.video.model

/**
 * A subtitle track the ok player offers and may select.
 */
class VideoSubtitle

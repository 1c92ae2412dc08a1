package com.vk.dratavan.ui

/**
 * Something on screen (a panel, a tip...) that keeps the additional info of a [ViewBlockerSet]
 * (like subtitles) hidden while it is added there.
 */
interface SubsShowBlocker

package com.vk.tv.features.helphints

/**
 * The help-hints repository that HelpHintsComponent hands out.
 */
interface HelpHintsRepository

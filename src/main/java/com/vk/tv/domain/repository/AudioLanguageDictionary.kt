package com.vk.tv.domain.repository

/**
 * The names of the audio languages the player screen shows in its settings.
 */
interface AudioLanguageDictionary

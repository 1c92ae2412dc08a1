package com.vk.tv.features.notexistinternet.presentation

/**
 * A request to move focus to the retry button. Each retry makes a new one, and instances are
 * compared by identity, so the screen sees every request even when nothing else changed.
 */
class TvNotExistInternetFocus

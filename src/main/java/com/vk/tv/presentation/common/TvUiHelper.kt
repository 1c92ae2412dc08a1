package com.vk.tv.presentation.common

/**
 * The card helper a screen hands its media views while "not interesting" is allowed for the
 * user. The built show-all view draws no not-interesting mark, so it holds nothing yet.
 */
class TvUiHelper

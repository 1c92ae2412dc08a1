package com.vk.im.ui.components.message_translate.feature.repository

/**
 * Why a message could not be translated: the failure the translation request ended with.
 */
class TranslateError(val cause: Throwable)

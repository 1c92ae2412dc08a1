package com.vk.dto.attaches

/**
 * Вложение с изображением.
 */
interface AttachWithImage : Attach {
}

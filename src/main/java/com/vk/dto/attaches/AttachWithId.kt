package com.vk.dto.attaches

/**
 * Вложение с собственным id.
 */
interface AttachWithId : Attach

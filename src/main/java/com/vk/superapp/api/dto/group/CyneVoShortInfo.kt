package com.vk.superapp.api.dto.group

/**
 * A group's short card as a mini app shows it.
 */
class CyneVoShortInfo

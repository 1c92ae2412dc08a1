package com.vk.dto.music

/**
 * A music curator, keyed by its id.
 */
class Curator(val id: String)

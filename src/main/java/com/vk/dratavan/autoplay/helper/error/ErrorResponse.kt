package com.vk.dratavan.autoplay.helper.error

/**
 * Error codes a video server sends with a failed source, and whether the player should reload on
 * each. It holds only the codes the code names (none yet), so every code is looked up as unknown.
 */
enum class ErrorResponse(val code: Int, val shouldReload: Boolean)

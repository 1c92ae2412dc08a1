package com.vk.dratavan.api.onboarding

/**
 * An item of the onboarding queue; pushers order items by [Priority].
 */
class QueueItem {
    enum class Priority {
        LOW,
    }
}

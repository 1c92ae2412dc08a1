package com.vk.dratavan

/**
 * A yes/no choice a video sheet reports to its listener, such as traffic saving turned on.
 */
class BoolState(val value: Boolean)

/*
 * Declares an empty interface; the footer view's setCallback accepts one but ignores it.
 */
package com.vk.profile.core.content

interface ProfileContentCallback

/*
 * Declares VideoViewCallback, an empty interface with no members to implement.
 */
package com.vk.dratavan.ui

interface VideoViewCallback

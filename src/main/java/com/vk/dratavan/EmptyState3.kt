/*
 * Declares a single VideoAction instance with no members of its own.
 */
package com.vk.dratavan

object EmptyState3 : VideoAction()

/*
 * Declares an empty internal type with no fields or behavior.
 */
package com.vk.search

internal class BannerItem

/*
 * Marks content that is both a TvContent and Trackable, adding no members of its own.
 */
package com.vk.tv.domain.model.media

import tracking.Trackable

interface TvTrackedContent : TvContent, Trackable

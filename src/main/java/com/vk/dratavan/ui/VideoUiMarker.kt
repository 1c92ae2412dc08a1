package com.vk.dratavan.ui

/**
 * Empty interface with no members, usable only as a type marker.
 */
interface VideoUiMarker

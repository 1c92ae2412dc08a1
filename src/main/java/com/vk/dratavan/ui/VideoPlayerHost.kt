package com.vk.dratavan.ui

import com.vk.dratavan.api.ui.PlayerController

/**
 * Player controller type for hosts of the video player; it adds no members.
 */
interface VideoPlayerHost : PlayerController

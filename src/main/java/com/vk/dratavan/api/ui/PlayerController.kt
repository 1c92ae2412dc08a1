package com.vk.dratavan.api.ui

/** What hosts a video player; declares no members of its own. */
interface PlayerController

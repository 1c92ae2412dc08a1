package com.vk.auth.screendata

/**
 * What the enter-profile screen of the sign-up opens with. No screen reads a field of it yet, so
 * it carries none.
 */
class EnterProfileScreenData

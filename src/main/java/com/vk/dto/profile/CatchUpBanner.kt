package com.vk.dto.profile

/**
 * Banner that a profile screen may be opened with (ProfileOpener.ProfileOpeningParameters); it
 * carries no data of its own here.
 */
class CatchUpBanner

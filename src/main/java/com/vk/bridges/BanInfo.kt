package com.vk.bridges

/**
 * Has no members, so two instances are equal only when identical.
 */
class BanInfo

package com.vk.bridges

/**
 * The login and password of a banned account, kept to sign it in again; two instances are equal
 * only when identical.
 */
class BanInfo(val login: String? = null, val password: String? = null)

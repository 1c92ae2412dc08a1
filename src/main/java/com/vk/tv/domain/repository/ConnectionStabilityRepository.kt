package com.vk.tv.domain.repository

/**
 * The connection checks the player screen and its content providers share.
 */
interface ConnectionStabilityRepository

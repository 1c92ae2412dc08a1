package com.vk.superapp.bridges.dto

/**
 * The page of the account's personal cabinet that the switcher opens.
 */
enum class LkPage { DEFAULT, RECOMMENDATIONS }

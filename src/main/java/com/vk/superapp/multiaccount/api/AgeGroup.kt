package com.vk.superapp.multiaccount.api

/**
 * The age group shown beside an account's name, from its lowest age.
 */
enum class AgeGroup(val minAge: Int) {
    NO_AGE_GROUP(0),
    AGE_6(6),
    AGE_12(12),
    AGE_16(16),
    AGE_18(18),
}

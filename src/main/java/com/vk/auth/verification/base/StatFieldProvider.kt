/*
 * Lets a stat value turn itself into a registration field item for reporting.
 */
package com.vk.auth.verification.base

import com.vk.stat.sak.scheme.SchemeStatSak

interface StatFieldProvider {
    fun toStatItem(): SchemeStatSak.RegistrationFieldItem
}

/*
 * An unscoped DI component that returns an OkHeadsRepository, with an empty companion object that
 * extension functions can target.
 */
package com.vk.odnoklassniki.heads.di

import com.vk.di.component.DiUnscopedComponent
import okheads.OkHeadsRepository

interface OkHeadsComponent : DiUnscopedComponent {

    fun getHeadsRepository(): OkHeadsRepository

    companion object
}

/*
 * Function object that wraps a given DiContext in a new DiContextHolder.
 */
package com.vk.di

import com.vk.di.context.DiContext
import holder.DiContextHolder

object ContextFactoryMapper : (DiContext) -> DiContextHolder {
    override fun invoke(context: DiContext): DiContextHolder = DiContextHolder(context)
}

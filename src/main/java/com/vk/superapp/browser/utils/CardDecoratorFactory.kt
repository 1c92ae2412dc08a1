/*
 * Lets a caller supply the card decoration for a list, built from its RecyclerView and a
 * phone-layout flag.
 */
package com.vk.superapp.browser.utils

import androidx.recyclerview.widget.RecyclerView
import listgrid.CardItemDecoration

fun interface CardDecoratorFactory {

    fun createDecorator(
        recyclerView: RecyclerView,
        isPhoneLayout: Boolean,
    ): CardItemDecoration
}

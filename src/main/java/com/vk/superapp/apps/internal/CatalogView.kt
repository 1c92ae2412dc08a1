/*
 * Screen operations a presenter drives: list updates, swapping between catalog and search lists,
 * errors, messages, login and navigation. BaseCatalogFragment implements most of it and leaves
 * showItems and openSection to subclasses.
 */
package com.vk.superapp.apps.internal

import com.vk.lists.RecyclerPaginatedView
import com.vk.superapp.api.dto.app.WebApiApplication

interface CatalogView {

    val recyclerView2: RecyclerPaginatedView

    fun setItems(items: List<CatalogItem>)
    fun showItems(items: List<CatalogItem>, append: Boolean)

    fun attachList()
    fun detachList()

    fun showError()

    /** Shows the text [messageRes] (a string resource). */
    fun showMessage(@androidx.annotation.StringRes messageRes: Int)

    fun showAuthorization(userId: Long?)

    fun openSection(sectionId: String, title: String?)
    fun openApplication(application: WebApiApplication, ref: String)
    fun openGames()
}

/*
 * Logic behind a catalog screen. BaseCatalogFragment calls attachView and then loadData in
 * onViewCreated, and calls onViewDestroyed from onDestroyView.
 */
package com.vk.superapp.apps.internal

import androidx.annotation.StringRes
import com.vk.superapp.api.dto.app.WebApiApplication

interface CatalogPresenter {

    fun attachView(view: CatalogView)
    fun onViewDestroyed()

    fun loadData()
    fun loadNextPage()

    fun onRefresh()
    fun search(query: String)

    fun onSectionSelected(sectionId: String, title: String?)
    fun onAppClick(application: WebApiApplication)
    fun showMessageRes(@StringRes messageRes: Int)
}

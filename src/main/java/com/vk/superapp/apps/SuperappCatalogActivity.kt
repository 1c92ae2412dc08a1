/*
 * Hosts the catalog in a full-screen container and picks the first screen from the launch intent.
 * It shows the games list when openGames is true, and otherwise a search catalog, opened at the
 * sectionId extra when one is present. The fragment is added only when the container is empty, so
 * a recreated activity keeps its restored fragment instead of stacking a second.
 */
package com.vk.superapp.apps

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.connect.SuperappBridgeRegistry
import com.vk.superapp.apps.internal.AppsFragment

class SuperappCatalogActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply {
            id = CatalogIds.container
        }
        // -1 is MATCH_PARENT for both width and height.
        setContentView(container, ViewGroup.LayoutParams(-1, -1))
        // The theme is applied only when a login bridge is registered.
        SuperappBridgeRegistry.loginBridge?.let { setTheme(it.resolveThemeRes(SuperappBridgeRegistry.serviceBridge)) }

        if (supportFragmentManager.findFragmentById(CatalogIds.container) == null) {
            supportFragmentManager
                .beginTransaction()
                .add(CatalogIds.container, createFragment(), "catalog")
                .commit()
        }
    }

    fun createFragment(): Fragment = if (intent.getBooleanExtra("openGames", false)) {
        AppsFragment()
    } else {
        SearchCatalogFragment
            .newBuilder()
            .also { builder ->
                intent.getStringExtra("sectionId")?.let(builder::setSectionId)
            }
            .build()
    }

    companion object {

        /**
         * Only the openGames extra is set here, so createFragment finds no sectionId.
         */
        fun launch(context: Context, openGames: Boolean = false) {
            context.startActivity(
                Intent(context, SuperappCatalogActivity::class.java)
                    .putExtra("openGames", openGames),
            )
        }
    }
}

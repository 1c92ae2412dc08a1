package superapp.api.results

import com.vk.superapp.api.dto.app.WebApiApplication

/**
 * The apps.getActionMenuApps answer: the recommendations section's [title] and its [apps].
 */
data class ActionMenuApps(val title: String, val apps: List<WebApiApplication>) {
    /** The section the menu shows the apps under (its title). */
    val sectionId: String
        get() = title
}

/*
 * A closed set of two singleton view configuration variants, so a when over them can be
 * exhaustive.
 */
package ecosystem.config

sealed interface ViewConfigurationType {
    object DefaultViewConfigurationType : ViewConfigurationType
    object LogoutHideViewConfigurationType : ViewConfigurationType
}

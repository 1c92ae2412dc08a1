/*
 * The four binder connection states; repeatOnState matches a state flow's emissions against one of
 * them.
 */
package ru.evlatix.common.binderhelper.entities

enum class BinderState {
    CONNECTED,
    DISCONNECTED,
    BINDING_DIED,
    NULL_BINDING;
}

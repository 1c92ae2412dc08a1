package app.di2

/**
 * What a component factory is given when the scope builds its component.
 */
interface ComponentContext

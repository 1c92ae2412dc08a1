package app.actionlink

/** The presenter of a live stream's action links, as the write panel is handed it. */
interface ActionLinksPresenter

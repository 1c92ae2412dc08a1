package popup

/** How a popup is shown; the popup views take it and read nothing of it yet. */
interface PopupParams

package state

/**
 * State of the dialogs list component.
 */
class DialogsListState

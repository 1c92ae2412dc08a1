package bottomsheet

/**
 * Listener a caller may hand to a music track's bottom sheet (MusicBottomSheetLauncher); no
 * callback of it is called yet.
 */
interface MusicBottomSheetListener

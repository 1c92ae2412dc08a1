package frames

/**
 * Source of the frame-time samples that a RenvoVo assess session compares against.
 */
interface FrameSource

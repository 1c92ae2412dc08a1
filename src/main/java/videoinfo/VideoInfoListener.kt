package videoinfo

/**
 * Registered on a player through addVideoInfoListener and removed through removeVideoInfoListener.
 */
interface VideoInfoListener

package one.video.streaming.oktp

/**
 * One OKTP streaming session, which the packet headers and writers are made for.
 */
class OktpSession

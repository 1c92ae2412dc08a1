/*
 * Four states of a media route connection, from no devices to connected.
 */
package one.video.cast.manager.status;

public enum MediaRouteConnectStatus {

    NO_DEVICES_AVAILABLE,
    NOT_CONNECTED,
    CONNECTING,
    CONNECTED,
    ;

}

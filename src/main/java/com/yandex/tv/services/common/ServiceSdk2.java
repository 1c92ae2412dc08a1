package com.yandex.tv.services.common;

/**
 * A client of a system service reached over IPC; each service's SDK interface extends it.
 */
public interface ServiceSdk2 {
}

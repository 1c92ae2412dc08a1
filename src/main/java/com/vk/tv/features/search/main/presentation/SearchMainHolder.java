/*
 * An empty final class with no fields or methods.
 */
package com.vk.tv.features.search.main.presentation;

public final class SearchMainHolder {
}

/*
 * Declares an empty final class with no fields or methods.
 */
package com.vk.movika.tools.graph;

public final class GraphExtKt {}

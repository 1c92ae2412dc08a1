/*
 * Callback carrying a single boolean each time the graph's open state changes.
 */
package com.vk.movika.tools.graph;

public interface GraphOpenStateListener {


    void onChange(boolean open);
}

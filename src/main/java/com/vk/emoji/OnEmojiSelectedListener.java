/*
 * Receives a chosen emoji string; EMPTY ignores every call.
 */
package com.vk.emoji;

public interface OnEmojiSelectedListener {

    OnEmojiSelectedListener EMPTY = new OnEmojiSelectedListener() {

        @Override
        public void onEmojiSelected(String emoji) {

        }
    };

    void onEmojiSelected(String emoji);
}

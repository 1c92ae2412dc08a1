/*
 * Wraps a trie filled by ResourceFormatter.populate and returns the longest entry that starts at
 * the given index within the range.
 */
package com.vk.emoji;

public final class EmojiMatcher {
    private final EmojiTrie trie;

    public EmojiMatcher() {
        trie = new EmojiTrie();
        ResourceFormatter.populate(trie);
    }

    public EmojiEntry match(final CharSequence s, final int start, final int end) {
        return trie.findLongest(s, start, end);
    }
}

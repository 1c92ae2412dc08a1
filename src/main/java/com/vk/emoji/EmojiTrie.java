/*
 * A char-by-char trie of emoji entries. insert walks or creates a node for every char except the
 * last, then stores the entry on the child for the last char. findLongest walks from start and
 * remembers the deepest entry it passes. Inserting the same text twice keeps the later entry.
 */
package com.vk.emoji;

public final class EmojiTrie {
    private EmojiTrieNode root;

    public EmojiTrie() {
        root = new EmojiTrieNode(null);
    }

    public void insert(final EmojiEntry entry) {
        // Null or empty text is ignored.
        if (entry.text == null || entry.text.length() == 0) {
            return;
        }

        EmojiTrieNode current = root;
        for (int i = 0; i < entry.text.length() - 1; i++) {
            current = current.getOrCreateChild(entry.text.charAt(i));
        }

        current.putEntry(entry.text.charAt(entry.text.length() - 1), entry);
    }

    public EmojiEntry findLongest(final CharSequence text, final int start, final int end) {
        EmojiTrieNode current = root;
        EmojiEntry result = null;

        // Stops at the first char with no child or at end; with entries for "ab" and "abcd", the
        // text "abcx" returns the entry for "ab".
        for (int i = start; i < end; i++) {
            final EmojiTrieNode child = current.getChild(text.charAt(i));
            if (child == null) {
                break;
            }
            if (child.getEntry() != null) {
                result = child.getEntry();
            }
            current = child;
        }

        return result;
    }
}

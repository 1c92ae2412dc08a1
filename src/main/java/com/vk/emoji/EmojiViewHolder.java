/*
 * Common base so the adapter can hand out title and emoji holders under one type.
 */
package com.vk.emoji;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmojiViewHolder extends RecyclerView.ViewHolder {

    public EmojiViewHolder(View itemView) {
        super(itemView);
    }
}

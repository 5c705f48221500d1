/*
 * Row holder that caches a picture row's ImageView for TaskPicsAdapter; the byte argument is
 * ignored.
 */
package com.ralrinex.client.ui;

import android.widget.ImageView;

final class PicViewHolder
{
    private PicViewHolder(TaskPicsAdapter owner)
    {
        adapter = owner;
        picView = null;
    }

    PicViewHolder(TaskPicsAdapter owner, byte unused)
    {
        this(owner);
    }

    ImageView picView;
    final TaskPicsAdapter adapter;
}

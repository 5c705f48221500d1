/*
 * List adapter showing a TaskAppDetailActivity's picture URLs, each loaded into an image view by
 * ImageUtils. Item size is fixed at construction from the screen width, and rows are recycled
 * through a PicViewHolder kept in the row's tag. setPics swaps the list without notifying, so a
 * caller needs notifyDataSetChanged for the change to show.
 */
package com.ralrinex.client.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrinex.R;
import com.ralrinex.library.support.ImageUtils;

import java.util.ArrayList;

public final class TaskPicsAdapter extends BaseAdapter
{
    public TaskPicsAdapter(TaskAppDetailActivity activity, Activity context)
    {
        this.context = null;
        allLoaded = false;
        this.activity = activity;
        ratio = 1.6666666F;
        this.context = context;
        pics = new ArrayList<>();
        // Each item is half the screen width and ratio times that high, e.g. a 1080-pixel-wide
        // screen gives items 540 wide and about 900 high.
        itemWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
        itemHeight = (int)((float)itemWidth * ratio);
    }

    @Override
    public final int getCount()
    {
        int i;
        // A null list counts as empty.
        if (pics != null && pics.size() > 0)
            i = pics.size();
        else
            i = 0;
        return i;
    }

    @Override
    public final long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public final Object getItem(int i)
    {
        Object obj;
        // Returns null for a null or empty list; otherwise an out-of-range index throws.
        if (pics != null && pics.size() > 0)
            obj = pics.get(i);
        else
            obj = null;
        return obj;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        String s = pics.get(i);
        PicViewHolder picviewholder;
        if (view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.item_pics_describe, null);
            picviewholder = new PicViewHolder(this, (byte)0);
            picviewholder.picView = (ImageView)view.findViewById(R.id.item_pic);
            // The cast needs the image's parent in the item layout to be a LinearLayout; the size
            // is set once per inflated row.
            LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)picviewholder.picView.getLayoutParams();
            layoutparams.width = itemWidth;
            layoutparams.height = itemHeight;
            picviewholder.picView.setTag(s);
            view.setTag(picviewholder);
        } else
        {
            picviewholder = (PicViewHolder)view.getTag();
        }
        // Runs for recycled rows too, so each row shows the URL for its current position.
        ImageUtils.displayUrl(s, picviewholder.picView);
        return view;
    }

    public final void markAllLoaded()
    {
        allLoaded = true;
    }

    public final void setPics(ArrayList<String> arraylist)
    {
        pics = arraylist;
    }

    private Context context;
    private final int itemWidth;
    private final int itemHeight;
    private final float ratio;
    private ArrayList<String> pics;
    private boolean allLoaded;
    final TaskAppDetailActivity activity;
}

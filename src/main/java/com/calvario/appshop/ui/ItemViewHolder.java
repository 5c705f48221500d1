/*
 * Inflates one banner item row from a named layout and keeps its icon, title and score button so
 * callers can fill them in; inflate must run before the getters, which return null until it does.
 */
package com.calvario.appshop.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvario.common.comp.view.HDScoreTextButton;

/**
 * 设置views
 */
public class ItemViewHolder {

    private TextView title;
    private HDScoreTextButton button;
    private ImageView image;

    public ItemViewHolder() {
    }

    /**
     * rotation chooses between the calvario_active_banner_item and calvario_uxbanner_item layouts;
     * the icon view must exist in the chosen layout because it is dereferenced right after lookup.
     */
    public View inflate(Activity activity, boolean rotation) {
        ResourceFinder resourceFinder = new ResourceFinder();
        RelativeLayout convertView = null;
        if (rotation) {
            convertView = (RelativeLayout) resourceFinder.inflate(
                    activity, "calvario_active_banner_item");
        } else {
            convertView = (RelativeLayout) resourceFinder.inflate(
                    activity, "calvario_uxbanner_item");
        }
        convertView.setWillNotCacheDrawing(true);
        image = (ImageView) resourceFinder.findView(
                activity, "calvario_gridview_appicon", convertView);
        image.setWillNotCacheDrawing(true);
        title = (TextView) resourceFinder.findView(
                activity, "calvario_2_gridview_appname", convertView);
        button = (HDScoreTextButton) resourceFinder.findView(
                activity, "calvario_2_gridview_score", convertView);
        return convertView;
    }

    /**
     * Each getter returns the view from the latest inflate; a second inflate overwrites all three,
     * so one holder tracks one row at a time.
     */
    public ImageView getImage() {
        return image;
    }

    public TextView getTitle() {
        return title;
    }

    public HDScoreTextButton getButton() {
        return button;
    }
}

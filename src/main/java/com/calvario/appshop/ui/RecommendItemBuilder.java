/*
 * Inflates a recommendation item view by type: "N" gives a grid item, and any other value gives a
 * banner item whose icon gets a scaled size. The icon found in the most recently built view is
 * kept in a field, so getAppIcon must be called after createItemView and before the next call.
 */
package com.calvario.appshop.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RecommendItemBuilder {

    private ImageView appIcon;

    public View createItemView(Activity activity, String itemtyle) {
        LinearLayout listItemView = null;
        ResourceFinder resHelper = new ResourceFinder();

        if (itemtyle.equals("N")) {
            listItemView = (LinearLayout)resHelper.inflate(activity, "calvario_tab_content_recom_grid_item");
            appIcon = (ImageView)resHelper.findView(activity, "calvario_appicon", listItemView);
        } else {
            listItemView = (LinearLayout)resHelper.inflate(activity, "calvario_tab_content_recom_banner_item");
            appIcon = (ImageView)resHelper.findView(activity, "calvario_appicon", listItemView);
            // The banner icon is sized from base values 480 and 180, passed through
            // ResourceFinder's getScaledWidth and getScaledHeight.
            appIcon.setLayoutParams(new LinearLayout.LayoutParams(
                    resHelper.getScaledWidth(activity, 480F),
                    resHelper.getScaledHeight(activity, 180F)
            ));
        }
        listItemView.setWillNotCacheDrawing(true);
        return listItemView;
    }

    public ImageView getAppIcon() {
        return appIcon;
    }
}

/*
 * Handles taps on the main app list: the last adapter position is treated as the footer row and
 * ignored, and any other tap records the selection on the shared activity. An app whose package
 * has a launch intent is then started directly; any other app opens the detail activity, with the
 * item's fields copied into extras. HighlightTimerTask later reads selectedPosition, and
 * ResetBackgroundRunnable later reads selectedView, to reset the row background.
 */
package com.ralrinex;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 主应用列表项点击事件监听器
 */
final class AppListItemClickListener implements AdapterView.OnItemClickListener {
    private final MqdncgNativeActivity activity;

    AppListItemClickListener(MqdncgNativeActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last adapter position is taken as the footer row. For example, with 10 data rows and
        // one footer the count is 11, so a tap at position 10 returns here.
        int footerPosition = activity.appListView.getAdapter().getCount() - 1;
        if (position == footerPosition) {
            return;
        }

        activity.selectedPosition = position;
        activity.selectedView = view;
        // Kept on the activity as currentItem and read back for every extra below.
        activity.currentItem = (HashMap) activity.appList.get(position);

        // A null package name, or a package with no launch intent, falls through to the detail
        // page. An app that can be launched is started and the detail page is skipped.
        String packageName = (String) activity.currentItem.get("pack_name");
        if (packageName != null) {
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                activity.startActivity(launchIntent);
                return;
            }
        }

        // 跳转到详情页面
        Intent detailIntent = new Intent(activity, MqdncgNativeDetailActivity.class);
        detailIntent.putExtra("name", (String) activity.currentItem.get("name"));
        detailIntent.putExtra("size", (String) activity.currentItem.get("size"));
        detailIntent.putExtra("ver", (String) activity.currentItem.get("ver"));
        detailIntent.putExtra("icon", (String) activity.currentItem.get("icon"));
        detailIntent.putExtra("description", (String) activity.currentItem.get("description"));
        detailIntent.putExtra("tasks", (String) activity.currentItem.get("tasks"));
        detailIntent.putExtra("money", (String) activity.currentItem.get("money"));
        // Unlike the other extras, this value is an int taken from the activity rather than a
        // field of the item.
        detailIntent.putExtra("status_height", activity.getStatusBarHeight());
        detailIntent.putExtra("number", (String) activity.currentItem.get("number"));
        detailIntent.putExtra("cate", (String) activity.currentItem.get("cate"));
        detailIntent.putExtra("tips", (String) activity.currentItem.get("setup_tips"));
        detailIntent.putExtra("thumbnail", (String) activity.currentItem.get("thumbnail"));
        detailIntent.putExtra("ad_video", (String) activity.currentItem.get("ad_video"));
        detailIntent.putExtra("app_id", (String) activity.currentItem.get("app_id"));
        // The download count is held as a string in the map and is converted to a long through
        // CommonUtils.parseLongValue.
        detailIntent.putExtra("all_down_count", CommonUtils.parseLongValue((String) activity.currentItem.get("all_down_count")));
        // The whole item map is also passed, so item fields that are not copied one by one still
        // reach the detail activity.
        detailIntent.putExtra("ad_map", CommonUtils.toSerializableMap(activity.currentItem));

        activity.startActivity(detailIntent);
    }
}

/*
 * Adapter over a list of AppDetailInfo. getView inflates a fresh row for each position and fills
 * in the name, size, download count and optional score. It starts an async icon load that
 * BlurIconListener blurs, and it wires the download button to a DownloadButtonHandler that shares
 * the row's progress bar. The app link is set as the tag of both the bar and the button, and
 * DownloadReceiver2 later finds rows by that tag.
 */
package com.calvario.appshop.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvario.common.comp.view.HDScoreTextButton;
import com.calvario.common.component.HDDownBtn;
import com.calvario.common.component.HDProgressBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 今日推荐列表适配器
 */
public class RecommendAdapter extends BaseAdapter {
    private Activity activity;
    private List items;
    /**
     * Package-private so BlurIconListener can blur icons with the same finder.
     */
    ResourceFinder resourceFinder = new ResourceFinder();

    public RecommendAdapter(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must be non-null; the adapter holds the caller's list by reference, so later
        // changes to that list show up in the next count and item queries.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row instead of recycling convertView, so no row can carry
        // another item's tag, listener or pending icon; the cost is one inflate per call.
        RelativeLayout today = (RelativeLayout) resourceFinder.inflate(
                activity, "calvario_today_recommend_item");
        ImageView appIcon = (ImageView) resourceFinder.findView(
                activity, "calvario_appicon", today);
        TextView appName = (TextView) resourceFinder.findView(
                activity, "calvario_appname", today);
        TextView appSize = (TextView) resourceFinder.findView(
                activity, "calvario_appsize", today);
        TextView appDownload = (TextView) resourceFinder.findView(
                activity, "calvario_downloadNum", today);
        HDScoreTextButton appScore = (HDScoreTextButton) resourceFinder
                .findView(activity, "calvario_Score", today);
        HDProgressBar appProgressBar = (HDProgressBar) resourceFinder.findView(
                activity, "calvario_mBar", today);
        HDDownBtn downButton = (HDDownBtn) resourceFinder
                .findView(activity, "calvario_mDownBtn", today);

        appProgressBar.setShowlabel(false);
        appProgressBar.setShowPercent(true);
        appProgressBar.setShowPercentSize(true);
        appProgressBar.setText_label("\u4e0b\u8f7d");
        AppDetailInfo bean = (AppDetailInfo) getItem(position);
        String uri = bean.getAppIcon();
        // The icon url becomes the view's tag, and the calvario_icon placeholder shows until
        // ImageLoader hands the bitmap to BlurIconListener.
        appIcon.setTag(uri);
        appIcon.setImageResource(resourceFinder
                .getDrawableId(activity, "calvario_icon"));
        ImageLoader.getInstance().displayImage(uri, appIcon,
                new BlurIconListener(this, appIcon));
        appName.setText(bean.getAppName());
        // The score badge appears only for a non-empty score; its label size is 9 dip converted to
        // pixels, e.g. 18 at a display density of 2.0.
        if (StringHelper.isNotEmpty(bean.getScore())) {
            appScore.setLabelSize((float) resourceFinder.dipToPx(activity,
                    9.0F));
            appScore.setLabelType(1);
            appScore.setLabelColor(activity.getResources().getColor(
                    resourceFinder.getColorId(activity,
                            "calvario_white")));
            appScore.setLabel(bean.getScore());
            appScore.setVisibility(View.VISIBLE);
        } else {
            appScore.setVisibility(View.GONE);
        }
        appSize.setText(resourceFinder
                .formatSize(bean.getAppSize()));
        appDownload.setText(bean.getAppDownloadNum());
        // The progress bar and the download button both carry the app link as tag;
        // DownloadReceiver2 matches broadcast urls against the bar's tag.
        appProgressBar.setTag(bean.getAppLink());
        downButton.setTag(bean.getAppLink());
        // Each row gets its own DownloadButtonHandler, which receives the row's bar, score view
        // and button plus the fixed codes "34" and "8001"; the null slots are passed empty for
        // this list.
        downButton.setOnClickListener(new DownloadButtonHandler(
                activity, appProgressBar, bean,
                "34",
                "8001", null, appScore, null, null, null,
                downButton));
        return today;
    }
}

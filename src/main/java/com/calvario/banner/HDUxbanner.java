package com.calvario.banner;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvario.appshop.ui.AppBaseInfo;
import com.calvario.appshop.ui.AppDetailInfo;
import com.calvario.appshop.ui.BannerHandler;
import com.calvario.appshop.ui.BannerImageListener;
import com.calvario.appshop.ui.BannerItemClickListener2;
import com.calvario.appshop.ui.BannerLoadThread;
import com.calvario.appshop.ui.BannerRefreshRunnable;
import com.calvario.appshop.ui.BannerToggleClickListener;
import com.calvario.appshop.ui.BannerTouchListener;
import com.calvario.appshop.ui.CacheDbManager;
import com.calvario.appshop.ui.ItemViewHolder;
import com.calvario.appshop.ui.ListConfig;
import com.calvario.appshop.ui.RequestFactory;
import com.calvario.appshop.ui.ResourceFinder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's UX banner, placed in an activity's layout: a strip of the ad server's banner apps
 * (icon, name, score). It loads them off the UI thread once attached, keeps them in the banner
 * cache, and falls back to the cache, then to a retry view, when the server cannot be reached.
 * Its tag (a number, "0" when unset) names the placement in the requests and reports.
 */
public class HDUxbanner extends FrameLayout {

    private static int index;
    private static boolean touchStart;
    private static float touchStartX;

    private final Activity activity;
    private final ResourceFinder resourceFinder = new ResourceFinder();
    private final BannerHandler handler = new BannerHandler(this);
    private final View loadingView;
    private final View retryView;
    private final HorizontalScrollView scrollView;
    private final LinearLayout itemContainer;
    private int bannerType; // 0: the uxbanner item layout (1 would take the rotation one)
    private int retryCount;
    private int itemWidth;
    private boolean useCache;
    private ListConfig response;

    public HDUxbanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        LayoutInflater.from(context).inflate(resourceFinder.findLayout(context, "calvario_uxbanner"), this, true);
        loadingView = resourceFinder.findView(context, "calvario_loading_view", this);
        retryView = resourceFinder.findView(context, "change_group", this);
        scrollView = (HorizontalScrollView) resourceFinder.findView(context, "banner_scroll", this);
        itemContainer = (LinearLayout) resourceFinder.findView(context, "banner", this);
        retryView.setOnClickListener(new BannerToggleClickListener(this));
        scrollView.setOnTouchListener(new BannerTouchListener(this));
        post(new BannerRefreshRunnable(this));
    }

    /**
     * Fetches the banner's apps (blocking, off the UI thread). Fresh apps are cached and shown
     * (11); a failure or an empty answer goes to the cache or the retry view (-11).
     */
    public static void loadData(HDUxbanner b) {
        try {
            ListConfig fresh = RequestFactory.create(b.activity).fetchBannerList(b.activity, getSourceTag(b));
            if (fresh.getNewItems() != null && fresh.getNewItems().size() > 0) {
                new CacheDbManager(b.activity).replaceUxBanners(fresh, getSourceTag(b));
                b.response = fresh;
                b.handler.sendEmptyMessage(11);
                return;
            }
        } catch (Exception e) {
            b.resourceFinder.log("HDUxbanner", "banner not loaded: " + e);
        }
        b.handler.sendEmptyMessage(-11);
    }

    /**
     * Fills the strip from the response, or from the cache when useCache is on (after which a
     * failed load shows the retry view); with no apps the retry view shows. Type 1 takes the
     * rotation item layout. The shown apps are reported.
     */
    public static void updateBanner(HDUxbanner b, int type) {
        if (b.useCache) {
            b.response = new CacheDbManager(b.activity).loadUxBanners();
            b.retryCount++;
        }
        List items = b.response == null ? null : b.response.getNewItems();
        b.loadingView.setVisibility(View.GONE);
        if (items == null || items.size() == 0) {
            b.retryView.setVisibility(View.VISIBLE);
            return;
        }
        b.retryView.setVisibility(View.GONE);
        b.itemContainer.removeAllViews();
        StringBuilder ids = new StringBuilder();
        for (Object o : items) {
            AppDetailInfo app = (AppDetailInfo) o;
            ItemViewHolder holder = new ItemViewHolder();
            View item = holder.inflate(b.activity, type == 1);
            holder.getTitle().setText(app.getAppName());
            holder.getButton().setLabel(app.getScore());
            ImageView icon = holder.getImage();
            ImageLoader.getInstance().displayImage(app.getAppIcon(), icon, new BannerImageListener(b, icon));
            item.setTag(app);
            item.setOnClickListener(new BannerItemClickListener2(b));
            b.itemContainer.addView(item);
            ids.append(ids.length() == 0 ? "" : ";").append(app.getAdId());
        }
        AppBaseInfo shown = new AppBaseInfo();
        shown.setUpdateTime(b.resourceFinder.buildSourceId("2000", getSourceTag(b)));
        shown.setDescription("1");
        shown.setName(b.response.getUrl());
        shown.setPackageName(ids.toString());
        shown.setCategory(getSourceTag(b));
        List reports = new ArrayList();
        reports.add(shown);
        new BannerLoadThread(b, reports).start();
    }

    public static Activity getHostContext(HDUxbanner b) {
        return b.activity;
    }

    public static ResourceFinder getResourceFinder(HDUxbanner b) {
        return b.resourceFinder;
    }

    public static String getSourceTag(HDUxbanner b) {
        return b.getTag() == null ? "0" : b.getTag().toString();
    }

    public static int getBannerType(HDUxbanner b) {
        return b.bannerType;
    }

    public static void setUseCache(HDUxbanner b, boolean useCache) {
        b.useCache = useCache;
    }

    public static int getRetryCount(HDUxbanner b) {
        return b.retryCount;
    }

    public static View getLoadingView(HDUxbanner b) {
        return b.loadingView;
    }

    public static View getRetryView(HDUxbanner b) {
        return b.retryView;
    }

    public static ListConfig getResponse(HDUxbanner b) {
        return b.response;
    }

    public static LinearLayout getItemContainer(HDUxbanner b) {
        return b.itemContainer;
    }

    public static HorizontalScrollView getScrollView(HDUxbanner b) {
        return b.scrollView;
    }

    public static int getItemWidth(HDUxbanner b) {
        return b.itemWidth;
    }

    public static void setItemWidth(HDUxbanner b, int width) {
        b.itemWidth = width;
    }

    public static int getIndex() {
        return index;
    }

    public static void setIndex(int i) {
        index = i;
    }

    public static void increaseIndex(int by) {
        index += by;
    }

    public static void decreaseIndex(int by) {
        index -= by;
    }

    public static boolean isTouchStart() {
        return touchStart;
    }

    public static void setTouchStart(boolean start) {
        touchStart = start;
    }

    public static float getTouchStartX() {
        return touchStartX;
    }

    public static void setTouchStartX(float x) {
        touchStartX = x;
    }
}

/*
 * Turns numbered messages into banner reloads. The message's what code decides whether the cache
 * is used and which type updateBanner gets. If a load fails while the retry count is nonzero, the
 * loading view is swapped for the retry view.
 */
package com.calvario.appshop.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calvario.banner.HDUxbanner;

public final class BannerHandler extends Handler {
    final HDUxbanner banner;

    public BannerHandler(HDUxbanner banner) {
        this.banner = banner;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Code 11 reloads the banner's current type with the cache off.
        if (msg.what == 11) {
            HDUxbanner.setUseCache(banner, false);
            HDUxbanner.updateBanner(banner, HDUxbanner
                    .getBannerType(banner));
        } else if (msg.what == -11) {
            // Code -11 with a retry count of zero reloads the current type from the cache; with
            // any other count it hides the loading view and shows the retry view.
            int num = HDUxbanner.getRetryCount(banner);
            if (0 == num) {
                HDUxbanner.setUseCache(banner, true);
                HDUxbanner.updateBanner(banner, HDUxbanner
                        .getBannerType(banner));
            } else {
                HDUxbanner.getLoadingView(banner).setVisibility(
                        View.GONE);
                HDUxbanner.getRetryView(banner).setVisibility(
                        View.VISIBLE);
            }
        } else if (msg.what == 22) {
            // Code 22 calls updateBanner twice, first with type 1 and then, with the cache off,
            // with the current type.
            HDUxbanner.updateBanner(banner, 1);
            HDUxbanner.setUseCache(banner, false);
            HDUxbanner.updateBanner(banner, HDUxbanner
                    .getBannerType(banner));
        } else if (msg.what == -22) {
            // Code -22 only updates with type 0 and leaves the cache flag as it was; any other
            // what value is ignored.
            HDUxbanner.updateBanner(banner, 0);
        }
    }
}

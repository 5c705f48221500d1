/*
 * Holds the image, score button and title of one banner item. The static setters return the value
 * they store, so one expression can both store a view and use it. Each field stays null until its
 * setter runs.
 */
package com.calvario.appshop.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.calvario.banner.HDUxbanner;
import com.calvario.common.comp.view.HDScoreTextButton;

/******************************************************************************
 * banner 视图持有者类
 ******************************************************************************/
public class BannerViewHolder {
    private ImageView image;
    private HDScoreTextButton button;
    private TextView title;
    /**
     * Banner this holder belongs to; it is set once in the private constructor, which the public
     * one calls.
     */
    final HDUxbanner banner;

    private BannerViewHolder(HDUxbanner banner) {
        this.banner = banner;
    }

    public BannerViewHolder(HDUxbanner banner, BannerToggleClickListener listener) {
        this(banner);
    }

    /**
     * Returns the same view it stores, e.g. setImageView(holder, found) both stores found and
     * yields it.
     */
    public static ImageView setImageView(BannerViewHolder target,
                                         ImageView image) {
        target.image = image;
        return image;
    }

    public static TextView setTitleView(BannerViewHolder target,
                                        TextView title) {
        target.title = title;
        return title;
    }

    /**
     * The getters only read fields and return null until the matching setter has run.
     */
    public static HDScoreTextButton getButton(BannerViewHolder target) {
        return target.button;
    }

    public static HDScoreTextButton setButton(BannerViewHolder target,
                                              HDScoreTextButton button) {
        target.button = button;
        return button;
    }

    public static TextView getTitleView(BannerViewHolder target) {
        return target.title;
    }

    public static ImageView getImageView(BannerViewHolder target) {
        return target.image;
    }

}

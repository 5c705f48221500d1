/*
 * Gives subclasses a standard header bar above their own content. setContentLayout inflates the
 * shared header layout, wires its left area to finish the activity and places the subclass layout
 * in the content container.
 */
package com.ralrinex.client.app;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrinex.R;
import com.ralrinex.library.base.BaseActivity;

public class HeaderActivity extends BaseActivity {
    protected ViewGroup root;
    private TextView leftText;
    private ImageView leftIcon;
    private TextView titleView;
    private ImageView centerIcon;
    private TextView rightText;
    private ImageView rightIcon;

    /**
     * Use this in place of setContentView, since it calls super.setContentView with the header
     * root. The content view is inflated without a parent, then added with MATCH_PARENT in both
     * directions so it fills the container.
     */
    public final void setContentLayout(int layoutResId) {
        root = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.base_activity_layout, null);
        root.findViewById(R.id.ll_left).setOnClickListener(new CloseClickListener(this));
        leftText = (TextView) root.findViewById(R.id.tv_left);
        leftIcon = (ImageView) root.findViewById(R.id.iv_left);

        titleView = (TextView) root.findViewById(R.id.tv_title);
        centerIcon = (ImageView) root.findViewById(R.id.iv_center);

        rightText = (TextView) root.findViewById(R.id.tv_right);
        rightIcon = (ImageView) root.findViewById(R.id.iv_right);

        View view = LayoutInflater.from(this).inflate(layoutResId, null);
        ((LinearLayout) root.findViewById(R.id.ll_layout_content)).addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        super.setContentView(root);
    }

    /**
     * Text is parsed as HTML, so markup renders and characters such as < must be escaped.
     * setContentLayout must run first, or titleView is still null.
     */
    protected final void setTitleText(String text) {
        titleView.setText(Html.fromHtml(text));
    }
}

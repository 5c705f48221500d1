package com.ralrinex;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

/**
 * The page of one offer of the app wall, from the row's extras, with its download button. The
 * download goes through the device's app store page of the offer's package.
 */
public final class MqdncgNativeDetailActivity extends Activity implements View.OnClickListener {
    private HashMap offer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        offer = (HashMap) intent.getSerializableExtra("ad_map");

        int pad = CommonUtils.dpToPx(this, 12);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(pad, pad, pad, pad);
        page.setBackgroundColor(Color.WHITE);

        ImageView icon = new ImageView(this);
        int iconSize = CommonUtils.dpToPx(this, 64);
        page.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        ImageLoader.getInstance().displayUrl(intent.getStringExtra("icon"), icon);
        line(page, 20, Color.BLACK, intent.getStringExtra("name"));
        line(page, 13, Color.GRAY, intent.getStringExtra("size") + "  " + intent.getStringExtra("ver") + "  "
                + CommonUtils.formatCount(String.valueOf(intent.getLongExtra("all_down_count", 0))) + "下载");
        line(page, 16, 0xffFF8800, intent.getStringExtra("money"));
        line(page, 14, Color.DKGRAY, intent.getStringExtra("tasks"));
        line(page, 14, Color.DKGRAY, intent.getStringExtra("description"));
        line(page, 13, Color.GRAY, intent.getStringExtra("tips"));

        Button download = new Button(this);
        download.setText(R.string.wall_download);
        download.setOnClickListener(this);
        page.addView(download);

        ScrollView scroll = new ScrollView(this);
        scroll.addView(page);
        setContentView(scroll);
    }

    /**
     * The download button.
     */
    @Override
    public void onClick(View button) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + offer.get("pack_name"))));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.wall_no_store, Toast.LENGTH_SHORT).show();
        }
    }

    private static void line(LinearLayout page, int sp, int color, String text) {
        TextView view = new TextView(page.getContext());
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setText(text);
        page.addView(view);
    }
}

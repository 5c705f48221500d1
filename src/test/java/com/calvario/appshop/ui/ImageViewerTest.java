package com.calvario.appshop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.calvario.appshop.views.HD30ViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The image viewer (HD30ViewActivity) as a tap on a detail screenshot opens it. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

    @Test
    public void aScreenshotTapOpensTheViewerOnItAndATapCloses() {
        Application app = RuntimeEnvironment.getApplication();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        List<AppDetailInfo> shots = new ArrayList<AppDetailInfo>();
        for (String url : new String[] {"http://img.example/img/1.png", "http://img.example/img/2.png", "http://img.example/img/3.png"}) {
            AppDetailInfo shot = new AppDetailInfo();
            shot.setDownloadUrl(url);
            shot.setPackageName("bigimgOFdetailClick");
            shots.add(shot);
        }
        ImageGridAdapter adapter = new ImageGridAdapter(detail, shots, "bigimgOFdetail", new GridView(detail), null, null, false);
        new ImageItemClickListener(adapter).onItemClick(null, null, 1, 1);
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(HD30ViewActivity.class.getName(), open.getComponent().getClassName());

        HD30ViewActivity viewer = Robolectric.buildActivity(HD30ViewActivity.class, open).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(app.getResources().getIdentifier("calvario_bigimg_pager", "id", app.getPackageName()));
        assertEquals(3001, pager.getCurrentItem()); // the second image, in the pager that goes round
        View shown = (View) pager.getAdapter().instantiateItem(pager, 3001);
        int icon = app.getResources().getIdentifier("calvario_appicon", "id", app.getPackageName());
        // the detail's screenshots are shown at the 480 x 800 design size, scaled to the screen
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, shown.findViewById(icon).getLayoutParams().width);
        shown.findViewById(icon).performClick();
        assertTrue(viewer.isFinishing());
    }
}

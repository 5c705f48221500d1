package com.calvario.appshop.views;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calvario.appshop.ui.AppDetailInfo;
import com.calvario.appshop.ui.AppState;
import com.calvario.appshop.ui.BannerPagerAdapter;
import com.calvario.appshop.ui.BigImageViewBuilder;
import com.calvario.appshop.ui.ResourceFinder;
import com.calvario.common.views.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The image viewer: with AppState's lastValue "bigimg" it pages through the images of AppState's
 * items (each item's download URL), from item AppState.count on; a tap on an image closes it.
 * The interstitial list that the icon grid's click types 5 and 6 open is not written.
 */
public class HD30ViewActivity extends BaseActivity {

	private final ResourceFinder resourceHelper = new ResourceFinder();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewPager pager = (ViewPager) resourceHelper.inflate(this, "calvario_detail_bigimg_large");
		setContentView(pager);
		AppState state = AppState.getInstance();
		if (!"bigimg".equals(state.lastValue) || state.items == null || state.items.isEmpty()) {
			return;
		}
		List<View> pages = new ArrayList<View>();
		for (Object o : state.items) {
			AppDetailInfo item = (AppDetailInfo) o;
			BigImageViewBuilder builder = new BigImageViewBuilder();
			View page = builder.createView(this, String.valueOf(item.getPackageName()));
			builder.getIconView().setImageResource(resourceHelper.getDrawableId(this, "calvario_icon"));
			ImageLoader.getInstance().displayImage(item.getDownloadUrl(), builder.getIconView());
			builder.getIconView().setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			pages.add(page);
		}
		pager.setAdapter(new BannerPagerAdapter(pages));
		pager.setCurrentItem(pages.size() > 1 ? pages.size() * 1000 + state.count : 0);
	}
}

package com.ralrinex.client.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralrinex.library.widget.ChildViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged banner: a ChildViewPager of images (each a Bitmap or a drawable resource id) with a
 * DotProgressBar for the current page. It turns to the next page every 4 s until released, and
 * reports each page shown and each tap to its OnTaskItemListener.
 */
public class BannerView extends FrameLayout implements View.OnClickListener, Runnable {
	private static final long PAGE_DELAY = 4000;

	private final OnTaskItemListener listener;
	private final ChildViewPager pager;
	private final DotProgressBar dots;
	private final List<Object> images = new ArrayList<Object>();
	private final Handler handler = new Handler();

	public BannerView(Context context, OnTaskItemListener listener) {
		super(context);
		this.listener = listener;
		pager = new ChildViewPager(context, null);
		// About a third of the screen width high, as a wide banner.
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT,
				context.getResources().getDisplayMetrics().widthPixels / 3));
		dots = new DotProgressBar(context);
		dots.loadDots();
		addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM));
		pager.setAdapter(new ImagePagerAdapter());
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				dots.setSelectedIndex(position);
				BannerView.this.listener.onBannerShown(position);
			}
		});
	}

	/**
	 * Replaces the pages with a copy of the given images. The page in view is reported as shown
	 * only when the banner had no pages before: a refresh of the same pages reports nothing.
	 */
	public void setImages(List<Object> list) {
		boolean first = images.isEmpty();
		images.clear();
		images.addAll(list);
		pager.getAdapter().notifyDataSetChanged();
		dots.setDotCount(images.size());
		int current = pager.getCurrentItem();
		if (current >= images.size()) {
			current = 0;
			pager.setCurrentItem(0, false);
		}
		dots.setSelectedIndex(current);
		if (first && !images.isEmpty()) {
			listener.onBannerShown(current);
		}
		handler.removeCallbacks(this);
		handler.postDelayed(this, PAGE_DELAY);
	}

	/** Stops the paging timer and drops the images. */
	public void release() {
		handler.removeCallbacks(this);
		images.clear();
		pager.getAdapter().notifyDataSetChanged();
	}

	@Override
	public void run() {
		if (images.size() > 1) {
			pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size(), true);
		}
		handler.postDelayed(this, PAGE_DELAY);
	}

	@Override
	public void onClick(View v) {
		listener.onBannerClick(((Integer) v.getTag()).intValue());
	}

	private final class ImagePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// Pages are rebuilt after setImages, since their pictures may have changed.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			Object item = images.get(position);
			if (item instanceof Bitmap) {
				image.setImageBitmap((Bitmap) item);
			} else {
				image.setImageResource(((Integer) item).intValue());
			}
			image.setTag(Integer.valueOf(position));
			image.setOnClickListener(BannerView.this);
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}

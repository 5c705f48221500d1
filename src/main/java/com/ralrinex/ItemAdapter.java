/*
 * Binds a List of HashMap rows to list item views, reusing each row's child views through a
 * ViewHolder kept in the view's tag. getView inflates a row through the activity only when no
 * recycled view is passed in. It then fills the icon, title, text, count, money, size, download
 * count and badge from the map's string values. The mode given at construction picks which key
 * fills the count and whether the badge may show. Icons load through the shared ImageLoader
 * singleton.
 */
package com.ralrinex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public final class ItemAdapter extends BaseAdapter {
  private Context context;
  /**
   * Each element must be a HashMap whose values, for every key read in getView, are Strings;
   * getCount is the list's size.
   */
  private List items;
  /**
   * Mode 0 shows total_number and allows the badge; mode 1 shows number and hides the badge.
   */
  private int mode;
  final MqdncgNativeActivity activity;

  private ImageLoader imageLoader;

  public ItemAdapter(MqdncgNativeActivity paramActivity, List paramList, Context paramContext, int paramInt) {
    activity = paramActivity;
    context = paramContext;
    items = paramList;
    mode = paramInt;
    imageLoader = ImageLoader.getInstance();
  }

  public final int getCount() {
    return items.size();
  }

  /**
   * Returns the position itself, boxed, not the row map, so code that needs the data must index
   * items directly.
   */
  public final Object getItem(int paramInt) {
    return paramInt;
  }

  public final long getItemId(int paramInt) {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    ViewHolder holder = null;
    // Inflation and the nine findViewById lookups happen only for a new row. A recycled row reuses
    // the holder from its tag, so any view passed back in must have been built here.
    if (paramView == null) {
      paramView = activity.inflateItemView(context);
      holder = new ViewHolder(activity);
      holder.icon = ((ImageView)paramView.findViewById(625358));
      holder.title = ((TextView)paramView.findViewById(625359));
      holder.badge = ((ImageView)paramView.findViewById(625360));
      holder.flag = ((ImageView)paramView.findViewById(625361));
      holder.count = ((TextView)paramView.findViewById(625368));
      holder.money = ((TextView)paramView.findViewById(625369));
      holder.downCount = ((TextView)paramView.findViewById(625364));
      holder.size = ((TextView)paramView.findViewById(625365));
      holder.description = ((TextView)paramView.findViewById(625366));
      paramView.setTag(holder);
    }
    else {
      holder = (ViewHolder)paramView.getTag();
    }

    HashMap item = (HashMap)items.get(paramInt);

    String icon = (String)item.get("icon");
    imageLoader.displayUrl(icon, holder.icon);

    holder.title.setText((CharSequence)item.get("name"));
    holder.description.setText((CharSequence)item.get("text"));
    if (mode == 0) {
      holder.count.setText((CharSequence)item.get("total_number"));
    }
    else if (mode == 1) {
      holder.count.setText((CharSequence)item.get("number"));
    }

    holder.money.setText((CharSequence)item.get("money"));

    holder.size.setText((CharSequence)item.get("size"));
    if (mode == 0) {
      holder.downCount.setText(CommonUtils.formatCount((String)item.get("all_down_count")) + "下载");
    }
    else {
      holder.downCount.setText(CommonUtils.formatCount((String)item.get("all_down_count")) + "下载");
    }

    // Every row must carry a cate String, since equals is called on it directly.
    String assitant = (String)item.get("cate");
    if (mode == 0) {
      // In mode 0 the badge is made visible first; one cate value then sets its bitmap and the
      // other hides it again.
      holder.badge.setVisibility(View.VISIBLE);
      if (assitant.equals("注册")) {
        holder.badge.setVisibility(View.VISIBLE);
        holder.badge.setImageBitmap(activity.loadBitmap("gd_register.png"));
      }
      else if (assitant.equals("试用")) {
        holder.badge.setVisibility(View.GONE);
      }
    }
    else if (mode == 1) {
      holder.badge.setVisibility(View.GONE);
    }

    return paramView;
  }
}

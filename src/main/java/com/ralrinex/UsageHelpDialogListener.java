/*
 * Shows a help dialog on each click, building a new one every time. A title-less Dialog that
 * closes on an outside tap is shown first and then resized from the screen metrics. Its content is
 * a RelativeLayout built in code, holding a title, a divider line and a scrolling HTML text. The
 * views are chained by fixed ids: the divider sits below the title and the scroll view below the
 * divider, so those ids and rules must stay in step.
 */
package com.ralrinex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 使用帮助对话框监听器
 */
final class UsageHelpDialogListener implements View.OnClickListener {
    private final MqdncgNativeActivity activity;

    UsageHelpDialogListener(MqdncgNativeActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        final Context context = activity;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before its window attributes change and before setContentView, so
        // size and content are applied to the visible window.
        dialog.show();

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is the screen width less half of 20dp. For example, on a 1080 px wide screen where
        // 20dp is 60 px, the width is 1080 - 30 = 1050 px.
        params.width = CommonUtils.getScreenWidth(activity) - (CommonUtils.dpToPx(context, 20.0F) / 2);

        DisplayMetrics metrics2 = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics2);

        // Height is the display height less half the status bar height and twice 80dp. For
        // example, 1920 px tall with a 72 px status bar and 80dp of 240 px gives 1920 - 36 - 480 =
        // 1404 px.
        params.height = metrics2.heightPixels - (activity.getStatusBarHeight() / 2) - (CommonUtils.dpToPx(activity, 80.0F) * 2);
        window.setAttributes(params);

        // 弹出框根布局
        RelativeLayout rootLayout = new RelativeLayout(context);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        rootLayout.setBackgroundColor(Color.WHITE);

        // 标题文本
        TextView titleText = new TextView(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.topMargin = CommonUtils.dpToPx(context, 10.0F);
        titleText.setLayoutParams(titleParams);
        titleText.setTextSize(19);
        // The divider's BELOW rule refers to this id, so changing it here needs the same change
        // there.
        titleText.setId(625466);
        titleText.setTextColor(0xff00A0E9);
        titleText.setText("应用推荐列表使用说明");
        rootLayout.addView(titleText);

        // 分隔线
        View separator = new View(context);
        RelativeLayout.LayoutParams sepParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(context, 2.0F));
        sepParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        sepParams.addRule(RelativeLayout.BELOW, 625466);
        sepParams.topMargin = CommonUtils.dpToPx(context, 10.0F);
        separator.setLayoutParams(sepParams);
        separator.setBackgroundColor(0xff00A0E9);
        // The scroll view's BELOW rule refers to this id.
        separator.setId(625467);
        rootLayout.addView(separator);

        // 滚动视图
        ScrollView scrollView = new ScrollView(context);
        // The scroll view holds the long help text, so the text scrolls within the fixed dialog
        // height.
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        scrollParams.addRule(RelativeLayout.BELOW, 625467);
        scrollParams.topMargin = CommonUtils.dpToPx(context, 20.0F);
        scrollParams.leftMargin = CommonUtils.dpToPx(context, 20.0F);
        scrollParams.rightMargin = CommonUtils.dpToPx(context, 20.0F);
        scrollView.setLayoutParams(scrollParams);
        rootLayout.addView(scrollView);

        // 内容文本
        TextView descText = new TextView(context);
        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        descParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        descText.setTextSize(14);
        descText.setLayoutParams(descParams);
        descText.setTextColor(0xff666666);
        // A ScrollView takes one direct child, so this text view is its only content.
        scrollView.addView(descText);

        // Html.fromHtml turns each <p> block into a separate paragraph of styled text.
        descText.setText(Html.fromHtml(
                "<p>您只要免费下载激活并使用一次推荐列表中的应用，即可获得对应的积分奖励。我们推荐的所有应用都经过严格的审核，均为绿色优质免费应用，您可以放心安装使用。</p>" +
                        "<p>获取积分注意事项</p>" +
                        "<p>1、您在列表中首次下载、安装、使用推荐的应用过程中，不要关闭当前的应用，首次使用推荐类表中应用时，应不低于30秒，才能确保您返回当前应用时能立即获取积分。</p>" +
                        "<p>2、如果您安装的推荐应用需要免费注册、使用或是一键注册等操作，通常您将在成功登录一次或是实际使用一次主要功能后才能获取到积分。</p>" +
                        "<p>3、只有第一次下载、安装、使用推荐列表中得应用才能确保获得积分；获取到积分后，未再次使用不可轻易删除新安装的推荐应用，否则您今后可能无法在本类表中获取到此应用</p>" +
                        "<p>4. 您每天可以完成的应用试玩任务是有限的；如果遇到网络不通等原因造成安装完成未能立即获得积分，可选择下载其他推荐的优质应用，或隔日再试。</p>" +
                        "<p>5、我们的职责仅限于提供更好的推荐列表以供应用程序开发者集成使用。关于应用程序本身的问题（如积分无法解锁等），请联系该应用的开发者。</p>"
        ));

        // The built layout becomes the dialog's content only after the window has been sized.
        dialog.setContentView(rootLayout);
    }
}

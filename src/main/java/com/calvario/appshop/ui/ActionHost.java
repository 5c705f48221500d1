/*
 * Drives an app detail screen from an item already chosen in AppState. The constructor reads that
 * item and the intent extras and registers a download broadcast receiver. createView inflates the
 * root layout, and start then calls bindViews and loadDetail; loadDetail reads a cached detail and
 * posts 11 or -11 to resultHandler. checkUpdateDate compares modification times to pick between
 * the cached copy, via handleResult(33), and a LoadDetailThread; fetchData posts 22 or -22 from an
 * API call. handleResult fills missing fields, hands statistics records to an UploadThread and
 * calls bindData, which fills views that bindViews must already have located.
 */
package com.calvario.appshop.ui;

import android.app.Activity;
import com.calvario.appshop.ui.*;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvario.common.component.HDProgressBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Detail screen controller orchestrating data retrieval and rendering.
 */
public class ActionHost
{
    /**
     * Set only by createView; bindViews looks up every other view inside it, so createView must
     * run before start.
     */
    private LinearLayout rootLayout;

    private TextView titleView;

    /**
     * Shown by handleResult on -22 when getNetworkType reports "_NO_NETWORK"; errorLayout is shown
     * in the other case, so only one of the two panels is visible at a time.
     */
    LinearLayout noNetworkLayout;

    LinearLayout errorLayout;

    /**
     * bindViews makes this visible and handleResult hides it on every code; checkUpdateDate shows
     * it again before starting a load.
     */
    LinearLayout loadingLayout;

    /**
     * Hidden in bindViews and shown at the end of bindData, so the icon appears only once data is
     * bound.
     */
    ImageView iconView;

    private TextView nameView;

    private TextView screenshotView;

    private TextView sizeView;

    private TextView infoView;

    private TextView categoryView;

    private TextView commentView;

    private TextView summaryView;

    private ImageView hotTagView;

    private LinearLayout imageUrlsLayout;

    private LinearLayout imageUrlsTextLayout;

    private TextView imageUrlsText;

    private TextView imageUrlsButton;

    private GridView imageGrid;

    private TextView contentText;

    private View contentLine;

    private TextView contentView;

    /**
     * Hidden by bindData when there is no active content; ActionClickListener is attached to it
     * either way.
     */
    TextView activeContentView;

    private TextView activeTitleView;

    private LinearLayout activeLayout;

    private LinearLayout activeControlLayout;

    TextView activeControlText;

    ImageView activeControlImg;

    /**
     * Download button; bindData tags it with the app link, attaches DownloadButtonHandler and may
     * click it automatically.
     */
    public HDProgressBar progressBar;

    Activity activity;

    /**
     * Starts as AppState's top item; bindData replaces it with the app info held in the response.
     */
    private AppDetailInfo appInfo;

    private ImageGridAdapter adapter;

    ResourceFinder commonUtil = new ResourceFinder();

    /**
     * Width in dip of one screenshot column; bindData multiplies its pixel size by the item count
     * to size the grid.
     */
    private float itemWidth = 200.0f;

    /**
     * Result of formatSize on priceRaw, computed in handleResult and shown in nameView.
     */
    private String priceText;

    /**
     * Result of formatDownloads on pageModeRaw, computed in handleResult and shown in sizeView.
     */
    private String pageModeText;

    /**
     * The top item's screenshot text, normalised to "" when empty so bindData hides
     * screenshotView.
     */
    private String screenshotText;

    /**
     * Read from AppState and passed to fetchDetail; handleResult and bindData map it to
     * update-time codes. equals is called on it directly, so it must not be null when data is
     * bound.
     */
    private String lastKey;

    /**
     * With isUxSecretary, hides the search and download buttons of the title bar in bindViews.
     */
    boolean isUxBanner;

    /**
     * Also lets bindData click the progress bar automatically when autoDownload is "1".
     */
    private boolean isUxSecretary;

    /**
     * activeLayout is shown only when this is true and the active content or the active title is
     * non-empty.
     */
    private boolean isThemeActive;

    private String activeContent;

    private String activeTitle;

    /**
     * Cache store: loadDetail reads the detail, handleResult writes fresh results on 22 and
     * release closes it.
     */
    CacheDbManager listLoader;

    /**
     * Shared result: loadDetail and fetchData assign it, and checkUpdateDate, handleResult and
     * bindData read it.
     */
    public ListConfig response;

    boolean hasExtra;

    private ViewLoader viewLoader;

    /**
     * Receives the 11, -11, 22 and -22 codes; release removes pending messages with those codes.
     */
    private Handler resultHandler = new ResultHandler(this);

    /**
     * release removes pending messages with codes 1 to 4 and -1 to -4 from this handler.
     */
    Handler taskHandler = new TaskHandler(this);

    public ActionReceiver receiver;

    private boolean initialized = true;

    /**
     * Toggle state for toggleDescription: true means the next call expands the text to 100 lines.
     */
    private boolean expanded = true;

    /**
     * This and the following raw fields are captured from the top item in the constructor;
     * handleResult replaces only the empty ones from the response, so values from the list item
     * take precedence.
     */
    private String priceRaw;

    private String pageModeRaw;

    private String countRaw;

    private String keyRaw;

    private String subtitleRaw;

    private String extraRaw;

    /**
     * Both this and hotType must be non-empty for bindData to show the hot tag.
     */
    private String hotFlag;

    /**
     * Parsed as a number in bindData; values 1 to 3 select a tag image and anything else hides it.
     */
    private String hotType;

    /**
     * Compared with "1" in bindData to decide on an automatic download.
     */
    private String autoDownload;

    /**
     * name, downloadUrl and packageName hold getPRecomId, getKeyId and getInId; they are copied
     * into every upload record and written back into appInfo in bindData.
     */
    private String name;

    private String downloadUrl;

    private String packageName;

    /**
     * Creates the controller for the given activity.
     *
     * @param context The hosting activity
     */
    public ActionHost(final Activity context)
    {
        // 确保下载管理器已初始化
        if (GlobalState.secondaryHandler == null)
        {
            // The shared DownloadDialog is created once and reused by later instances while the
            // static field stays set.
            GlobalState.secondaryHandler =
                    new DownloadDialog(context, 3, false);
        }
        // 标记状态管理器为启用状态
        AppState.getInstance().enabled = true;

        activity = context;
        // Created before the null check, so release can close it even when the activity finished
        // early.
        listLoader = new CacheDbManager(activity);
        appInfo = AppState.getInstance().topItem;
        // With no top item there is nothing to show: the activity finishes, and viewLoader and
        // receiver stay null, which release tolerates.
        if (appInfo == null)
        {
            context.finish();
        }
        else
        {
            // An empty screenshot value becomes "" so that bindData can hide the view.
            if (appInfo != null && !StringHelper.isNotEmpty(appInfo.getScreenshot()))
            {
                screenshotText = "";
            }
            else
            {
                screenshotText = appInfo.getScreenshot();
            }
            lastKey = AppState.getInstance().lastKey;

            Intent intent = context.getIntent();
            isUxBanner = intent.getBooleanExtra("isUxbanner", false);
            isUxSecretary = intent.getBooleanExtra("isUxsecretary", false);
            isThemeActive = intent.getBooleanExtra("isThemeActive", false);
            activeContent = intent.getStringExtra("active_content");
            activeTitle = intent.getStringExtra("active_title");
            hasExtra = intent.getBooleanExtra("", false);

            if (appInfo != null)
            {
                autoDownload = appInfo.getAutoDownload();
            }

            // Snapshot of the list item's values; handleResult later fills only the empty ones
            // from the server response.
            priceRaw = appInfo.getAppSize();
            countRaw = appInfo.getAppDownloadNum();
            pageModeRaw = appInfo.getPageMode();
            keyRaw = appInfo.getRatingText();
            subtitleRaw = appInfo.getComNum();
            extraRaw = appInfo.getAppDevelop();
            hotFlag = appInfo.getHotText();
            hotType = appInfo.getHotImgSort();

            name = appInfo.getPRecomId();
            downloadUrl = appInfo.getKeyId();
            packageName = appInfo.getInId();

            viewLoader = new ViewLoader(activity);
            receiver = new ActionReceiver(this);
            // The receiver listens only for this one download action.
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.calvario.hdSDK.action.DOWNLOAD");
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within the app.
            if (android.os.Build.VERSION.SDK_INT >= 33) // an unflagged receiver throws on API 34 targets
                activity.registerReceiver(receiver, filter, android.content.Context.RECEIVER_NOT_EXPORTED);
            else
                activity.registerReceiver(receiver, filter);
        }
    }

    /**
     * Handles the 11 and -11 codes that loadDetail posts. For 11 it parses the list item's ad
     * modification time and the cached copy's: 10 characters use a date pattern, 19 a date-time
     * pattern, and longer strings keep their first 19 characters, so a 23-character value with
     * milliseconds is parsed without its fraction. Other lengths leave the date null.
     */
    void checkUpdateDate(final int messageType)
    {
        if (messageType == 11)
        {
            Date clickDate = null;
            Date updateDate = null;
            String clickDateStr = appInfo.getAdModTime();
            if (StringHelper.isNotEmpty(clickDateStr)
                && clickDateStr.length() == 10)
            {
                clickDate = TimeUtil.parse(clickDateStr, "yyyy-MM-dd");
            }
            else if (StringHelper.isNotEmpty(clickDateStr)
                     && clickDateStr.length() == 19)
            {
                clickDate = TimeUtil.parse(clickDateStr, "yyyy-MM-dd HH:mm:ss");
            }
            else if (StringHelper.isNotEmpty(clickDateStr)
                     && clickDateStr.length() > 19)
            {
                clickDate =
                        TimeUtil.parse(clickDateStr.substring(0, 19),
                                "yyyy-MM-dd HH:mm:ss");
            }

            String downloadDateStr = response.getAppInfo().getAdModTime();
            if (StringHelper.isNotEmpty(downloadDateStr)
                && downloadDateStr.length() == 10)
            {
                updateDate = TimeUtil.parse(downloadDateStr, "yyyy-MM-dd");
            }
            else if (StringHelper.isNotEmpty(downloadDateStr)
                     && downloadDateStr.length() == 19)
            {
                updateDate = TimeUtil.parse(downloadDateStr, "yyyy-MM-dd HH:mm:ss");
            }
            else if (StringHelper.isNotEmpty(downloadDateStr)
                     && downloadDateStr.length() > 19)
            {
                updateDate =
                        TimeUtil.parse(downloadDateStr.substring(0, 19),
                                "yyyy-MM-dd HH:mm:ss");
            }

            // Without both dates no comparison is possible, so a fresh load always starts.
            if (clickDate == null || updateDate == null)
            {
                loadingLayout.setVisibility(View.VISIBLE);
                Thread loadThread = new LoadDetailThread(this);
                loadThread.start();
            }
            else
            {
                loadingLayout.setVisibility(View.VISIBLE);
                // A cached copy older than the list item is refetched; an equal or newer one is
                // rendered at once through handleResult(33) with no network call.
                if (updateDate.before(clickDate))
                {
                    Thread checkThread = new LoadDetailThread(this);
                    checkThread.start();
                }
                else
                {
                    handleResult(33, "");
                }
            }
        }
        else if (messageType == -11)
        {
            // -11 means the cache lacked usable data, so loading starts without any date check.
            Thread checkThread = new LoadDetailThread(this);
            checkThread.start();
        }
    }

    /**
     * Codes: 22 is fresh network data, 33 is the cached copy, -22 is a failure, and any other code
     * only hides the loading view. On success it fills missing raw fields, builds statistics
     * records, starts their upload and binds the views.
     */
    final void handleResult(final int messageType, final String extraData)
    {
        int index = 0;
        int rankIndex = 0;
        // Null-checked because handleResult may run before bindViews has found the views.
        if (loadingLayout != null)
        {
            loadingLayout.setVisibility(View.GONE);
        }
        if (messageType != 22
            && messageType != 33)
        {
            if (messageType == -22)
            {
                loadingLayout.setVisibility(View.GONE);

                // Chooses between the no-network panel and the generic error panel from the
                // current connection type.
                String networkType = commonUtil.getNetworkType(activity);
                if (networkType.equals("_NO_NETWORK"))
                {
                    noNetworkLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                }
                else
                {
                    noNetworkLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        else
        {
            if (messageType == 22)
            {
                // Only fresh results are written back to the cache under the item's ad id; a 33
                // result came from the cache and is not rewritten.
                listLoader.replaceItemDetail(appInfo.getAdId(), response);
            }
            if (response.getAppInfo() != null)
            {
                // Built from the raw server info before the fallbacks below read it, then stored
                // back into the response, so bindData sees the converted info.
                AppDetailInfo displayInfo = commonUtil.buildAppInfo(activity, response.getAppInfo());

                // Each empty raw value takes the server's value; values already set by the list
                // item are kept.
                if (!StringHelper.isNotEmpty(priceRaw))
                {
                    priceRaw = response.getAppInfo().getAppSize();
                }
                priceText = commonUtil.formatSize(priceRaw);
                if (!StringHelper.isNotEmpty(countRaw))
                {
                    countRaw = response.getAppInfo().getAppDownloadNum();
                }

                if (!StringHelper.isNotEmpty(pageModeRaw))
                {
                    pageModeRaw = response.getAppInfo().getPageMode();
                }
                pageModeText = commonUtil.formatDownloads(pageModeRaw);

                if (!StringHelper.isNotEmpty(keyRaw))
                {
                    keyRaw = response.getAppInfo().getRatingText();
                }

                if (!StringHelper.isNotEmpty(subtitleRaw))
                {
                    subtitleRaw = response.getAppInfo().getComNum();
                }

                if (!StringHelper.isNotEmpty(extraRaw))
                {
                    extraRaw = response.getAppInfo().getAppDevelop();
                }

                if (!StringHelper.isNotEmpty(hotFlag))
                {
                    hotFlag = response.getAppInfo().getHotText();
                }

                if (!StringHelper.isNotEmpty(hotType))
                {
                    hotType = response.getAppInfo().getHotImgSort();
                }
                response.setAppInfo(displayInfo);
            }

            // Holds up to three statistics records: hot items, page-count items and the detail
            // view itself.
            List<AppBaseInfo> records = new ArrayList<AppBaseInfo>();
            if (response.getHotItems() != null && response.getHotItems().size() > 0)
            {
                // Joins the ad ids with ";" and no leading separator, so ids A, B and C become
                // "A;B;C"; index is 0 only for the first item.
                StringBuffer addonKeys = new StringBuffer(100);
                for (AppDetailInfo item : (List<AppDetailInfo>) response.getHotItems())
                {
                    if (index == 0)
                    {
                        addonKeys.append(item.getAdId());
                    }
                    else
                    {
                        addonKeys.append(";" + item.getAdId());
                    }
                    index++;
                }
                // The hot-item record uses update time "7"; the page-count record below uses "8"
                // and otherwise carries the same fields.
                AppBaseInfo record = new AppBaseInfo();
                record.setUpdateTime("7");
                record.setDescription("1");
                record.setName(appInfo.getReqId());
                record.setPackageName(String.valueOf(addonKeys));
                record.setCategory(appInfo.getMenuId());
                record.setDownloadUrl(name);
                record.setSize(downloadUrl);
                record.setVersionName(packageName);
                records.add(record);
            }
            if (response.getPageCount() != null && response.getPageCount().size() > 0)
            {
                // Same joining as for hot items, counted with rankIndex.
                StringBuffer xgKeys = new StringBuffer(100);
                for (AppDetailInfo item : (List<AppDetailInfo>) response.getPageCount())
                {
                    if (rankIndex == 0)
                    {
                        xgKeys.append(item.getAdId());
                    }
                    else
                    {
                        xgKeys.append(";" + item.getAdId());
                    }
                    rankIndex++;
                }
                AppBaseInfo record = new AppBaseInfo();
                record.setUpdateTime("8");
                record.setDescription("1");
                record.setName(appInfo.getReqId());
                record.setPackageName(String.valueOf(xgKeys));
                record.setCategory(appInfo.getMenuId());
                record.setDownloadUrl(name);
                record.setSize(downloadUrl);
                record.setVersionName(packageName);
                records.add(record);
            }
            // The update time is derived from lastKey. The listed codes are copied unchanged,
            // "7000" becomes "7001", codes starting with "2" and ending in "0" are incremented
            // ("20" gives "21", "2100" gives "2101"), other "2" codes are copied, and unknown keys
            // fall back to "55".
            AppBaseInfo detailRecord = new AppBaseInfo();
            if (lastKey.equals("55"))
            {
                detailRecord.setUpdateTime("55");
            }
            else if (lastKey.equals("66"))
            {
                detailRecord.setUpdateTime("66");
            }
            else if (lastKey.equals("31"))
            {
                detailRecord.setUpdateTime("31");
            }
            else if (lastKey.equals("32"))
            {
                detailRecord.setUpdateTime("32");
            }
            else if (lastKey.equals("33"))
            {
                detailRecord.setUpdateTime("33");
            }
            else if (lastKey.equals("77"))
            {
                detailRecord.setUpdateTime("77");
            }
            else if (lastKey.equals("88"))
            {
                detailRecord.setUpdateTime("88");
            }
            else if (lastKey.equals("1010"))
            {
                detailRecord.setUpdateTime("1010");
            }
            else if (lastKey.equals("1313"))
            {
                detailRecord.setUpdateTime("1313");
            }
            else if (lastKey.equals("16"))
            {
                detailRecord.setUpdateTime("16");
            }
            else if (lastKey.equals("18"))
            {
                detailRecord.setUpdateTime("18");
            }
            else if (lastKey.equals("1111"))
            {
                detailRecord.setUpdateTime("1111");
            }
            else if (lastKey.equals("1212"))
            {
                detailRecord.setUpdateTime("1212");
            }
            else if (lastKey.startsWith("2"))
            {
                if (lastKey.endsWith("0"))
                {
                    // Long.parseLong throws on a non-numeric key that starts with "2" and ends
                    // with "0".
                    detailRecord.setUpdateTime(String.valueOf(Long.parseLong(lastKey) + 1));
                }
                else
                {
                    detailRecord.setUpdateTime(lastKey);
                }
            }
            else if (lastKey.equals("7000"))
            {
                detailRecord.setUpdateTime("7001");
            }
            else if (lastKey.equals("7002"))
            {
                detailRecord.setUpdateTime("7002");
            }
            else if (lastKey.equals("7003"))
            {
                detailRecord.setUpdateTime("7003");
            }
            else if (lastKey.equals("19"))
            {
                detailRecord.setUpdateTime("19");
            }
            else
            {
                detailRecord.setUpdateTime("55");
            }

            detailRecord.setDescription("1");
            detailRecord.setName(appInfo.getReqId());
            detailRecord.setPackageName(appInfo.getAdId());
            detailRecord.setCategory(appInfo.getMenuId());
            detailRecord.setDownloadUrl(name);
            detailRecord.setSize(downloadUrl);
            detailRecord.setVersionName(packageName);
            records.add(detailRecord);

            // The upload runs on its own thread with the list it is given, and bindData then runs
            // on the current thread.
            Thread uploadThread = new UploadThread(this, records);
            uploadThread.start();
            bindData(response);
        }
    }

    /**
     * Reads the cached detail on the calling thread: "100" marks success, "200" means there are no
     * hot items, and a missing app info clears the description. Codes "100" and "200" post 11 and
     * anything else posts -11.
     */
    private void loadDetail()
    {
        Message msg = new Message();
        response = listLoader.loadItemDetail(appInfo);
        response.setDescription("100");
        response.setMsg("");
        if (response != null)
        {
            // Missing hot items still count as usable, because "200" is accepted below.
            if (response.getHotItems() == null || response.getHotItems().size() == 0)
            {
                response.setDescription("200");
                response.setMsg("无推荐位数据记录");
            }

            if (response.getAppInfo() == null)
            {
                response.setDescription("");
                response.setMsg("无详情数据记录");
            }
        }
        if (!response.getDescription().equals("100")
            && !response.getDescription().equals("200"))
        {
            msg.what = -11;
        }
        else
        {
            msg.what = 11;
        }
        resultHandler.sendMessage(msg);
    }

    /**
     * Calls the API on whichever thread invokes it and posts 22 for description "100" or "200",
     * otherwise -22. A numeric description is passed in arg1.
     */
    final void fetchData()
    {
        Message msg = new Message();

        // 使用ApiClientFactory获取ApiClient实例，再调用fetchDetail方法
        BaseAdApi apiClient = RequestFactory.create(activity);
        try
        {
            response = apiClient.fetchDetail(activity, appInfo, lastKey);

            if (response != null)
            {
                if (!response.getDescription().equals("100")
                        && !response.getDescription().equals("200"))
                {
                    msg.what = -22;
                    if (StringHelper.isNotEmpty(response.getDescription()))
                    {
                        // A non-numeric description makes parseInt throw before the send below, so
                        // the catch block posts the single -22 message without arg1.
                        msg.arg1 = Integer.parseInt(response.getDescription());
                    }
                }
                else
                {
                    msg.what = 22;
                }
            }
            else
            {
                msg.what = -22;
            }
            resultHandler.sendMessage(msg);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            msg.what = -22;
            resultHandler.sendMessage(msg);
        }
    }

    /**
     * Removes all pending result and task codes, then frees the loaders. The null checks cover a
     * constructor that finished early and a screenshot grid that was never built.
     */
    public void release()
    {
        resultHandler.removeMessages(11);
        resultHandler.removeMessages(-11);
        resultHandler.removeMessages(22);
        resultHandler.removeMessages(-22);

        taskHandler.removeMessages(1);
        taskHandler.removeMessages(2);
        taskHandler.removeMessages(3);
        taskHandler.removeMessages(4);

        taskHandler.removeMessages(-1);
        taskHandler.removeMessages(-2);
        taskHandler.removeMessages(-3);
        taskHandler.removeMessages(-4);

        if (viewLoader != null)
        {
            viewLoader.release();
        }
        if (adapter != null)
        {
            adapter.release();
        }
        if (listLoader != null)
        {
            listLoader.close();
        }
        if (response != null)
        {
            response.clearLists();
        }
    }

    /**
     * Switches the text between up to 100 lines and 3 lines. expanded starts true, so the first
     * call expands the text and shows the close icon.
     */
    public void toggleDescription(final Activity context, final TextView textView, final TextView collapsed,
                                  final ImageView imageView)
    {
        if (expanded)
        {
            textView.setSingleLine(false);
            textView.setMaxLines(100);
            textView.setMinLines(1);

            collapsed.setText("");
            imageView.setBackgroundResource(commonUtil.getDrawableId(context, "calvario_detail_close"));
            expanded = false;
        }
        else
        {
            textView.setSingleLine(false);
            textView.setMaxLines(3);
            textView.setMinLines(1);

            collapsed.setText("");
            imageView.setBackgroundResource(commonUtil.getDrawableId(context, "calvario_detail_open"));
            expanded = true;
        }
    }

    /**
     * Needs the views from bindViews. It replaces appInfo with the response's info and writes
     * name, downloadUrl and packageName back into it, so the download handler created below
     * receives them.
     */
    public void bindData(final ListConfig newResponse)
    {
        AppState.getInstance().enabled = true;
        appInfo = newResponse.getAppInfo();
        appInfo.setMd5(name);
        appInfo.setDescription(downloadUrl);
        appInfo.setName(packageName);
        if (StringHelper.isNotEmpty(appInfo.getAppName()))
        {
            titleView.setText(appInfo.getAppName());
        }

        // 1. 加载图标图片
        String imageUrl = appInfo.getImageUrl();
        if (StringHelper.isNotEmpty(imageUrl))
        {
            // The URL tag marks which image the view expects, and a placeholder resource is shown
            // until the loader finishes.
            iconView.setTag(imageUrl);
            iconView.setImageResource(
                    commonUtil.getDrawableId(activity, ""));
            ImageLoader.getInstance().displayImage(imageUrl, iconView,
                    new ImageBlurListener(this));
        }

        // 2. 设置价格描述
        nameView.setText(
                "" + priceText);

        // 3. 设置截图描述
        if (StringHelper.isNotEmpty(screenshotText))
        {
            screenshotView.setText(screenshotText);
            screenshotView.setVisibility(View.VISIBLE);
        }
        else
        {
            screenshotView.setVisibility(View.GONE);
        }

        // 4. 设置页面模式描述
        sizeView.setText(
                "" + pageModeText);

        // 5. 设置评分描述
        if (!StringHelper.isNotEmpty(keyRaw))
        {
            infoView.setText(
                    "");
        }
        else
        {
            infoView.setText(""
                             + appInfo.getRatingText()
                             + "");
        }

        // 6. 设置评论描述
        if (!StringHelper.isNotEmpty(subtitleRaw))
        {
            commentView.setText("");
        }
        else
        {
            commentView.setText(""
                                + appInfo.getComNum() + "");
        }

        // 7. 设置分类描述
        if (!StringHelper.isNotEmpty(extraRaw))
        {
            categoryView.setText("");
        }
        else
        {
            categoryView
                    .setText("" + appInfo.getAppDevelop() + "");
        }

        summaryView.setText("" + appInfo.getSummary());

        // 8. 设置热门标签
        if (StringHelper.isNotEmpty(hotType) && StringHelper.isNotEmpty(hotFlag))
        {
            hotTagView.setVisibility(View.VISIBLE);

            // Long.parseLong throws on non-numeric text; the cast keeps the low 32 bits, so 1, 2
            // and 3 pick blue, green and orange and any other value hides the tag.
            int type = (int) Long.parseLong(hotType);
            switch (type)
            {
                case 1:
                    hotTagView.setBackgroundResource(
                            commonUtil.getDrawableId(activity, "calvario_hotimg_bluebig"));
                    break;
                case 2:
                    hotTagView.setBackgroundResource(
                            commonUtil.getDrawableId(activity, "calvario_hotimg_greenbig"));
                    break;
                case 3:
                    hotTagView.setBackgroundResource(
                            commonUtil.getDrawableId(activity, "calvario_hotimg_orangebig"));
                    break;
                default:
                    hotTagView.setVisibility(View.GONE);
            }

        }
        else
        {
            hotTagView.setVisibility(View.GONE);
        }

        // 9. 设置截图列表
        String netState = commonUtil.getNetworkType(activity);
        if (appInfo.getImageUrl() != null)
        {
            String[] imageUrls = appInfo.getImageUrl().split("");

            // With no network the grid is hidden, and a message row with a settings click listener
            // is shown instead.
            if (netState.equals("_NO_NETWORK"))
            {
                imageUrlsTextLayout.setVisibility(View.VISIBLE);
                imageGrid.setVisibility(View.GONE);
                imageUrlsText.setText("当前手机无网路，请开启网络后下载您喜好的软件。");
                imageUrlsButton
                        .setText("");
                imageUrlsTextLayout.setOnClickListener(new SettingsClickListener(this));
            }
            else
            {
                List<AppDetailInfo> items = new ArrayList<AppDetailInfo>();
                if (imageUrls.length > 0)
                {
                    imageUrlsTextLayout.setVisibility(View.GONE);
                    imageGrid.setVisibility(View.VISIBLE);

                    for (String imageUrl2 : imageUrls)
                    {
                        AppDetailInfo item = new AppDetailInfo();
                        item.setDownloadUrl(imageUrl2);
                        item.setPackageName("bigimgOFdetailClick");
                        items.add(item);
                    }
                }
                // The grid is one row with one column per item. Its width is the item count times
                // the pixel size of 200 dip; if dipToPx gives 400, four items make a row 1600 px
                // wide.
                imageGrid.setNumColumns(items.size());
                imageGrid.setLayoutParams(
                        new LinearLayout.LayoutParams(items.size() * commonUtil.dipToPx(activity, itemWidth),
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                adapter = new ImageGridAdapter(activity, items, "bigimgOFdetail",
                        imageGrid, null, viewLoader, false);
                imageGrid.setAdapter(adapter);

                ImageItemClickListener imageClickListener = new ImageItemClickListener(adapter);
                imageGrid.setOnItemClickListener(imageClickListener);
            }

            // Made visible here and again at the end of the method whenever images exist,
            // including when offline.
            imageUrlsLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            imageUrlsLayout.setVisibility(View.GONE);
        }

        // 10. 设置描述内容
        contentView.setText(appInfo.getContent());

        // 11. 设置活动内容
        if (StringHelper.isNotEmpty(activeContent))
        {
            activeContentView.setText(activeContent);
        }
        else
        {
            activeContentView.setVisibility(View.GONE);
        }

        // 12. 设置活动标题
        if (StringHelper.isNotEmpty(activeTitle))
        {
            activeTitleView.setText(activeTitle);
        }
        else
        {
            activeTitleView.setVisibility(View.GONE);
        }

        // Listeners are attached even when the active views were hidden above.
        activeContentView.setOnClickListener(new ActionClickListener(this));
        activeControlText
                .setText("");
        int iconResId = commonUtil.getDrawableId(activity, "calvario_detail_open");
        activeControlImg
                .setBackgroundResource(iconResId);
        activeControlLayout.setOnClickListener(new ControlClickListener(this));
        activeControlLayout.setVisibility(View.VISIBLE);

        // Same mapping as in handleResult with three differences: "7000" stays "7000", every "2"
        // code is copied unchanged, and "16" and "18" are not listed, so they fall back to "55".
        String updateTimeDownload = "";
        if (lastKey.equals("55"))
        {
            updateTimeDownload = "55";
        }
        else if (lastKey.equals("66"))
        {
            updateTimeDownload = "66";
        }
        else if (lastKey.equals("31"))
        {
            updateTimeDownload = "31";
        }
        else if (lastKey.equals("32"))
        {
            updateTimeDownload = "32";
        }
        else if (lastKey.equals("33"))
        {
            updateTimeDownload = "33";
        }
        else if (lastKey.equals("77"))
        {
            updateTimeDownload = "77";
        }
        else if (lastKey.equals("88"))
        {
            updateTimeDownload = "88";
        }
        else if (lastKey.equals("1010"))
        {
            updateTimeDownload = "1010";
        }
        else if (lastKey.equals("1313"))
        {
            updateTimeDownload = "1313";
        }
        else if (lastKey.equals("1111"))
        {
            updateTimeDownload = "1111";
        }
        else if (lastKey.equals("1212"))
        {
            updateTimeDownload = "1212";
        }
        else if (lastKey.startsWith("2"))
        {
            updateTimeDownload = lastKey;
        }
        else if (lastKey.equals("7000"))
        {
            updateTimeDownload = "7000";
        }
        else if (lastKey.equals("7002"))
        {
            updateTimeDownload = "7002";
        }
        else if (lastKey.equals("7003"))
        {
            updateTimeDownload = "7003";
        }
        else if (lastKey.equals("19"))
        {
            updateTimeDownload = "19";
        }
        else
        {
            updateTimeDownload = "55";
        }

        progressBar.setTag(appInfo.getAppLink());

        // Passed "20" and the mapped update time; most other handler arguments are null.
        progressBar.setOnClickListener(
                new DownloadButtonHandler(activity, progressBar, appInfo, "20",
                        updateTimeDownload, null, null, null, null, null, null));
        // performClick runs the listener set just above, so this must stay after
        // setOnClickListener.
        if (isUxSecretary && "1".equals(autoDownload))
        {
            if (!"".equals(progressBar.getText_label()))
            {
                if (!"".equals(progressBar.getText_label()))
                {
                    if ("".equals(progressBar.getText_label()))
                    {
                        progressBar.performClick();
                    }
                }
                else
                {
                    progressBar.performClick();
                }
            }
            else
            {
                progressBar.performClick();
            }
        }

        // Shows the views that bindViews hid, once the data is in place.
        iconView.setVisibility(View.VISIBLE);
        imageUrlsLayout.setVisibility(View.VISIBLE);
        contentText.setVisibility(View.VISIBLE);
        contentLine.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Must run before start, because bindViews looks up every view inside rootLayout.
     */
    public View createView()
    {
        rootLayout = (LinearLayout) commonUtil.inflate(activity,
                "");
        return rootLayout;
    }

    /**
     * Views are found first because loadDetail's result leads to handleResult and bindData, which
     * write to them.
     */
    public void start()
    {
        bindViews();
        loadDetail();
    }

    /**
     * Finds every view and sets its starting visibility: loading is shown, error panels are
     * hidden, and content views stay hidden until bindData reveals them.
     */
    public void bindViews()
    {
        titleView = (TextView) commonUtil.findView(activity,
                "calvario_TitleText", rootLayout);

        LinearLayout returnButtonLayout =
                (LinearLayout) commonUtil.findView(activity,
                        "calvario_TitleReturnButtonLayout", rootLayout);
        returnButtonLayout.setOnClickListener(new ReturnClickListener(this));
        returnButtonLayout.setVisibility(View.VISIBLE);

        LinearLayout searchButtonLayout =
                (LinearLayout) commonUtil.findView(activity,
                        "calvario_TitleSearchButtonLayout", rootLayout);
        searchButtonLayout.setVisibility(View.GONE);

        LinearLayout downButtonLayout =
                (LinearLayout) commonUtil.findView(activity,
                        "calvario_TitleDownButtonLayout", rootLayout);
        downButtonLayout.setOnClickListener(new TitleDownClickListener(this));
        // The title download button is hidden when AppState has nothing pending.
        if (AppState.getInstance().pending == null)
        {
            downButtonLayout.setVisibility(View.GONE);
        }

        // Banner and secretary launches hide both the search and the download buttons of the title
        // bar.
        if (isUxBanner || isUxSecretary)
        {
            AppState.getInstance().enabled = true;
            searchButtonLayout.setVisibility(View.GONE);
            downButtonLayout.setVisibility(View.GONE);
        }

        // 网络错误提示
        noNetworkLayout = (LinearLayout) commonUtil.findView(activity,
                "", rootLayout);
        errorLayout = (LinearLayout) commonUtil.findView(activity, "", rootLayout);

        // Both error panels start hidden and share a NetworkClickListener.
        noNetworkLayout.setVisibility(View.GONE);
        noNetworkLayout.setOnClickListener(new NetworkClickListener(this));
        errorLayout.setVisibility(View.GONE);
        errorLayout.setOnClickListener(new NetworkClickListener(this));

        loadingLayout = (LinearLayout) commonUtil.findView(activity,
                "calvario_loading_view", rootLayout);
        // The loading view starts visible with its animation running; handleResult hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        ImageView loadingImage = (ImageView) commonUtil.findView(activity,
                "calvario_loading_img", rootLayout);
        Animation loadingAnimation =
                AnimationUtils.loadAnimation(activity,
                        commonUtil.getResourceId(activity, "calvario_loading_animation"));
        loadingImage.startAnimation(loadingAnimation);

        iconView = (ImageView) commonUtil.findView(activity, "", rootLayout);
        nameView = (TextView) commonUtil.findView(activity, "", rootLayout);
        screenshotView = (TextView) commonUtil.findView(activity, "", rootLayout);
        sizeView = (TextView) commonUtil.findView(activity, "", rootLayout);
        infoView = (TextView) commonUtil.findView(activity, "", rootLayout);
        categoryView = (TextView) commonUtil.findView(activity, "", rootLayout);
        commentView = (TextView) commonUtil.findView(activity,
                "calvario_2_ComnumText", rootLayout);
        summaryView = (TextView) commonUtil.findView(activity, "calvario_appversion", rootLayout);
        hotTagView = (ImageView) commonUtil.findView(activity, "", rootLayout);

        imageUrlsLayout = (LinearLayout) commonUtil.findView(activity, "calvario_imageUrlsLayout", rootLayout);
        imageUrlsTextLayout = (LinearLayout) commonUtil.findView(activity, "calvario_imageUrls_text_layout", rootLayout);
        imageUrlsText = (TextView) commonUtil.findView(activity, "calvario_imageUrls_text", rootLayout);
        imageUrlsButton = (TextView) commonUtil.findView(activity, "calvario_imageUrls_text_button", rootLayout);
        imageGrid = (GridView) commonUtil.findView(activity, "calvario_imageUrls", rootLayout);

        // The selector is built from a transparent drawable and a highlight drawable for grid
        // items.
        StateListDrawable imageSelector =
                commonUtil.createSelector(activity,
                        commonUtil.getDrawableId(activity, "calvario_transparent"),
                        commonUtil.getDrawableId(activity, "calvario_item_highlight"));
        imageGrid.setSelector(imageSelector);

        contentText = (TextView) commonUtil.findView(activity, "calvario_contentText", rootLayout);
        contentLine = commonUtil.findView(activity, "calvario_contentLine", rootLayout);
        contentView = (TextView) commonUtil.findView(activity, "", rootLayout);

        activeContentView = (TextView) commonUtil.findView(activity, "calvario_active_content", rootLayout);
        activeTitleView = (TextView) commonUtil.findView(activity, "calvario_active_title", rootLayout);

        activeLayout = (LinearLayout) commonUtil.findView(activity, "calvario_active_layout", rootLayout);

        // The active section needs theme mode and at least one of the active content or title.
        if (isThemeActive
            && (StringHelper.isNotEmpty(activeContent) || StringHelper.isNotEmpty(activeTitle)))
        {
            activeLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            activeLayout.setVisibility(View.GONE);
        }

        activeControlLayout = (LinearLayout) commonUtil.findView(activity,
                "calvario_active_content_control", rootLayout);
        activeControlText = (TextView) commonUtil.findView(activity,
                "calvario_active_content_control_text", rootLayout);
        activeControlText
                .setText("");
        activeControlImg = (ImageView) commonUtil.findView(activity,
                "calvario_active_content_control_img", rootLayout);

        // The label is shown at 30 dip and percent text is turned off.
        progressBar = (HDProgressBar) commonUtil.findView(activity, "", rootLayout);
        progressBar.setShowlabel(true);
        progressBar.setShowPercent(false);
        progressBar.setShowPercentSize(false);
        progressBar.setLabel_text_size(commonUtil.dipToPx(activity, 30.0f));

        // These stay hidden until bindData makes them visible after data arrives.
        iconView.setVisibility(View.GONE);
        imageUrlsLayout.setVisibility(View.GONE);
        imageGrid.setVisibility(View.GONE);
        contentText.setVisibility(View.GONE);
        contentLine.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }
}

/*
 * Drives the dial tab. A CursorLoader reads the system call log, and onLoadFinished merges
 * adjacent rows of the same number into one entry with a call count before filling the adapter. An
 * embedded CallKeyBoardFragment reports key presses through onValueChosen, and each input change
 * goes through refreshList, which swaps the list between call-log items and contact search
 * results. Calls from the keypad, a list row or the long-press menu all end in placeCall, which
 * clears the input and collapses the panel through the hosting MainActivity.
 */
package com.ralrinex.client.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrinex.R;
import com.ralrinex.client.app.ApplicationContext;
import com.ralrinex.client.contact.ContactManager;
import com.ralrinex.client.db.AppDataDao;
import com.ralrinex.client.db.CallLogInfo;
import com.ralrinex.client.task.ActivityInfoTask;
import com.ralrinex.client.task.RequestParams;
import com.ralrinex.client.ui.items.CallContactItem;
import com.ralrinex.client.ui.items.CallLogItem;
import com.ralrinex.client.ui.itemview.CallLogClickListener;
import com.ralrinex.client.util.AppConfig;
import com.ralrinex.client.util.ContactSearchResult;
import com.ralrinex.client.util.ContactSearcher;
import com.ralrinex.library.adapter.CallLogAdapter;
import com.ralrinex.library.base.BaseHolder;
import com.ralrinex.library.util.DateUtil;
import com.ralrinex.library.util.StringUtil;
import com.ralrinex.library.support.FragmentNavigator;
import com.ralrinex.library.support.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 拨号界面
 * 
 */
public class CallFragment extends Fragment
		implements LoaderCallbacks, View.OnClickListener,
		CallLogClickListener, ValueChosenListener {

	/**
	 * Projection order matters, because onLoadFinished reads columns by index: 0 is the number, 1
	 * the cached name, 2 the type, 3 the date and 6 the id. Duration and the new flag are fetched
	 * but never read.
	 */
	protected static final String[] callLogColumns = new String[] {  
	    CallLog.Calls.NUMBER,                 // 号码    
	    CallLog.Calls.CACHED_NAME,            // 联系人姓名 
	    CallLog.Calls.TYPE,                   // 通话类型
	    CallLog.Calls.DATE,                   // 通话时间 
	    CallLog.Calls.DURATION,               // 通话时长 
	    CallLog.Calls.NEW,                    // 是否查看 
	    CallLog.Calls._ID};                   // 通话日志ID

	private TextView titleText;
	private ImageView headerIcon;
	private ImageView newUserIcon;
	private ListView callLogList;
	private ImageView redPoint;
	ImageView topAdImage;
	private CallFragment self;
	private FragmentNavigator fragmentHelper;
	private int containerId = R.id.fl_keyboard_content;
	private ViewGroup keyboardContainer;
	private Class<? extends Fragment> keyboardFragmentClass = CallKeyBoardFragment.class;
	PanelStateListener mainCallback;
	CallKeyBoardFragment keyboardFragment;
	AlertDialog dialog;
	CallLogAdapter adapter;
	ArrayList<CallLogInfo> callLogs = new ArrayList<CallLogInfo>();
	private List<BaseHolder> items = new ArrayList<BaseHolder>(); 
	/**
	 * Holds the call-log items taken when search mode starts; they are handed back to the adapter
	 * and emptied once the input becomes empty.
	 */
	private List<BaseHolder> cachedItems = new ArrayList<BaseHolder>();
	private String currentInput = "";
	private List<ContactSearchResult> matchedContacts = new ArrayList<ContactSearchResult>(); 
	List<CallContactItem> contactItems = new ArrayList<CallContactItem>();
	/**
	 * True from the first non-empty input until the next empty one, so cachedItems is filled once
	 * per search session rather than on every keystroke.
	 */
	private boolean searching = false;
	/**
	 * Five-item menu for numbers with no cached name, adding the two contact options; the
	 * three-item longPressItems is used for named numbers.
	 */
	String[] longPressItemsFull = new String[]{"呼叫","从通话记录中删除","添加新联系人","添加到已有联系人","取消"};
	String[] longPressItems = new String[]{"呼叫","从通话记录中删除","取消"};
	
	private Handler handler = new CallAdHandler(this);
	/* 刷新联系人列表项 */
	private void refreshList(){
		String searchInput = currentInput;
		if(!searchInput.equals("")){
			if (!searching) {
				//进入搜索模式
				titleText.setTextSize(24);
				//保存原始电话记录数据
				cachedItems.addAll(items);
				// Flipping is the same as setting true here, since this branch runs only while
				// searching is false.
				searching = !searching;
			}
			titleText.setText(searchInput);
			// Until ContactManager reports its data ready, the search runs over
			// getPendingDeleteContacts; after that it runs over getDisplayedContacts. Both fill
			// matchedContacts.
			if(!ContactManager.getInstance().isDataReady()){
				//数据刚开始加载 使用备份数据
				ContactSearcher.search(searchInput, ContactManager.getInstance().getPendingDeleteContacts(), matchedContacts);
			}else{
				//使用本地电话簿数据
				ContactSearcher.search(searchInput, ContactManager.getInstance().getDisplayedContacts(), matchedContacts);
			}
			for(ContactSearchResult res:matchedContacts){
				CallContactItem tempContactItem = new CallContactItem(res);
				contactItems.add(tempContactItem);
			}
			// The adapter's searching flag is set only for the duration of this setItems call and
			// is reset right after it.
			adapter.setSearching(true);
			adapter.setItems(contactItems);
			adapter.setSearching(false);
			// contactItems is only a staging list, and it is cleared after each search so the next
			// one starts empty.
			contactItems.clear();
			if (matchedContacts.size() == 0){	
				callLogList.setVisibility(View.GONE);
				CallFragment.this.keyboardFragment.setEmptyVisible(true);
			}else{
				callLogList.setVisibility(View.VISIBLE);
				CallFragment.this.keyboardFragment.setEmptyVisible(false);
			}
		}else{
			titleText.setText(searchInput);
			//设置为普通模式
			matchedContacts.clear();
			callLogList.setVisibility(View.VISIBLE);
			CallFragment.this.keyboardFragment.setEmptyVisible(false);
			// The cached log items are handed back only when leaving search mode, so an empty
			// input on first display leaves the list alone.
			if(searching){
				//还原搜索前的通话记录数据
				adapter.setItems(cachedItems);
				cachedItems.clear();
				searching = !searching;
			}
		}
	}

	/* 以该号码新建联系人 */
	static void addNewContact(Activity activity, String number) {
		Intent intent = new Intent("android.intent.action.INSERT");
		intent.setType("vnd.android.cursor.dir/person");
		intent.putExtra("name", "");
		intent.putExtra("phone", number);
		intent.putExtra("phone_type", 2);
		intent.putExtra("email", "");
		intent.putExtra("company", "");
		activity.startActivityForResult(intent, 1);
	}

	/* 将该号码添加到已有联系人 */
	static void addToExistingContact(Context context, String number) {
		Intent intent = new Intent("android.intent.action.INSERT_OR_EDIT");
		intent.setType("vnd.android.cursor.item/contact");
		intent.putExtra("phone", number);
		context.startActivity(intent);
	}

	/* 通话记录长按菜单：无姓名时提供添加联系人选项 */
	static void showCallLogMenu(CallFragment fragment, CallLogInfo callLogInfo) {
		// Does nothing for a null entry. A blank cached name selects the full menu with the number
		// as title; otherwise the name becomes the title and the short menu is used. The listener
		// receives the number, title and chosen array.
		if (callLogInfo != null) {
			if (fragment.dialog != null) {
				fragment.dialog = null;
			}
			String number = callLogInfo.getTelPhoneNumber();
			String[] menuItems;
			String title;
			if (DateUtil.isBlank(callLogInfo.getTelName())) {
				menuItems = fragment.longPressItemsFull;
				title = number;
			} else {
				title = callLogInfo.getTelName();
				menuItems = fragment.longPressItems;
			}
			fragment.dialog = new AlertDialog.Builder(fragment.getActivity()).setTitle(title)
					.setItems(menuItems, new CallLogDialogListener(fragment, number, title, menuItems)).show();
		}
	}

	/* 打开通话记录详情 */
	static void openCallLogDetail(CallFragment fragment, String number, String name) {
		Intent intent = new Intent(fragment.getActivity(), CalllogDetailActivity.class);
		intent.putExtra("PHONE", number);
		intent.putExtra("NAME", name);
		fragment.startActivity(intent);
	}

	/**
	 * Normalizes the number and returns silently when the result is null or shorter than 11
	 * characters, leaving input and panels unchanged. Otherwise it hands the call to
	 * ApplicationContext.callHer, resets the input, refreshes the list back to normal mode, clears
	 * the keyboard, collapses the panel through MainActivity and hides the call controls.
	 */
	private void placeCall(String number, String name) {
		String normalizedNumber = StringUtil.normalizePhone(number);
			if (normalizedNumber == null || normalizedNumber.length() < 11) {
				return;
			}
		getActivity().getApplication();
		ApplicationContext.callHer(getActivity(), normalizedNumber, name);
		currentInput = "";
		refreshList();
		keyboardFragment.clearInput();
		if(this.mainCallback != null){
			this.mainCallback.setPanelState(false, true);
		}
		keyboardFragment.setCallControlVisible(false);
	}

	static void dial(CallFragment fragment, String number, String name) {
		fragment.placeCall(number, name);
	}
	
	@Override
	public final void onValueChosen(View v, String value) {
		currentInput = value;
		refreshList();
		switch (v.getId()) {
			case R.id.btn_keyboard_add1:
				Intent intent = new Intent(getActivity(),VipInfoActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_keyboard_add2:
				break;
			case R.id.ll_keyboard_hide://隐藏键盘
				if(mainCallback != null){
					mainCallback.setPanelState(false, false);
				}
				keyboardFragment.setCallControlVisible(false);
				keyboardFragment.setKeyboardVisible(false);
			break;
			case R.id.ll_calllogs_call://呼叫
				placeCall(currentInput,"");
				break;
			case R.id.ll_keyboard_xall://删除当前输入号码
				// Clearing while the input is already empty keeps the keyboard open but collapses
				// the panel and hides the call controls; a non-empty value changes no visibility
				// here.
				if(value.equals("")){//若当前输入长度为空
					if(mainCallback != null){
						mainCallback.setPanelState(false, true);
					}
					keyboardFragment.setCallControlVisible(false);
					keyboardFragment.setKeyboardVisible(true);
				}
				break;
			default: //键盘的按键消息处理
				if(mainCallback != null){
					mainCallback.setPanelState(true, true);
				}
				keyboardFragment.setCallControlVisible(true);
				keyboardFragment.setKeyboardVisible(true);
				break;
		}
	}

	@Override
	public final void onCallLogClicked(CallLogInfo callLogInfo) {
		if (callLogInfo != null) {
			this.placeCall(callLogInfo.getTelPhoneNumber(), callLogInfo.getTelName());
		}
	}
	
	/**
	 * 显示或隐藏键盘
	 */
	public final void setKeyboardShown(boolean toShow){
			this.keyboardFragment.setKeyboardVisible(toShow);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loader id 1 starts the call-log query defined in onCreateLoader, and its rows arrive in
		// onLoadFinished.
		getActivity().getSupportLoaderManager().initLoader(1,
				null, this);
		adapter = new CallLogAdapter(getActivity(), items);
		this.callLogList.setAdapter(adapter);
		
		//加载后台顶部广告
		String filename = new AppDataDao().getData("first_ad_file");
		// The top ad is shown only when a stored path exists on disk. Its height is the screen
		// width divided by 6.3: for example, 1080 pixels wide gives 171 after the int cast.
		if(filename != null){
			File adfile = new File(filename);
			if(adfile.exists()){
				ImageUtils.displayFile(adfile, this.topAdImage);
				LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(getResources().getDisplayMetrics().widthPixels / 6.3)); 
				this.topAdImage.setLayoutParams(adParams);
			}
		}
		
		// Requests the callpage activity info with auth parameters; the answer comes back through
		// CallAdHandler.
		List<NameValuePair> reqParams = new ArrayList<NameValuePair>();
		reqParams.add(new BasicNameValuePair("Type", "callpage"));
		RequestParams.addAuthParams(reqParams);
		ActivityInfoTask t = new ActivityInfoTask(handler, reqParams);
		t.run();
	}
	/* 获取操作容器 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Only a MainActivity host is accepted, and any other host throws
		// UnsupportedOperationException. The cast assumes MainActivity implements
		// PanelStateListener.
		if (activity instanceof MainActivity) {
			this.mainCallback = (PanelStateListener) activity;
		}else{
			throw new UnsupportedOperationException();
		}
	}
	/* 拨打电话 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.iv_header_icon:
			intent = new Intent(getActivity(),VipInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_calllog_to:
			// Each call-log row view carries its CallLogInfo as its tag; a row without one does
			// nothing.
			CallLogInfo callLogInfo = (CallLogInfo) v.getTag();
			if (callLogInfo != null) {
				this.placeCall(callLogInfo.getTelPhoneNumber(), callLogInfo.getTelName());
			}
			break;	
		default:
			break;
		}

	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		// Sorting by number and then newest date first puts all rows of one number next to each
		// other with the latest on top, which the grouping in onLoadFinished depends on.
		StringBuffer bf = new StringBuffer();
		return new CursorLoader(getActivity(), CallLog.Calls.CONTENT_URI,
				callLogColumns, bf.toString(), null, "number,date DESC");
	}
	/* 构造界面 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_call, container, false);
		titleText = (TextView)v.findViewById(R.id.tv_title);
		newUserIcon = (ImageView)v.findViewById(R.id.iv_newuser);
		headerIcon = (ImageView)v.findViewById(R.id.iv_header_icon);
		headerIcon.setOnClickListener(this);
		redPoint = (ImageView)v.findViewById(R.id.iv_header_red_point);
		
		callLogList = (ListView)v.findViewById(R.id.lv_calllog);
		callLogList.setOnTouchListener(new CallFragmentTouchListener(CallFragment.this));
		callLogList.setOnItemClickListener(new CallLogItemClickListener(CallFragment.this));
		callLogList.setOnItemLongClickListener(new CallLogItemLongClickListener(CallFragment.this));
		keyboardContainer = (ViewGroup)v.findViewById(containerId);
		
		if (AppConfig.isExpired()) {
			redPoint.setVisibility(View.VISIBLE);
		}else {
			redPoint.setVisibility(View.GONE);
		}
		if (AppConfig.isNewFlag()) {
			newUserIcon.setVisibility(View.VISIBLE);
		}
		this.topAdImage = (ImageView)v.findViewById(R.id.iv_top_ad);
		this.topAdImage.setOnClickListener(new CallAdClickListener(this));
		self  = this;
		fragmentHelper = new FragmentNavigator(self);
		// keyboardFragment is created here, before refreshList runs, because refreshList calls
		// into it.
		keyboardFragment = (CallKeyBoardFragment)fragmentHelper.showFragment(containerId, keyboardFragmentClass);
		
		refreshList();
		return v;
	}
	

	@Override
	public void onLoadFinished(Loader loader, Object data) {// 通话记录
		// Groups the sorted rows. For example, rows A, A, B give an A entry with total 2 that
		// holds the first, newest A row's data, then a B entry with total 1. A repeat only raises
		// the count and skips the row, a new number stores the previous entry with its total, and
		// the last entry is added after the loop. The list is then re-sorted with
		// CallLogDateComparator, and each entry becomes a CallLogItem.
		Cursor cursor = (Cursor) data;
		if (callLogs == null) {
			callLogs = new ArrayList<CallLogInfo>();
		} else {
			callLogs.clear();
		}
		String preTelNum = null;
		CallLogInfo callLogInfo = null;
		int count = 0;
		while (cursor.moveToNext()) {
			int type = cursor.getInt(2);
			// Only missed, incoming and outgoing calls are kept. Other types are skipped before
			// grouping, so they neither add to a count nor split a group.
			if (type != CallLog.Calls.MISSED_TYPE && type !=  CallLog.Calls.INCOMING_TYPE && type !=  CallLog.Calls.OUTGOING_TYPE )
			{
				continue;
			}
			String tempNumber = cursor.getString(0);
			// Blank numbers pass through; numbers starting with "-" are dropped.
			if(DateUtil.isBlank(tempNumber)){
			
			}else if(tempNumber.indexOf("-") == 0){
				continue;
			}
			String name = cursor.getString(1);
			if(preTelNum == null){
				preTelNum = tempNumber;
				count++;
			}else{// 聚合
				if(preTelNum.equals(tempNumber)){
					count++;
					continue;
				}
				else{
					callLogInfo.setCallTotal(count);
					count = 1;
					preTelNum = tempNumber;
					callLogs.add(callLogInfo);
					callLogInfo = null;
				}
			}
			if(callLogInfo == null){
				callLogInfo = new CallLogInfo();
			}
			
			callLogInfo.setType(cursor.getInt(2));
			callLogInfo.setTelPhoneNumber(tempNumber);
			callLogInfo.setTelName(name);
			callLogInfo.setTelDate(cursor.getString(3));
			callLogInfo.setId(cursor.getInt(6));
		}
		if(callLogInfo != null){
			callLogInfo.setCallTotal(count);
			callLogs.add(callLogInfo);
			callLogInfo = null;
		}
		Collections.sort(callLogs, new CallLogDateComparator(this));// 根据通话时间排序
		adapter.clear();
		for (int i = 0; i < callLogs.size(); i++) {
			CallLogItem item = new CallLogItem(callLogs.get(i));
			item.setTag(CallFragment.this);
			adapter.addItem(item);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoaderReset(Loader loader) {

	}
}

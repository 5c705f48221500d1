package com.ralrinex.client.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrinex.R;
import com.ralrinex.client.app.HeaderActivity;
import com.ralrinex.client.db.CallLogInfo;
import com.ralrinex.library.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 通话记录详情: every call with one number (extras PHONE, NAME), newest first. The header's right
 * slot opens a menu that deletes the number's calls.
 */
public class CalllogDetailActivity extends HeaderActivity implements View.OnClickListener {

	Context context;
	private String number;
	private CalllogDetailMenuDialog menuDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentLayout(R.layout.activity_calllog_detail);
		number = getIntent().getStringExtra("PHONE");
		String name = getIntent().getStringExtra("NAME");
		setTitleText(DateUtil.isBlank(name) ? number : name);
		TextView menuText = (TextView) root.findViewById(R.id.tv_right);
		menuText.setText("删除");
		menuText.setOnClickListener(this);
		ListView list = (ListView) findViewById(R.id.lv_calllog_detail);
		list.setAdapter(new CalllogDetailAdapter(this, context, loadCalls()));
	}

	private List<CallLogInfo> loadCalls() {
		List<CallLogInfo> calls = new ArrayList<CallLogInfo>();
		Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls.TYPE, CallLog.Calls.DURATION, CallLog.Calls.DATE },
				CallLog.Calls.NUMBER + "=?", new String[] { number }, CallLog.Calls.DATE + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CallLogInfo info = new CallLogInfo();
				info.setTelPhoneNumber(number);
				info.setType(cursor.getInt(0));
				info.setTelTime(info.getType() == CallLog.Calls.MISSED_TYPE ? "未接来电"
						: DateUtil.formatDuration(cursor.getLong(1) * 1000L));
				info.setTelDate(DateUtil.formatDate(new Date(cursor.getLong(2))));
				calls.add(info);
			}
			cursor.close();
		}
		return calls;
	}

	@Override
	public void onClick(View v) {
		menuDialog = new CalllogDetailMenuDialog(this, context);
		menuDialog.setMessage("提示");
		menuDialog.setDetail("删除该号码的全部通话记录?");
		menuDialog.setButtonTexts("取消", "删除");
		menuDialog.show();
	}

	/** Deletes every call-log row of the number (as the call-log menu does), then closes. */
	void deleteCallLog() {
		getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.NUMBER + "=?",
				new String[] { number });
		finish();
	}
}

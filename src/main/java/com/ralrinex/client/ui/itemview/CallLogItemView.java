/*
 * Row view for one call log entry. init caches the child views by id and must run before bind,
 * which fills them from a CallLogItem holder and starts a background location lookup for the
 * number. A tap on the call area reads the holder back from the view tag and passes its record to
 * the listener kept as the holder's tag.
 */
package com.ralrinex.client.ui.itemview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrinex.R;
import com.ralrinex.client.db.CallLogInfo;
import com.ralrinex.client.ui.items.CallLogItem;
import com.ralrinex.library.base.BaseHolder;
import com.ralrinex.library.base.BaseView;
import com.ralrinex.library.util.DateUtil;

public class CallLogItemView extends LinearLayout
  implements View.OnClickListener, BaseView
{
  private TextView nameText, phoneText, callTotalText, timeText, localeText;
  private LinearLayout callLayout;
  private ImageView callTypeIcon;
  
  public CallLogItemView(Context context) {
    super(context);
  }

  public CallLogItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @SuppressLint("NewApi")
public CallLogItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public final void init() {
	  nameText = ((TextView)findViewById(R.id.tv_call_logs_name));
	  phoneText = ((TextView)findViewById(R.id.tv_call_logs_pn));
	  timeText = ((TextView)findViewById(R.id.tv_call_logs_time));
	  callTotalText = ((TextView)findViewById(R.id.tv_call_logs_callTotal));
	  localeText = ((TextView)findViewById(R.id.tv_locale));
	  callLayout = ((LinearLayout)findViewById(R.id.ll_calllog_to));
	  callTypeIcon = ((ImageView)findViewById(R.id.iv_call_type));
  }

  @Override
  public final void bind(BaseHolder holder) {
    CallLogInfo callLogInfo = ((CallLogItem)holder).getCallLogInfo();
    String phoneNumber = callLogInfo.getTelPhoneNumber();
    // Numbers of 15 or more characters keep their first 14 plus an ellipsis, so a 16-digit number
    // becomes 14 digits followed by "...".
    if ((phoneNumber != null) && (phoneNumber.length() >= 15)) {
      phoneNumber = phoneNumber.substring(0, 14) + "...";
    }
    String name = callLogInfo.getTelName();
    // Names of 7 or more characters keep their first 6 plus an ellipsis.
    if ((name != null) && (name.length() >= 7)) {
      name = name.substring(0, 6) + "...";
    }
    phoneText.setText(phoneNumber);
    // With no name, the possibly shortened number moves into the name field, and the number field
    // is emptied and hidden while still keeping its space.
    if (DateUtil.isBlank(name)) {
    	nameText.setText(phoneNumber);
    	phoneText.setText("");
    	phoneText.setVisibility(View.INVISIBLE);
    }
    else {
    	nameText.setText(name);
    	phoneText.setVisibility(View.VISIBLE);
    }
    // The name colour is set on every bind, so a red left by an earlier missed-call bind of this
    // view does not remain.
    nameText.setTextColor(getResources().getColorStateList(R.drawable.selector_color_black_to_white));
    int callTotal = callLogInfo.getCallTotal();
    int type = callLogInfo.getType();
    // A count of 1 or less shows nothing; a count of 3 shows as "(3)".
    if (callTotal <= 1) {
    	callTotalText.setText("");
    } else {
    	callTotalText.setText("(" + callTotal + ")");
    }
    // The stored date is a string parsed as a long; a non-numeric value throws
    // NumberFormatException.
    timeText.setText(DateUtil.formatTimeAgo(Long.parseLong(callLogInfo.getTelDate())));
    // Types 2, 1 and 3 pick the outgoing, incoming and missed icons; any other type leaves the
    // icon and number colour as they were.
    if (type == 2) {
    	callTypeIcon.setBackgroundResource(R.drawable.call_outgoing_type);
    	phoneText.setTextColor(getResources().getColorStateList(R.drawable.selector_color_gray_to_white));
    } else if (type == 1) {
    	callTypeIcon.setBackgroundResource(R.drawable.call_incoming_type);
    	phoneText.setTextColor(getResources().getColorStateList(R.drawable.selector_color_gray_to_white));
    } else if (type == 3) {
    	callTypeIcon.setBackgroundResource(R.drawable.call_missed_type);
    	// 没有姓名时号码显示在姓名栏，将姓名栏置红，反之将号码栏置红
    	if (DateUtil.isBlank(name))
    		nameText.setTextColor(getResources().getColorStateList(R.drawable.selector_color_red_to_white));
    	else
    		phoneText.setTextColor(getResources().getColorStateList(R.drawable.selector_color_red_to_white));
    }
    callLayout.setTag(holder);
    callLayout.setOnClickListener(this);
    new PhoneAttributionTask(this, phoneNumber, localeText).execute(new String[0]);
  }

  @Override
  public void onClick(View view) {
    CallLogItem item = (CallLogItem)view.getTag();
    CallLogInfo info = item.getCallLogInfo();
    // The listener comes from the holder's own tag; with none set, the tap does nothing.
    CallLogClickListener listener = (CallLogClickListener)item.getTag();
    if (listener != null)
      listener.onCallLogClicked(info);
  }
}

/*
 * Binds each call-log row on the call detail page. It picks an icon by call type, colours the
 * duration red for missed calls and black otherwise, and shows the date text.
 */
package com.ralrinex.client.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrinex.R;
import com.ralrinex.client.db.CallLogInfo;
import com.ralrinex.library.adapter.BaseViewAdapter;
import com.ralrinex.library.adapter.ViewHolder;

import java.util.List;

final class CalllogDetailAdapter extends BaseViewAdapter
{
	final CalllogDetailActivity activity;

	CalllogDetailAdapter(CalllogDetailActivity activity, Context context, List objects)
	{
		super(context, objects, R.layout.item_calllog_detail);
		this.activity = activity;
	}

	@Override
	public final void bindView(ViewHolder holder, Object data)
	{
		CallLogInfo detail = (CallLogInfo) data;
		int callType = detail.getType();
		ImageView iv_type = (ImageView) holder.findView(R.id.iv_calltype);
		// Types 1, 2 and 3 are Android's call-log codes for incoming, outgoing and missed calls.
		// Any other value, such as voicemail or rejected, falls back to the incoming icon.
		if (callType == 1)
		{
			iv_type.setBackgroundResource(R.drawable.call_incoming_type_);
		}
		else if (callType == 2)
		{
			iv_type.setBackgroundResource(R.drawable.call_outgoing_type_);
		}
		else if (callType == 3)
		{
			iv_type.setBackgroundResource(R.drawable.call_missed_type_);
		}
		else
		{
			iv_type.setBackgroundResource(R.drawable.call_incoming_type_);
		}

		TextView tv_duration = (TextView) holder.findView(R.id.tv_duration);
		tv_duration.setText("时长 " + detail.getTelTime());

		// The red colour depends on the duration text holding the missed-call text, not on the
		// type; a missed call with any other duration text stays black.
		if ("未接来电".equals(detail.getTelTime()))
		{
			tv_duration.setTextColor(Color.RED);
		}
		else
		{
			// Both branches set the colour, so a row view that is bound again never keeps red from
			// earlier data.
			tv_duration.setTextColor(Color.BLACK);
		}

		String date = detail.getTelDate();

		TextView tv_date = (TextView) holder.findView(R.id.tv_date);
		tv_date.setText(date);
	}
}

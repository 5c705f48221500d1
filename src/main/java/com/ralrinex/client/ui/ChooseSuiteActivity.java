package com.ralrinex.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrinex.R;
import com.ralrinex.client.app.HeaderActivity;
import com.ralrinex.client.entity.Suite;
import com.ralrinex.client.task.RequestParams;
import com.ralrinex.client.task.VipSuiteRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Lists the suites of one service kind ("type" extra "1", "2" or "3"; all kinds without it) under
 * the "TITLE" string id. A row's button opens PrepaidTypeActivity with the suite under "SUITE".
 */
public class ChooseSuiteActivity extends HeaderActivity implements View.OnClickListener {
	private Handler handler = new ChooseSuiteHandler(this);
	private LinearLayout suitesContent;
	List<Suite> suites;

	/** One row per suite: title, description, and the price on the buy button. */
	final void showSuites() {
		suitesContent.removeAllViews();
		for (Suite suite : suites) {
			View row = LayoutInflater.from(this).inflate(R.layout.item_choose_suite, suitesContent, false);
			ChooseSuiteViewHolder holder = new ChooseSuiteViewHolder(this);
			holder.avatar = (ImageView) row.findViewById(R.id.iv_suite_avatar);
			holder.title = (TextView) row.findViewById(R.id.tv_suite_title);
			holder.subtitle = (TextView) row.findViewById(R.id.tv_suite_subtitle);
			holder.button = (Button) row.findViewById(R.id.btn_suite_buy);
			holder.title.setText(suite.getTitle());
			holder.subtitle.setText(suite.getDescribe());
			holder.button.setText(suite.getMoney() + "元");
			holder.button.setTag(suite);
			holder.button.setOnClickListener(this);
			suitesContent.addView(row);
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("SUITE", (Suite) v.getTag());
		Intent intent = new Intent(this, PrepaidTypeActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_choose_suite);
		if (getIntent().getIntExtra("TITLE", 0) != 0) {
			setTitleText(getResources().getString(getIntent().getIntExtra("TITLE", 0)));
		}
		suitesContent = (LinearLayout) findViewById(R.id.ll_suites_content);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String type = getIntent().getStringExtra("type");
		if (type != null) {
			params.add(new BasicNameValuePair("type", type));
		}
		RequestParams.addAuthParams(params);
		new VipSuiteRequest(this, handler, params).run();
	}
}

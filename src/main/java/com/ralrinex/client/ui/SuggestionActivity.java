/*
 * Collects feedback text and an optional email, then sends them through SuggestionTask together
 * with the account's auth parameters. On submit, onClick checks both fields and, only if both
 * pass, hides the keyboard and sends the request. Tapping the page background only hides the
 * keyboard.
 */
package com.ralrinex.client.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.ralrinex.R;
import com.ralrinex.client.app.HeaderActivity;
import com.ralrinex.client.task.RequestParams;
import com.ralrinex.client.task.SuggestionTask;
import com.ralrinex.library.util.DateUtil;
import com.ralrinex.library.util.ToastUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SuggestionActivity extends HeaderActivity implements View.OnClickListener {
	private EditText contentEdit;
	private EditText emailEdit;
	private Button submitButton;
	private Handler handler = new SuggestionResultHandler(this);

	/**
	 * Uses the focused view's window token. With nothing focused it does nothing, and any
	 * exception is printed rather than thrown.
	 */
	private void hideKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			View view = getCurrentFocus();
			if (view != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	};

	public void onClick(View v) {
		boolean isMail = true;
		boolean isOk = true;
		switch (v.getId()) {
		case R.id.btn_submit:
			// Both checks always run, so an empty suggestion and a bad email each show their own
			// toast on the same tap.
			if (DateUtil.isBlank(contentEdit.getText().toString())) {
				isOk = false;
				ToastUtil.showCustomToast(this, "请输入您的宝贵建议");
			}
			// An empty email passes, which makes the field optional; any other value must satisfy
			// DateUtil.isMatch.
			if (DateUtil.isMatch(emailEdit.getText().toString())
					|| emailEdit.getText().toString().length() == 0) {
			} else {
				isMail = false;
				ToastUtil.showCustomToast(this, "请输入正确的邮箱地址");
			}
			if (isOk && isMail) {
				hideKeyboard();
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				// Both values are URL-encoded before they go into the parameter list.
				BasicNameValuePair nvp = new BasicNameValuePair("Content",URLEncoder.encode(contentEdit.getText().toString()));
				params.add(nvp);
				nvp = new BasicNameValuePair("Email",URLEncoder.encode(emailEdit.getText().toString()));
				params.add(nvp);
				RequestParams.addAuthParams(params);
				SuggestionTask task = new SuggestionTask(SuggestionActivity.this, handler, params);
				task.run();
			}
			break;
		case R.id.llPage:
			hideKeyboard();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_suggestion);
		setTitleText(getResources().getString(R.string.account_feed_back_str));
		contentEdit = (EditText) this.findViewById(R.id.et_suggestion);
		emailEdit = (EditText) this.findViewById(R.id.et_email);
		submitButton = (Button) this.findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
		// The page container gets the same listener, so tapping outside the fields dismisses the
		// keyboard.
		findViewById(R.id.llPage).setOnClickListener(this);
	}
}

/*
 * Runs the screen for an outgoing voice call. onCreate reads the PHONE and NAME extras, sets up
 * the views, creates an AudioCall with this activity as its Callback, and reports the call through
 * CallTokenTask; without a usable number or audio access it returns straight to the main screen.
 * AudioCall then moves callState through onRinging (1), onConnected (2) and onCallEnded (3), and
 * onCallEnded also triggers the one-time hang-up task. onResume and onPause pair the proximity
 * sensor and a dim wake lock, and onDestroy releases the call and writes a call-log row.
 */
package com.ralrinex.client.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.CallLog;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import com.ralrinex.R;
import com.ralrinex.client.app.ApplicationContext;
import com.ralrinex.client.db.AttributionDBHelper;
import com.ralrinex.client.task.CallTokenTask;
import com.ralrinex.client.task.RequestParams;
import com.ralrinex.library.base.BaseActivity;
import com.ralrinex.library.support.FragmentNavigator;
import com.ralrinex.library.util.DateUtil;
import com.ralrinex.library.util.StringUtil;
import com.ralrinex.library.util.ToastUtil;
import com.ralrinex.library.widget.ActionDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import voip.audio.call.AudioCall;
import app.audio.AudioRouter;
import app.audio.Callback;

public class CallToHerActivity extends BaseActivity implements SensorEventListener, OnClickListener, Callback {
	/**
	 * 获取本机的Android版本
	 */
	private static int sdkVersion = Build.VERSION.SDK_INT;
	/**
	 * 通话类型
	 */
	public static int callType;
	static {
		// Decided once when the class loads; onDestroy writes it as the TYPE of the call-log row.
		if (sdkVersion >= 14) {
			callType = CallLog.Calls.OUTGOING_TYPE;
		} else {
			/**
			 * 定义值为兼容旧版本定义的值
			 */
			callType = 6;
		}
	}
	
	/**
	 * Set to this activity in onCreate and used for toasts, dialogs and opening the main screen.
	 */
	Context							context;
	/**
	 * 电话号码
	 */
	private String					phoneNumber;
	/**
	 * 姓名
	 */
	private String					contactName;
	String							callerNumber;
	String							callerName;
	String							callId;
	String							callSource;
	long							callStartTime;
	/**
	 * Set in onConnected; onDestroy subtracts it from the current time to get the logged duration.
	 */
	private long					callConnectedTime;
	/**
	 * 底部的按钮
	 */
	private Button		hangupButton;
	private Button		micButton;
	private Button		speakerButton;
	
	private TextView	nameText;
	private Chronometer	callTimer;
	private TextView	statusText;
	
	private PowerManager.WakeLock	wakeLock;
	private SensorManager		sensorManager;
	private Sensor				proximitySensor;
	
	private FragmentNavigator	fragmentManager;
	
	/**
	 * With minSensorInterval at 0, any event that arrives after time has advanced is acted on, the
	 * first one included.
	 */
	private long lastSensorTime;
	private long minSensorInterval = 0;
	
	CallToHerRegisterTask	audioTask;
	CallToHerLoadTask		hangupTask;
	
	ActionDialog				popupDialog;
	
	/**
	 * 音频API 实例对象
	 */
	AudioCall audioCall = null;
	/**
	 * 设置和获取麦克风静音与扬声器状态
	 */
	private AudioRouter audioController = null;
	/**
	 * 根据通话状态，令其有不同的状态值 0:默认状态; 1:拨号状态; 2:通话状态; 3:通话结束
	 */
	private volatile int			callState		= 0;
	private Handler	handler			= new CallToHerHandler(this);
	
	/**
	 * Sends the callees number plus auth parameters to a CallTokenTask that is given handler. With
	 * no arguments, params is an empty array rather than null, so the ShuobiPay pair is still
	 * added; only an explicit null array leaves it out.
	 */
	void reportCall(String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("callees", phoneNumber));
		if (params != null) {
			pairs.add(new BasicNameValuePair("ShuobiPay", "1"));
		}
		
		RequestParams.addAuthParams(pairs);
		
		new CallTokenTask(handler, pairs).run();
	}
	
	/**
	 * Passes callState under CALL_STATE, for example 0 when onCreate leaves early, to the main
	 * screen and then closes this one.
	 */
	final void finishWithResult() {
		Bundle conData = new Bundle();
		conData.putInt("CALL_STATE", callState);
		ApplicationContext.openMain(context, conData);
		finish();
	}
	
	final void hangUp() {
		// Hangs up once: release and finish run in hangupTask, which can execute only once.
		if (hangupTask != null && hangupTask.getStatus() == AsyncTask.Status.PENDING) {
			hangupTask.execute();
		}
	}

	/**
	 * 通话结束时回调
	 */
	@Override
	public final void onCallEnded() {
		// Stopping the timer freezes the shown duration before the hang-up task runs.
		callState = 3;
		if (callTimer != null) {
			callTimer.stop();
		}
		hangUp();
	}
	
	/**
	 * 对方响铃时回调
	 */
	@Override
	public final void onRinging() {
		// Sets the chronometer base but doesn't start it; onConnected starts it.
		callState = 1;
		statusText.setText("正在响铃中...");
		if (callTimer != null) {
			callTimer.setBase(SystemClock.elapsedRealtime());
		}
	}
	
	/**
	 * 通话接通时回调
	 */
	@Override
	public final void onConnected() {
		callState = 2;
		statusText.setText("您已通话");
		// Wall-clock time, because onDestroy compares it with System.currentTimeMillis for the
		// call-log duration.
		callConnectedTime = System.currentTimeMillis();
		if (callTimer != null) {
			callTimer.start();
		}
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		/**
		 * 话筒图标被点击时执行
		 */
		case R.id.buttonmic:
			// Muting works only while connected; in other states the mic button does nothing.
			if (callState == 2) {
				/**
				 * 如果音频控制功能不存在，则将其添加进来
				 */
				if (audioController == null) {
					audioController = new AudioRouter(this);
				}
				/**
				 * 设置麦克风的状态，初始状态为默认开启
				 */
				if (audioController.isMicrophoneMute()) {
					audioController.setMicrophoneMute(false);
					micButton.setBackgroundResource(R.drawable.selector_call_btn_mic_on);
				} else {
					audioController.setMicrophoneMute(true);
					micButton.setBackgroundResource(R.drawable.selector_call_btn_mic_off);
				}
			}
			break;
		/**
		 * 扬声器图标被点击时执行
		 */
		case R.id.buttonspeaker:
			// Unlike the mic, the speaker toggles in any call state.
			if (audioController == null) {
				audioController = new AudioRouter(this);
			}
			
			if (audioController.isSpeakerphoneOn()) {
				audioController.setPlayoutSpeaker(false);
				speakerButton.setBackgroundResource(R.drawable.selector_call_btn_speaker_off);
			} else {
				audioController.setPlayoutSpeaker(true);
				speakerButton.setBackgroundResource(R.drawable.selector_call_btn_speaker_on);
			}
			break;
		/**
		 * 挂断图标被点击时执行
		 */
		case R.id.buttonhangup:
			hangUp();
			break;

		default:
			break;
		}
	}

	/**
	 * 当Activity被首次创建时
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call);
		
		context = this;
		Bundle extras = getIntent().getExtras();
		// With no extras or a blank PHONE, the activity returns to the main screen without
		// creating any call objects.
		if (extras != null) {
			phoneNumber = extras.getString("PHONE");
			contactName = extras.getString("NAME");
			
			if (DateUtil.isBlank(phoneNumber)) {
				finishWithResult();
			} else {
				phoneNumber = StringUtil.normalizePhone(phoneNumber);
				
				/**
				 * 界面控件的综合设置
				 */
				nameText = (TextView) findViewById(R.id.tv_pn);
				statusText = (TextView) findViewById(R.id.waitmsg);
				
				speakerButton = (Button) findViewById(R.id.buttonspeaker);
				speakerButton.setOnClickListener(this);
				
				micButton = (Button) findViewById(R.id.buttonmic);
				micButton.setOnClickListener(this);
				
				hangupButton = (Button) findViewById(R.id.buttonhangup);
				hangupButton.setOnClickListener(this);
				
				callTimer = (Chronometer) findViewById(R.id.ch_countdown);
				/**
				 * 对通话名称进行填充，若无名称填充其电话号码
				 */
				if (!DateUtil.isBlank(contactName) && !"null".equals(contactName)) {
					nameText.setText(contactName);
				} else {
					nameText.setText(phoneNumber);
				}
				/**
				 * 电话号码属地处理
				 */
				AttributionDBHelper attributionDBHelper = new AttributionDBHelper(this);
				// Only the first element is the place text; the label is shown only when that text
				// is non-null and non-empty.
				String attribution = (attributionDBHelper.getMobilePhoneAddress(phoneNumber))[0];
				TextView viewattribution = (TextView) findViewById(R.id.calls_attribution);
				if (viewattribution != null && attribution != null && !attribution.equals("")) {
					viewattribution.setVisibility(View.VISIBLE);
					viewattribution.setText(attribution);
				}
				
				try {
					// If AudioCall can't be built, onCreate ends here: no tasks are created, so
					// hangUp does nothing, and onDestroy skips the call-log row because audioCall
					// stays null.
					audioCall = new AudioCall(this, this);
				} catch (Exception e) {
					/**
					 * 首次录音功能需要获得授权，授权后方可正常使用~
					 */
					ToastUtil.showToast(context, "允许录音权限，必要时重启来保证正常使用~");
					finishWithResult();
					return;
				}
				audioTask = new CallToHerRegisterTask(this);
				hangupTask = new CallToHerLoadTask(this);
				// Dates the call-log row of a call whose token never came (else 1970).
				callStartTime = System.currentTimeMillis();
				reportCall();

				/**
				 * 音频处理器。设置音频参数，允许音频
				 */
				if (audioController == null) {
					audioController = new AudioRouter(this);
				}
				// Each call starts on the earpiece with the microphone unmuted.
				audioController.setPlayoutSpeaker(false);
				audioController.setMicrophoneMute(false);
				
				// Used by onSensorChanged to show and remove the dark fragment.
				fragmentManager = new FragmentNavigator(this);
			}
		} else {
			finishWithResult();
		}
	}

	/**
	 * 当Activity销毁时
	 */
	@Override
	protected void onDestroy() {
		// The call-log row is written only when an AudioCall was created, that is, when onCreate
		// got past the number and audio checks.
		if (this.audioCall != null) {
			this.audioCall.release();
			this.audioCall = null;
			
			// If the call never connected, callConnectedTime is 0, the difference exceeds the cap
			// below, and the duration is stored as 0. Example: destroyed 61000 ms after connecting
			// gives 61000 - 1000 = 60000 ms, written as 60 seconds.
			long callDuration = System.currentTimeMillis() - 1000 - callConnectedTime;
			
			// 负值或超过6小时的时长视为无效
			if (callDuration < 0 || callDuration > 21600000) callDuration = 0;
			
			// Duration is stored in whole seconds, and DATE uses callStartTime from onCreate.
			ContentValues values = new ContentValues();
			values.put(CallLog.Calls.CACHED_NAME, contactName);
			values.put(CallLog.Calls.NUMBER, phoneNumber);
			values.put(CallLog.Calls.DATE, callStartTime);
			values.put(CallLog.Calls.DURATION, callDuration / 1000);
			values.put(CallLog.Calls.TYPE, callType);
			values.put(CallLog.Calls.NEW, 1);
			
			getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
		}
		
		// Audio routing is reset even when no call was made; AudioRouter is created here if
		// onCreate never created it.
		if (audioController == null) {
			audioController = new AudioRouter(this);
		}
		audioController.setPlayoutSpeaker(false);
		audioController.resetSpeaker();
		
		if (callTimer != null) {
			callTimer.stop();
		}
		
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
		
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// While dialing or connected, Back or Home shows a confirmation dialog and returns false
		// without calling super; in any other state the call is hung up and the key is handled
		// normally.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			if (callState == 1 || callState == 2) {
				popupDialog = new CallToHerMenuDialog(this, context);
				popupDialog.setMessage("提示");
				if (callState == 1) {
					popupDialog.setDetail("正在拨号，是否退出?");
				} else {
					popupDialog.setDetail("正在通话，是否退出?");
				}
				popupDialog.setButtonTexts("返回", "退出");
				popupDialog.show();
			} else {
				hangUp();
				consumed = super.onKeyDown(keyCode, event);
			}
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		
		return consumed;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
		// The wake lock is released and dropped here, so onResume creates and acquires a new one
		// each time the screen comes back.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * 注册距离传感器并保持屏幕唤醒
		 */
		if (sensorManager == null) {
			sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		}
		
		// Registered on every resume and unregistered on every pause, so proximity events arrive
		// only while this screen is in front.
		sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
		
		if (wakeLock == null) {
			PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
			// A dim-screen lock keeps the display on during the call until onPause.
			wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, this.getClass().getCanonicalName());
		}
		
		wakeLock.acquire();
	}
	
	@Override
	public void onSensorChanged(SensorEvent eventData) {
		boolean switchToDark = false;
		// For a proximity sensor, values[0] is the distance reading.
		float lightValue = eventData.values[0];
		long time = SystemClock.elapsedRealtime();
		long interval = time - lastSensorTime;
		lastSensorTime = time;
		/**
		 * 靠近距离传感器时显示黑屏界面，离开时移除
		 */
		if (interval > minSensorInterval) {
			// A reading from 0 up to but not including the maximum range counts as near and shows
			// the dark fragment; anything else pops the back stack. Example: with a maximum range
			// of 5, a reading of 0 goes dark and a reading of 5 removes it.
			if (lightValue < proximitySensor.getMaximumRange() && lightValue >= 0.0f) {
				switchToDark = true;
			}
			
			if (switchToDark) {
				fragmentManager.replaceFragment(R.id.fl_content_dark, CallToDarkFragment.class, null);
			} else {
				fragmentManager.getFragmentManager().popBackStack();
			}
		}
	}
}

/*
 * Shows a phone dial pad whose digit keys build a number of at most 16 characters, playing a tone
 * from the DIAL_TONE array and a short vibration on each press. The digit keys and the other
 * keypad controls, except the two contact buttons, pass the current number to a listener, which
 * onAttach takes from the host MainActivity as its CallFragment. The delete button removes one
 * character, and a long press on it clears the number. Once the number has 7 or more characters,
 * updateAttributionView looks up a place label through AttributionDBHelper, which
 * onActivityCreated creates. The two contact buttons send the number to the system contacts app,
 * either as a new contact or added to one the user picks.
 */
package com.ralrinex.client.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.ContactsContract.Intents;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrinex.R;
import com.ralrinex.client.app.ApplicationContext;
import com.ralrinex.client.db.AttributionDBHelper;
import com.ralrinex.library.support.FragmentNavigator;
import com.ralrinex.library.util.DateUtil;
import com.ralrinex.library.util.ToastUtil;
import com.ralrinex.library.util.audio.AudioHolder;
import com.ralrinex.library.util.audio.AudioSession;
import com.ralrinex.library.util.audio.SoundEffectPlayer;

/**
 * 拨号面板的UI 可控制此fragment的显示
 *
 */
public class CallKeyBoardFragment extends Fragment implements OnClickListener,
		OnLongClickListener {

	/**
	 * Click targets for the twelve keypad buttons; onCreateView sets this fragment as click
	 * listener on each, but only the ten digit ids play a tone in onClick, while the two add ids
	 * just forward the number.
	 */
	private int[] keyboardButtonIds = new int[] { R.id.btn_keyboard_1,
			R.id.btn_keyboard_2, R.id.btn_keyboard_3, R.id.btn_keyboard_4,
			R.id.btn_keyboard_5, R.id.btn_keyboard_6, R.id.btn_keyboard_7,
			R.id.btn_keyboard_8, R.id.btn_keyboard_9, R.id.btn_keyboard_add1,
			R.id.btn_keyboard_0, R.id.btn_keyboard_add2 };
	/**
	 * The number typed so far; it starts empty, is never null, and changes only through
	 * updateInputNumber, onLongClick and clearInput.
	 */
	private String inputNumber = "";
	/**
	 * Read by updateAttributionView to look up a place for numbers of 7 or more characters.
	 */
	private AttributionDBHelper dbHelper;
	/**
	 * Both are set only in onAttach, and onClick checks each for null before playing a tone or
	 * vibrating.
	 */
	private AudioManager audioManager;
	private Vibrator vibrator;
	private TextView locationText;
	/**
	 * The CallFragment found in onAttach; if that fragment isn't found this is null and presses
	 * are not forwarded.
	 */
	private ValueChosenListener listener;
	private ViewGroup keyboardLayout;
	private ViewGroup callControlLayout;
	private LinearLayout callLogsCallLayout;
	private LinearLayout hideKeyboardLayout;
	private LinearLayout clearKeyboardLayout;
	private LinearLayout emptyLayout;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		final View inflatedLayout = LayoutInflater
				.from(getActivity())
				.inflate(R.layout.fragment_call_keyboard, container, false);

		locationText = (TextView) inflatedLayout.findViewById(R.id.tv_location);

		keyboardLayout = (ViewGroup) inflatedLayout
				.findViewById(R.id.ll_keyboard);

		/**
		 * 为键盘上的按钮设置点击监听
		 */

		for (int i = 0; i < keyboardButtonIds.length; i++) {

			// Each digit button's tag must hold its digit as a string, because onClick both
			// appends the tag and parses it as the tone index.
			inflatedLayout.findViewById(keyboardButtonIds[i]).setOnClickListener(
					this);

		}

		callControlLayout = (ViewGroup) inflatedLayout
				.findViewById(R.id.ll_call_control);

		hideKeyboardLayout = (LinearLayout) inflatedLayout
				.findViewById(R.id.ll_keyboard_hide);

		callLogsCallLayout = (LinearLayout) inflatedLayout
				.findViewById(R.id.ll_calllogs_call);

		clearKeyboardLayout = (LinearLayout) inflatedLayout
				.findViewById(R.id.ll_keyboard_xall);

		hideKeyboardLayout.setOnClickListener(this);
		callLogsCallLayout.setOnClickListener(this);
		clearKeyboardLayout.setOnClickListener(this);
		// The delete button gets both listeners: a click removes one character, a long press
		// clears the whole number.
		clearKeyboardLayout.setOnLongClickListener(this);

		emptyLayout = (LinearLayout) inflatedLayout
				.findViewById(R.id.ll_empty);

		// These two buttons hand the number to the system contacts app instead of the listener.
		inflatedLayout.findViewById(R.id.ll_addcontact_new).setOnClickListener(
				this);
		inflatedLayout.findViewById(R.id.ll_addcontact_old).setOnClickListener(
				this);

		ViewGroup keyboardTable = (ViewGroup) inflatedLayout
				.findViewById(R.id.tl_keyboard);

		ViewGroup.LayoutParams keyboardLayoutParams = keyboardTable
				.getLayoutParams();

		// The keypad table is sized from the screen size stored on ApplicationContext, not from
		// its parent view.
		int keyboardWidth = ((ApplicationContext) getActivity()
				.getApplication()).screenWidth;

		int keyboardHeight = ((ApplicationContext) getActivity()
				.getApplication()).screenHeight;

		int numberFontSize = 0, letterFontSize = 0;

		// Resizing happens only on screens taller than 640; on smaller ones both font sizes stay
		// 0, so the layout's own text sizes and icon sizes are kept.
		if (keyboardHeight > 640) {

			// Three eighths of the height with integer division, capped at the screen width.
			// Example: a 720 x 1280 screen gives 1280 / 8 * 3 = 480, below 720, so the table is
			// 480 tall; number text becomes 480 / 4 * 0.5 = 60 and letter text 60 / 5 * 2 = 24.
			keyboardLayoutParams.height = keyboardHeight / 8 * 3;

			if (keyboardLayoutParams.height > keyboardWidth) {

				keyboardLayoutParams.height = keyboardWidth;
			}

			numberFontSize = (int) (keyboardLayoutParams.height / 4 * 0.5);

			letterFontSize = numberFontSize / 5 * 2;
		}

		keyboardTable.setLayoutParams(keyboardLayoutParams);

		// Element i is the number label of digit i; letter labels start at digit 2, so that array
		// has 8 entries, and the loops below use these fixed counts.
		int[] keyboardNumberIds = new int[] { R.id.keyboard_btn_0_num,
				R.id.keyboard_btn_1_num, R.id.keyboard_btn_2_num,
				R.id.keyboard_btn_3_num, R.id.keyboard_btn_4_num,
				R.id.keyboard_btn_5_num, R.id.keyboard_btn_6_num,
				R.id.keyboard_btn_7_num, R.id.keyboard_btn_8_num,
				R.id.keyboard_btn_9_num };
		int[] keyboardLetterIds = new int[] { R.id.keyboard_btn_2_letter,
				R.id.keyboard_btn_3_letter, R.id.keyboard_btn_4_letter,
				R.id.keyboard_btn_5_letter, R.id.keyboard_btn_6_letter,
				R.id.keyboard_btn_7_letter, R.id.keyboard_btn_8_letter,
				R.id.keyboard_btn_9_letter };

		if (numberFontSize != 0 && letterFontSize != 0) {

			for (int i = 0; i < 10; i++) {

				TextView t = (TextView) inflatedLayout
						.findViewById(keyboardNumberIds[i]);

				// A label that isn't in the layout is skipped instead of failing.
				if (t != null) {

					t.setTextSize(TypedValue.COMPLEX_UNIT_PX, numberFontSize);
				}
			}

			for (int i = 0; i < 8; i++) {

				TextView t = (TextView) inflatedLayout
						.findViewById(keyboardLetterIds[i]);

				if (t != null) {

					t.setTextSize(TypedValue.COMPLEX_UNIT_PX, letterFontSize);
				}
			}

			// The two icons are squared to the number text size so they match the digits, 60 x 60
			// in the example above.
			ImageView btn_shownum_icon = (ImageView) inflatedLayout
					.findViewById(R.id.keyboard_btn_shownum_icon);
			ImageView btn_contact_icon = (ImageView) inflatedLayout
					.findViewById(R.id.keyboard_btn_contact_icon);

			RelativeLayout.LayoutParams btn_shownum_icon_params = (RelativeLayout.LayoutParams) btn_shownum_icon
					.getLayoutParams();
			btn_shownum_icon_params.height = numberFontSize;
			btn_shownum_icon_params.width = numberFontSize;
			btn_shownum_icon.setLayoutParams(btn_shownum_icon_params);

			RelativeLayout.LayoutParams btn_contact_icon_params = (RelativeLayout.LayoutParams) btn_contact_icon
					.getLayoutParams();
			btn_contact_icon_params.height = numberFontSize;
			btn_contact_icon_params.width = numberFontSize;
			btn_contact_icon.setLayoutParams(btn_contact_icon_params);
		}

		return inflatedLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		dbHelper = new AttributionDBHelper(getActivity());
	}

	@Override
	public void onAttach(final Activity activity) {

		super.onAttach(activity);

		// Only a MainActivity host is accepted; any other activity throws
		// UnsupportedOperationException.
		if (activity instanceof MainActivity) {

			AudioSession.getInstance().attachContext(activity);

			// Initialises the player under the DIAL_TONE key before onClick plays entries of the
			// string array of the same name.
			SoundEffectPlayer.getInstance().init(activity, "DIAL_TONE");

			AudioHolder.getInstance().attachContext(activity);

			audioManager = (AudioManager) activity
					.getSystemService(Context.AUDIO_SERVICE);

			vibrator = (Vibrator) activity
					.getSystemService(Context.VIBRATOR_SERVICE);

			FragmentNavigator navigator = new FragmentNavigator(
					(MainActivity) activity);

			// The listener is the CallFragment already held by the activity; it is looked up only
			// here, so if that fragment is added later the listener stays null until the next
			// attach.
			Fragment fragment = navigator
					.findFragment(CallFragment.class);

			listener = (ValueChosenListener) fragment;
		} else {

			throw new UnsupportedOperationException();
		}
	}

	@Override
	public void onClick(final View view) {

		// Handled in two switches: the first covers the ten digit keys and gives feedback, the
		// second covers every other control, and no digit id matches a case there.
		switch (view.getId()) {

		case R.id.btn_keyboard_1:
		case R.id.btn_keyboard_2:
		case R.id.btn_keyboard_3:
		case R.id.btn_keyboard_4:
		case R.id.btn_keyboard_5:
		case R.id.btn_keyboard_6:
		case R.id.btn_keyboard_7:
		case R.id.btn_keyboard_8:
		case R.id.btn_keyboard_9:
		case R.id.btn_keyboard_0:

			// The digit is appended before notifying, so the listener sees the updated number; a
			// press past the length cap is dropped by updateInputNumber, but the tone and
			// vibration still play.
			updateInputNumber((String) view.getTag(), true);

			if (listener != null) {

				listener.onValueChosen(view, inputNumber);
			}

			// The digit also indexes the DIAL_TONE array, for example key 5 plays element 5, so
			// that array needs at least ten entries.
			int keyNumber = Integer.parseInt(view.getTag().toString());

			// Tones are skipped only in silent mode; vibrate mode still plays them.
			boolean isNormal = audioManager != null
					&& (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT);

			if (isNormal) {

				String[] dialTones = getResources().getStringArray(
						R.array.DIAL_TONE);

				String dialTone = dialTones[keyNumber];

				SoundEffectPlayer.getInstance().play(dialTone);
			}

			if (vibrator != null) {

				// Cancelling first stops any pulse still running, so each press starts a fresh 40
				// ms one.
				vibrator.cancel();

				vibrator.vibrate(40);
			}

			break;
		default:
			break;
		}

		switch (view.getId()) {

		case R.id.ll_keyboard_hide:

			if (listener != null) {

				listener.onValueChosen(view, inputNumber);
			}

			break;

		case R.id.ll_calllogs_call:

			if (listener != null) {

				listener.onValueChosen(view, inputNumber);
			}

			break;

		case R.id.ll_keyboard_xall:

			// A click deletes only the last character, or nothing when the number is empty, and
			// then sends on the shortened number.
			updateInputNumber(null, false);

			if (listener != null) {

				listener.onValueChosen(view, inputNumber);
			}

			break;

		// The two add keys forward the number unchanged; they neither append to it nor play a
		// tone.
		case R.id.btn_keyboard_add1:

			if (listener != null) {

				listener.onValueChosen(view, inputNumber);
			}

			break;

		case R.id.btn_keyboard_add2:

			if (listener != null) {

				listener.onValueChosen(view, inputNumber);
			}

			break;

		case R.id.ll_addcontact_new:

			// Both contact actions need a non-empty number and otherwise show a toast asking for
			// one.
			if (inputNumber.equals("")) {

				ToastUtil.showToast(getActivity(), "请输入要保存的号码");

			} else {

				// The result goes to the activity's onActivityResult with request code 1, not to
				// this fragment.
				startActivityForResult(
						getActivity(),
						inputNumber,
						1);
			}

			break;

		case R.id.ll_addcontact_old:

			if (inputNumber.equals("")) {

				ToastUtil.showToast(getActivity(), "请输入要保存的号码");
			} else {

				addContact(getActivity(),
						inputNumber);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(final View view) {

		// Only the delete button handles long presses; returning false for other views leaves
		// their normal click handling in place.
		boolean consumed = false;

		if (view.getId() == R.id.ll_keyboard_xall) {

			if (listener != null) {

				inputNumber = "";

				listener.onValueChosen(view, "");
			}

			// With an empty number this hides the place label.
			updateAttributionView();

			consumed = true;
		}

		return consumed;
	}

	/**
	 * Resets the number and hides the place label; unlike the delete long press, it does not
	 * notify the listener.
	 */
	public final void clearInput() {

		inputNumber = "";

		locationText.setText("");

		locationText.setVisibility(View.GONE);
	}

	/**
	 * Visibility is written only when it differs; hidden means GONE, so the keypad gives up its
	 * space.
	 */
	public final void setKeyboardVisible(boolean visible) {

		int viewVisibility = visible ? View.VISIBLE : View.GONE;

		if (keyboardLayout.getVisibility() != viewVisibility) {

			keyboardLayout.setVisibility(viewVisibility);
		}
	}

	public final void setCallControlVisible(boolean visible) {

		int viewVisibility = visible ? View.VISIBLE : View.GONE;

		if (callControlLayout.getVisibility() != viewVisibility) {

			callControlLayout.setVisibility(viewVisibility);
		}
	}

	/**
	 * Unlike the other setters this uses INVISIBLE, which keeps the empty view's space in the
	 * layout, and it does nothing until onCreateView has set emptyLayout.
	 */
	public final void setEmptyVisible(boolean visible) {

		if (emptyLayout != null) {
			if (visible) {

				emptyLayout.setVisibility(View.VISIBLE);
			} else {

				emptyLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {

		super.onHiddenChanged(hidden);

		// Showing the fragment again always brings the keypad back, even after
		// setKeyboardVisible(false).
		if (!hidden) {

			keyboardLayout.setVisibility(View.VISIBLE);
		}
	}

	private void updateAttributionView() {

		// Lookups start at 7 characters and shorter numbers hide the label; a blank result leaves
		// the label's text and visibility unchanged.
		if (inputNumber.length() >= 7) {

			// Only the first element of the returned array is used as the place text.
			String attribution = (dbHelper.getMobilePhoneAddress(inputNumber))[0];

			if (!DateUtil.isBlank(attribution)) {

				locationText.setText(attribution);

				locationText.setVisibility(View.VISIBLE);
			}
		} else {

			locationText.setVisibility(View.GONE);
		}
	}

	/**
	 * When append is true, nubmberValue is added at the end; otherwise one character is removed
	 * from the end. Example: at 15 characters a digit is still appended, giving 16, and any
	 * further digits are ignored.
	 */
	private void updateInputNumber(String nubmberValue, boolean append) {

		// 长度上限只限制追加，删除始终可用
		if (!append || inputNumber.length() <= 15) {

			if (append) {

				inputNumber = inputNumber.concat(nubmberValue);

			} else {

				if (!inputNumber.equals("")) {

					inputNumber = inputNumber.substring(0,
							inputNumber.length() - 1);
				}
			}

			updateAttributionView();
		}
	}

	/**
	 * Opens the system insert screen for a new contact with the phone extra prefilled; the name,
	 * email and company extras are empty strings and phone_type is fixed at 2.
	 */
	public static void startActivityForResult(Activity activity, String number,
			int requestCode) {

		Intent intent = new Intent("android.intent.action.INSERT");
		intent.setType("vnd.android.cursor.dir/person");

		intent.putExtra("name", "");
		intent.putExtra("phone", number);
		intent.putExtra("phone_type", 2);
		intent.putExtra("email", "");
		intent.putExtra("company", "");

		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * ACTION_INSERT_OR_EDIT on the contact item type lets the user either create a contact or pick
	 * an existing one to receive the number.
	 */
	public static void addContact(Context context, String number) {

		Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
		intent.setType("vnd.android.cursor.item/contact");
		intent.putExtra(Intents.Insert.PHONE, number);
		context.startActivity(intent);
	}
}

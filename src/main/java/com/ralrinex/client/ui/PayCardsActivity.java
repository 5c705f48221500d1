/*
 * Lets the user pay for a suite with one or more prepaid cards of fixed face value, then sends all
 * card numbers, passwords and amounts in a single VIP charge request. addCard adds a card row and
 * removeCard takes one out; both adjust the running total and call refreshState. refreshState
 * enables submit only once the total reaches the suite price. Submit first shows a confirm dialog,
 * and submitCards validates every row before building comma-joined lists. The card type passed
 * from PrepaidTypeActivity picks the logo and fills the Type parameter.
 */
package com.ralrinex.client.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrinex.R;
import com.ralrinex.client.app.ApplicationContext;
import com.ralrinex.client.app.HeaderActivity;
import com.ralrinex.client.entity.Suite;
import com.ralrinex.client.task.RequestParams;
import com.ralrinex.client.task.VipChargeRequest;
import com.ralrinex.library.util.ToastUtil;
import com.ralrinex.library.widget.ActionDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PayCardsActivity extends HeaderActivity implements View.OnClickListener{
	Context context;
	
	private TextView accountView;
	private TextView infoView;
	private TextView suiteView;
	private TextView moneyView;
	private ImageView logoView;
	private TextView totalView;
	private TextView chooseCardView;
	private AlertDialog cardDialog;

	private ActionDialog deleteDialog;
	/**
	 * Row the user last tapped for deletion. onClick sets it, and removeCard reads it and clears
	 * it.
	 */
	private View tappedCardView;
	private Button submitButton;
	
	private Suite suite;
	private LinearLayout addCardsView;
	LinearLayout cardsContent;
	private String cardType;
	LinearLayout.LayoutParams cardLayoutParams;
	
	
	/**
	 * Rebuilt on each submitCards call. Entry i of all three buffers belongs to the i-th card row
	 * in view order.
	 */
	private StringBuffer cardNumbers;
	private StringBuffer cardPasswords;
	private StringBuffer cardAmounts;
	
	private Animation shakeAnimation;
	
	/**
	 * Index 0 is shown when no card has been added yet. Index 1 is shown when cards exist but
	 * their total is below the price.
	 */
	private String[] chooseHints =
	{
			"请选择充值卡面额",
			"请继续添加充值卡"
	};
	
	private Handler handler = new PayCardsHandler(this);
	/**
	 * The add dialog offers these face values, and onClick treats only row tags 100, 50 and 30 as
	 * cards, so the two must stay in step.
	 */
	private String[] denominations = {"100 元","50 元","30 元"};
	VipChargeRequest payTask;
	
	/**
	 * Sum of the face values of the rows in cardsContent, kept in step by addCard and removeCard.
	 */
	int total = 0;
	private int targetMoney = 0;
	
	/**
	 * Sets the button, hint and add-row state from total. With a price of 80, adding a 50 card
	 * leaves submit off and shows hint 1. Adding a 30 card makes the total 80, which enables
	 * submit and hides the add row. Deleting either card brings the add row back. A negative total
	 * shows an error toast and closes the screen.
	 */
	final void refreshState(){
		totalView.setText(total+"元");
		//如果没有添加充值卡以及面额
		if(total==0){
			submitButton.setEnabled(false);
			chooseCardView.setText(chooseHints[0]);
			addCardsView.setVisibility(View.VISIBLE);
		}
		//小于需要充值的面额
		else if(total>0){
			if(total<targetMoney){
				submitButton.setEnabled(false);
				addCardsView.setVisibility(View.VISIBLE);
				chooseCardView.setText(chooseHints[1]);
			}else{
				submitButton.setEnabled(true);
				addCardsView.setVisibility(View.GONE);
			}
		}else if(total<0){
			ToastUtil.showToast(this,"添加充值卡错误,请重试!");
			this.finish();
		}
	}
	
	// Removes the tapped card view, or else the first with the given amount, and updates the total
	static void removeCard(PayCardsActivity activity, int money){
		View tapped = activity.tappedCardView;
		// Cleared before the check, so a tap is used for at most one removal.
		activity.tappedCardView = null;
		if(tapped!=null && tapped.getParent()==activity.cardsContent
				&& ((Integer)tapped.getTag()).intValue()==money){
			activity.cardsContent.removeView(tapped);
			activity.total -= money;
			activity.refreshState();
			return;
		}
		for(int i=0;i<activity.cardsContent.getChildCount();i++){
			View cardViewLayout = activity.cardsContent.getChildAt(i);
			// Falls back to matching by face value when no tapped card with this value is
			// present; the first in view order is then removed.
			if(((Integer)cardViewLayout.getTag()).intValue()==money){
				activity.cardsContent.removeView(cardViewLayout);
				activity.total -= money;
				activity.refreshState();
				// Stops after the first match, so only one card is removed. If no row matches, the
				// total and the state stay unchanged.
				break;
			}
		}
	}
	
	private boolean validateInput(EditText edit){
		String content = edit.getText().toString();
		boolean isOK = true;
		// Accepts 8 or more characters. A 7-character entry fails: the field takes focus and
		// shakes, using an animation that is loaded once and then reused.
		if(content==null||content.length()<=7){
			isOK = false;
			edit.requestFocus();
			if(shakeAnimation!=null){}
			else{
				shakeAnimation = AnimationUtils.loadAnimation(context,R.anim.edittx_shape);
			}
			edit.setAnimation(shakeAnimation);
			ToastUtil.showToast(context,"输入的号码必须超过8位数,请修改!");
		}
		return isOK;
	}
	/**
	 * Sends the request only if every row passes validateInput. Validation stops at the first bad
	 * field, and the partly filled buffers are not sent. Rows of 50 and 30 give Cardamt "50,30",
	 * with Cardno and Cardpwd in the same order.
	 */
	final synchronized void submitCards(){
		cardNumbers = new StringBuffer();
		cardPasswords = new StringBuffer();
		cardAmounts = new StringBuffer();
		boolean isOk = true;
		for(int i=0;i<cardsContent.getChildCount();i++){
			// The separator goes before every entry except the first, so n rows give n-1 commas.
			if(i!=0){
				cardNumbers.append(",");
				cardPasswords.append(",");
				cardAmounts.append(",");
			}
			View cardViewLayout = cardsContent.getChildAt(i);
			EditText cardNumberEdit = ((EditText)cardViewLayout.findViewById(R.id.edt_card_num));
			if(validateInput(cardNumberEdit)){
				cardNumbers.append(cardNumberEdit.getText().toString());
			}else{
				isOk = false;
				break;
			}
			EditText cardPasswordEdit = ((EditText)cardViewLayout.findViewById(R.id.edt_card_passwd));
			if(validateInput(cardPasswordEdit)){
				cardPasswords.append(cardPasswordEdit.getText().toString());
			}else{
				isOk = false;
				break;
			}
			TextView cardAmount = ((TextView)cardViewLayout.findViewById(R.id.tv_card_money));
			// The amount is read from the row's text, which addCard set to the face value.
			cardAmounts.append(cardAmount.getText().toString());
		
		}
		
		if(isOk){
			//开启请求
			List<NameValuePair> params = new ArrayList();

			BasicNameValuePair nvp = new BasicNameValuePair("Cid", suite.getSid());
			params.add(nvp);
			nvp = new BasicNameValuePair("Pay_way", "card");
			params.add(nvp);
			nvp = new BasicNameValuePair("Type", cardType);
			params.add(nvp);
			nvp = new BasicNameValuePair("Cardno", cardNumbers.toString());
			params.add(nvp);
			nvp = new BasicNameValuePair("Cardpwd", cardPasswords.toString());
			params.add(nvp);
			nvp = new BasicNameValuePair("Cardamt", cardAmounts.toString());
			params.add(nvp);
			nvp = new BasicNameValuePair("Bank", "");
			params.add(nvp);
			RequestParams.addAuthParams(params);

			if(payTask!=null){payTask=null;}
			payTask = new VipChargeRequest(this, handler, params,"card");
			payTask.run();
			// Set after run(): outside taps cannot dismiss the task's dialog, and key presses go
			// to PayCancelKeyListener.
			payTask.getDialog().setCanceledOnTouchOutside(false);
			payTask.getDialog().setOnKeyListener(new PayCancelKeyListener(this));
			

		}
	}
	
	// Inflates a card input view for the given amount and updates the total
	static void addCard(PayCardsActivity activity, int money){
		// Inflated with no parent; the shared cardLayoutParams supply the width and margins when
		// the row is added.
		LinearLayout cardLayout = (LinearLayout)((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.item_pay_card, null);
		((TextView)cardLayout.findViewById(R.id.tv_card_money)).setText(String.valueOf(money));
		// Row taps reach onClick's default branch. The Integer tag holds the face value that
		// onClick and removeCard match on.
		cardLayout.setOnClickListener(activity);
		cardLayout.setTag(Integer.valueOf(money));
		activity.cardsContent.addView(cardLayout, activity.cardLayoutParams);
		activity.total += money;
		activity.refreshState();
	}
	
	ActionDialog confirmDialog;
	@Override 
	public void onClick(View v){
		switch(v.getId()){
			case R.id.ll_add_cards:
					//弹出充值面额对话框
					if(cardDialog!=null){cardDialog = null;}
					cardDialog = 
					new AlertDialog.Builder(PayCardsActivity.this).setTitle("选择充值卡面额").setItems(denominations,
					new PayAmountClickListener(this)).show();
			
				break;
			case R.id.btn_submit:
					ActionDialog submitDialog = new PayCardsExitDialog(this,context);
					submitDialog.setMessage("确认支付");
					submitDialog.setDetail("点击确定，提交支付~");
					submitDialog.show();
				
				break;
			default:
				// Only card rows reach this branch, since addCard registers them and they are the
				// only other views with this listener. Their tag is always an Integer.
				Integer cardId = (Integer)v.getTag();
				switch(cardId){
					case 100:
					case 50:
					case 30:
							// The delete dialog is created once and then reused. It carries the
							// face value as its tag, while tappedCardView records the exact row
							// that was tapped.
							if(deleteDialog==null){deleteDialog = new PayCardsRetryDialog(this,context);}
							deleteDialog.setTag(cardId);
							tappedCardView = v;
							deleteDialog.setDetail("请选择是否要删除此充值卡");
							deleteDialog.show();
						break;
				}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_pay_cards);
		setTitleText(getResources().getString(R.string.prepaid));
		
		context = this;
		
		accountView = (TextView) findViewById(R.id.tv_account);
		suiteView = (TextView) findViewById(R.id.tv_suite);
		infoView = (TextView) findViewById(R.id.tv_info);
		moneyView = (TextView) findViewById(R.id.tv_money);
		
		
		submitButton = (Button)findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
		
		totalView = (TextView)findViewById(R.id.tv_cards_total);
		chooseCardView = (TextView)findViewById(R.id.tv_chose_card);
		logoView = (ImageView)findViewById(R.id.iv_logo_type);
		cardsContent = (LinearLayout)findViewById(R.id.ll_cards_content);
		
		addCardsView = (LinearLayout)findViewById(R.id.ll_add_cards);
		addCardsView.setOnClickListener(this);
		suite = (Suite) getIntent().getExtras().getSerializable("SUITE");
		cardType = getIntent().getExtras().getString("cardTypeValue");
		String[] cardTypes = getResources().getStringArray(R.array.cradTypeValue);
		// Index 1 of the card-type array, which PrepaidTypeActivity sends for its first card
		// option, selects the cmcc drawable. Any other value gets the union drawable.
		if(cardType.equals(cardTypes[1])){
			logoView.setBackgroundResource(R.drawable.cmcc);
		}else{
			logoView.setBackgroundResource(R.drawable.union);
		}
		
		ApplicationContext ctx = (ApplicationContext) getApplication();
		accountView.setText(ctx.getLoginUser().getPhoneNumber());
		moneyView.setText(suite.getMoney() + "元");

		String type = suite.getType();
		if (type.equals("1")) {
			suiteView
					.setText(getResources().getString(R.string.server_quxian_str));
		} else if (type.equals("2")) {
			suiteView.setText(getResources().getString(
					R.string.server_gaofeng_str));
		} else if (type.equals("3")) {
			suiteView
					.setText(getResources().getString(R.string.server_taocan_str));
		}

		infoView.setText(suite.getDescribe());
		
		
		
		// Margins are 10 dp converted to pixels; at a density of 2.0 that is 20 px on the left,
		// right and bottom.
		float scale = this.getResources().getDisplayMetrics().density;
		
		cardLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		cardLayoutParams.setMargins((int)(10*scale), 0, (int)(10*scale), (int)(10*scale));
		
		// The price that total must reach before refreshState enables submit.
		targetMoney= Integer.valueOf(suite.getMoney());
	}
}

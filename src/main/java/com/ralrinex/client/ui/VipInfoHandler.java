/*
 * Handles two VipInfoActivity replies. 10150 fills the VIP page from MyInfo: it sets each
 * package's active mark, its expiry date and the show-number switch state. 10160 confirms a
 * show-number change by flipping showNumOn. Every message, whatever its what, ends by dismissing
 * the loading indicator.
 */
package com.ralrinex.client.ui;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.ralrinex.R;
import com.ralrinex.client.entity.MyInfo;
import com.ralrinex.library.util.ToastUtil;

final class VipInfoHandler extends Handler
{
	final VipInfoActivity activity;

	VipInfoHandler(VipInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 10150:
				if (msg.arg1 == 0)
				{
					if(msg.arg2!=0)
					{	
						ToastUtil.showToast(activity, (String) msg.obj);
					}
					else
					{
						MyInfo info = (MyInfo) msg.obj;

						// vip取现套餐
						if (info.getService().getQuxian().getIsHave()
								.equalsIgnoreCase("1"))
						{
							activity.vipOpened = true;
							Drawable icon = activity.getResources()
									.getDrawable(R.drawable.cross_ok);
							((ImageView) activity
									.findViewById(R.id.iv_flag_vip_quxian))
									.setBackground(icon);

							// 到期时间，仅保留年月日即可
							String etime = info.getService().getQuxian()
									.getEtime();
							// Keeps the first ten characters as the date; the expiry text must be
							// at least ten characters long, or substring throws.
							etime = etime.substring(0, 0 + 10);
							activity.expireText1.setText(etime);
						} else
						{
							// TODO:如果没开通vip的啊
							activity.vipOpened = false;
						}

						if (info.getService().getQuxian().getIsOpen()
								.equalsIgnoreCase("1"))
						{
							// showNumOn follows the server's isOpen flag before the switch is
							// redrawn and enabled.
							activity.showNumOn = true;
						} else
						{
							activity.showNumOn = false;
						}
						VipInfoActivity.updateShowNumState(activity);
						VipInfoActivity.allowToggle(activity);

						// vip高峰时间套餐
						if (info.getService().getGaofeng().getIsHave()
								.equalsIgnoreCase("1"))
						{
							Drawable icon = activity.getResources()
									.getDrawable(R.drawable.cross_ok);
							((ImageView) activity
									.findViewById(R.id.iv_flag_vip_gaofeng))
									.setBackground(icon);

							// 到期时间，仅保留年月日即可
							String etime = info.getService().getGaofeng()
									.getEtime();
							etime = etime.substring(0, 0 + 10);
							activity.expireText2.setText(etime);
						} else
						{
							activity.expireText2.setText("未开通");
						}
					}
				}
				break;
			case 10160:
					if(msg.arg1==0)
					{
						if(msg.arg2!=0)
						{		
							ToastUtil.showToast(activity, (String)msg.obj);		
						}
						else
						{
		
							// A success reply means the server accepted the change, so the local
							// state is flipped rather than read again.
							activity.showNumOn = !activity.showNumOn;
							VipInfoActivity.updateShowNumState(activity);
		
						}
					}
					break;
			default:
				break;

		}
		// Called outside the switch, so every message, known or not, ends the loading indicator.
		activity.dismissLoading();

	}
}

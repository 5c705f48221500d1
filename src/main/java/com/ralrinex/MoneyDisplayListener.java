/*
 * Updates the coin balance and the bottom caption on the activity. refreshDisplay reads the last
 * saved name and amount from preferences and clears moneyUpdated. onMoneyEarned shows the new
 * values, saves them for the next refreshDisplay and sets moneyUpdated. In both methods a
 * ConfigStore flag of "false" shows a plain recommendation caption instead of the balance, and any
 * non-blank custom text then overrides the caption.
 */
package com.ralrinex;

/**
 * 金币刷新监听器
 */
final class MoneyDisplayListener implements MoneyListener {
    private final MqdncgNativeActivity activity;

    MoneyDisplayListener(MqdncgNativeActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void refreshDisplay() {
        String storedMoneyNumber = CommonUtils.getPreference(activity, "moneyNumber", "");
        String storedMoneyName = CommonUtils.getPreference(activity, "moneyName", "金币");

        // When the flag is "false", moneyText is not written and keeps whatever value it already
        // showed.
        if (ConfigStore.getFlag(activity).equals("false")) {
            activity.bottomText.setText("精品应用推荐");
        } else {
            activity.moneyText.setText(storedMoneyNumber);
            activity.bottomText.setText("装应用换" + storedMoneyName);
        }

        activity.moneyUpdated = false;

        String customText = ConfigStore.getCustomText(activity);
        // This check comes after the flag branch, so a custom caption wins over both captions
        // above.
        if (customText != null && !customText.trim().equals("")) {
            activity.bottomText.setText(customText);
        }
    }

    @Override
    public void onMoneyEarned(String moneyName, long moneyNumber) {
        if (ConfigStore.getFlag(activity).equals("false")) {
            activity.bottomText.setText("精品应用推荐");
        } else {
            activity.moneyText.setText(String.valueOf(moneyNumber));
            activity.bottomText.setText("装应用换" + moneyName);
        }

        String customText = ConfigStore.getCustomText(activity);
        if (customText != null && !customText.trim().equals("")) {
            activity.bottomText.setText(customText);
        }

        // 保存金币信息
        CommonUtils.savePreference(activity, "moneyName", moneyName);
        CommonUtils.savePreference(activity, "moneyNumber", String.valueOf(moneyNumber));
        activity.moneyUpdated = true;
    }
}

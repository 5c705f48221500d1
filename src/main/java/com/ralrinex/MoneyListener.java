package com.ralrinex;

/**
 * The wall's money bar: shows the stored balance, or a newly earned one.
 */
public interface MoneyListener {
    void refreshDisplay();

    void onMoneyEarned(String moneyName, long moneyNumber);
}

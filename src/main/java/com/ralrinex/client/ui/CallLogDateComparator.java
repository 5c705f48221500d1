/*
 * Orders call-log entries by their date text, newest first, using plain string comparison.
 */
package com.ralrinex.client.ui;

import com.ralrinex.client.db.CallLogInfo;

import java.util.Comparator;

final class CallLogDateComparator implements Comparator
{
	final CallFragment fragment;

	CallLogDateComparator(CallFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final int compare(Object obj1, Object obj2)
	{
		String dateStr1 = ((CallLogInfo) obj1).getTelDate();
		String dateStr2 = ((CallLogInfo) obj2).getTelDate();
		// Swapping the operands reverses the natural order: if obj1's date sorts after obj2's, the
		// result is negative and obj1 comes first.
		return dateStr2.compareTo(dateStr1);// 倒序
	}
}

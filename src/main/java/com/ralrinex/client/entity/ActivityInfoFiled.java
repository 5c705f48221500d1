/*
 * Table and key column names shared by ActivityInfo's annotations and ActivityInfoDao's queries.
 */
package com.ralrinex.client.entity;

public class ActivityInfoFiled {
	public static final String TABLE = "t_activities";
	public static final String ACTIVITY_ID = "actid";
}

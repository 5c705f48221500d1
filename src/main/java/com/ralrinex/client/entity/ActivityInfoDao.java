/*
 * Persists ActivityInfo rows through BaseDao and caches each activity's picture bytes by
 * downloading them on a new thread and updating the row.
 */
package com.ralrinex.client.entity;

import com.ralrinex.client.db.BaseDao;
import com.ralrinex.library.support.ImageUtils;

import java.util.List;

public class ActivityInfoDao extends BaseDao<ActivityInfo> {

	public void deleteOldActivities(List<ActivityInfo> activityInfos) {
		delete(activityInfos);
		for (ActivityInfo activityInfo : activityInfos) {
			delete(activityInfo);
		}
	}

	public List<ActivityInfo> getActivitiesByType(String type) {
		return query("type", type);
	}

	/**
	 * Each call starts its own thread and returns at once; the row is updated only when that
	 * download ends.
	 */
	public void getPicdata(final ActivityInfo info) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] data = ImageUtils.downloadBytes(info.getPicurl());
				info.setPicData(data);
				update(info);
			}
		}).start();
	}

	/**
	 * Returns the stored row for info's actid if one exists, ignoring info's other values, or else
	 * inserts info itself; a download starts only when the returned row has no picture bytes and
	 * ends after this returns.
	 */
	public ActivityInfo saveAndFindActivity(ActivityInfo info) {
		ActivityInfo findInfo = queryOne(ActivityInfoFiled.ACTIVITY_ID,
				info.getActid());
		if (findInfo != null) {
			if (findInfo.getPicData() == null) {
				getPicdata(findInfo);
			}
		} else {
			findInfo = info;
			add(findInfo);
			getPicdata(findInfo);
		}
		return findInfo;
	}

}

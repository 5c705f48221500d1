/*
 * Persists one task app per row in t_task_apps and serves as its own download request. The
 * download layer calls stateChanged and onProgress on it; each callback writes the new value back
 * through a fresh TaskAppDao, and a completed download also sets the downloaded check bit and
 * reports the app through TaskAppManager. TaskAppDao defines the values of state, taskState and
 * checkedState: state takes its STATE_ constants, bit 0 of taskState marks busy, and checkedState
 * bits 0 to 5 record the task checks.
 */
package com.ralrinex.client.entity;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.ralrinex.client.db.User;
import com.ralrinex.client.manager.TaskAppManager;
import com.ralrinex.library.util.download.DownloadRequest;
import com.ralrinex.library.support.ModelBase;

import java.io.Serializable;

/**
 * 任务应用, 记录应用的下载状态与任务检查状态
 */
@Table(name = "t_task_apps")
public class TaskApp extends ModelBase implements DownloadRequest, Serializable {

	private static final long serialVersionUID = 1L;

	// 应用信息
	@Column(name = "app_id", unique = true)
	private String disid;
	@Column(name = "name")
	private String name;
	@Column(name = "package")
	private String packagename;
	@Column(name = "recommend")
	private String recommend;
	@Column(name = "download")
	private String download;
	@Column(name = "size")
	private String size;
	@Column(name = "type")
	private String type;
	@Column(name = "smallpic")
	private String smallpic;
	@Column(name = "descshort")
	private String descshort;
	@Column(name = "shuobitotal")
	private String shuobitotal;
	/**
	 * Stored in the address column; getDownLoadUrl returns this field, not download, so this is
	 * the address the downloader fetches.
	 */
	@Column(name = "address")
	private String linkurl;
	@Column(name = "sbfirststart")
	private String sbfirststart;

	// 任务
	@Column(name = "last_runtime")
	private long lastRuntime;
	@Column(name = "next_delay")
	private long nextDelay;
	@Column(name = "path")
	private String path;
	/**
	 * Declared notNull, so TaskAppDao.generateTaskApp sets the user before inserting the row.
	 */
	@Column(name = "key_user", notNull = true)
	private User user;
	/**
	 * Holds one of TaskAppDao's STATE_ values, e.g. 120 after a download completes.
	 */
	@Column(name = "state")
	private int state;
	@Column(name = "progress")
	private int progress;
	@Column(name = "task_state")
	private int taskState;
	/**
	 * Bit set of task checks managed by TaskAppDao: bit 0 downloaded, 1 install, 2 run, 3
	 * uninstall, 4 first run, 5 less use.
	 */
	@Column(name = "checked_state")
	private long checkedState;

	public long getCheckedState() {
		return checkedState;
	}

	public String getDescshort() {
		return descshort;
	}

	public String getDisid() {
		return disid;
	}

	@Override
	public String getDownLoadUrl() {
		return linkurl;
	}

	public String getDownload() {
		return download;
	}

	public long getLastRuntime() {
		return lastRuntime;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public String getName() {
		return name;
	}

	public long getNextDelay() {
		return nextDelay;
	}

	public String getPackagename() {
		return packagename;
	}

	public String getPath() {
		return path;
	}

	public int getProgress() {
		return progress;
	}

	public String getRecommend() {
		return recommend;
	}

	/**
	 * Builds the file name as package name plus .apk, e.g. com.example.game gives
	 * com.example.game.apk; a null package name gives null.apk through String.valueOf.
	 */
	@Override
	public String getSavedName() {
		return new StringBuilder(String.valueOf(packagename)).append(".apk").toString();
	}

	/**
	 * Reads TaskAppManager.currentTag at call time, so every task app saves to the same current
	 * location rather than to its own stored path field.
	 */
	@Override
	public String getSavedPath() {
		return TaskAppManager.currentTag;
	}

	public String getSbfirststart() {
		return sbfirststart;
	}

	public String getShuobitotal() {
		return shuobitotal;
	}

	public String getSize() {
		return size;
	}

	public String getSmallpic() {
		return smallpic;
	}

	public int getState() {
		return state;
	}

	public int getTaskState() {
		return taskState;
	}

	public String getType() {
		return type;
	}

	public User getUser() {
		return user;
	}

	/**
	 * Truncates the reported number to an int, e.g. 42.7 becomes 42, and writes the row on every
	 * callback.
	 */
	@Override
	public void onProgress(Number progress) {
		setProgress(progress.intValue());
		new TaskAppDao().update(this);
	}

	public void setCheckedState(long checkedState) {
		this.checkedState = checkedState;
	}

	public void setDescshort(String descshort) {
		this.descshort = descshort;
	}

	public void setDisid(String disid) {
		this.disid = disid;
	}

	public void setDownload(String download) {
		this.download = download;
	}

	public void setLastRuntime(long lastRuntime) {
		this.lastRuntime = lastRuntime;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNextDelay(long nextDelay) {
		this.nextDelay = nextDelay;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public void setSbfirststart(String sbfirststart) {
		this.sbfirststart = sbfirststart;
	}

	public void setShuobitotal(String shuobitotal) {
		this.shuobitotal = shuobitotal;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setSmallpic(String smallpic) {
		this.smallpic = smallpic;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTaskState(int taskState) {
		this.taskState = taskState;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUser(User user) {
		this.user = user;
	}

	// 下载状态码 10..14 映射为任务应用状态
	@Override
	public void stateChanged(int state) {
		switch (state) {
		case 10:
		case 11:
			setState(TaskAppDao.STATE_ROGRESS);
			break;
		case 12:
			setState(TaskAppDao.STATE_COMPLETE);
			// Runs after setState so the update inside it already saves the completed state; it
			// also marks the app busy.
			new TaskAppDao().setCheckStateDownloaded(this);
			TaskAppManager.reportAppAction(this, 0);
			break;
		case 13:
			setState(TaskAppDao.STATE_STOPED);
			break;
		case 14:
			setState(TaskAppDao.STATE_FAILED);
			break;
		// Any other code leaves the object unchanged and skips the database write.
		default:
			return;
		}
		new TaskAppDao().update(this);
	}
}

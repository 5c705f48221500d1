/*
 * Stores TaskApp rows through BaseDao and defines what their state columns mean. The STATE_
 * constants give the download state, checkedState is a bit set with one bit per task check, and
 * bit 0 of taskState marks the app busy; setting any check bit marks it busy, and clearing check
 * bits drops busy once bits 0 to 4 are all clear. Each mutator changes the passed object and
 * writes it back with update, so the caller's instance and the row stay in step.
 */
package com.ralrinex.client.entity;

import com.ralrinex.client.db.BaseDao;
import com.ralrinex.client.db.User;

import java.util.List;

public class TaskAppDao extends BaseDao<TaskApp> {
	/**
	 * Download state values stored in TaskApp.state; getTaskAppByState queries them as decimal
	 * text, e.g. 110 as "110".
	 */
	public static final int STATE_WAITING = 0;

	public static final int STATE_ROGRESS = 100;

	public static final int STATE_STOPED = 110;

	public static final int STATE_COMPLETE = 120;

	public static final int STATE_FAILED = 130;
	
	public static final int STATE_INSTALL = 140;

	public static final int STATE_UNINSTALL = 150;

	/**
	 * Clears the bit only if set, e.g. checkedState 3 (downloaded and install) with index 1
	 * becomes 3 & ~2 = 1, so busy stays; clearing index 0 next leaves 0 and drops busy.
	 */
	private void clearCheckState(TaskApp taskApp, int index) {

		if (isCheckState(taskApp, index)) {
			taskApp.setCheckedState(taskApp.getCheckedState()
					& ~(1L << (index)));
			update(taskApp);
		}
		// Busy is dropped once none of bits 0 to 4 is left set, index cleared. Bit 5 never
		// affects it.
		if (!isCheckStateDownloaded(taskApp) && !isCheckStateFirstRun(taskApp)
				&& !isCheckStateInstall(taskApp) && !isCheckStateRuned(taskApp)
				&& !isCheckStateUninstall(taskApp)) {
			setTaskstate(taskApp, false);
		}
	}

	private boolean isCheckState(TaskApp taskApp, int index) {
		return (taskApp.getCheckedState() & (1L << index)) != 0;
	}

	/**
	 * Marks the app busy before touching the bit, so even an already set bit, or bit 5, leaves
	 * taskState busy; the bit is written only when it was clear.
	 */
	private void setCheckState(TaskApp taskApp, int index) {
		setTaskstate(taskApp, true);
		if (!isCheckState(taskApp, index)) {
			taskApp.setCheckedState(taskApp.getCheckedState()
					| (1L << (index)));
			update(taskApp);
		}
	}

	/**
	 * Changes only bit 0 of taskState, keeping any other bits, and always writes the row, even
	 * when the bit already had the wanted value.
	 */
	private void setTaskstate(TaskApp taskApp, boolean isBusy) {
		if (isBusy) {
			taskApp.setTaskState(taskApp.getTaskState() | (1 << 0));
		} else {
			taskApp.setTaskState(taskApp.getTaskState() & ~(1 << 0));
		}
		update(taskApp);
	}

	public void clearCheckStateDownload(TaskApp taskApp) {
		clearCheckState(taskApp, 0);
	}

	public void clearCheckStateFirstRun(TaskApp taskApp) {
		clearCheckState(taskApp, 4);
	}

	public void clearCheckStateInstall(TaskApp taskApp) {
		clearCheckState(taskApp, 1);
	}

	public void clearCheckStateLessUse(TaskApp taskApp) {
		clearCheckState(taskApp, 5);
	}

	public void clearCheckStateRuned(TaskApp taskApp) {
		clearCheckState(taskApp, 2);
	}
	
	public void clearCheckStateUninstall(TaskApp taskApp){
		clearCheckState(taskApp, 3);
	}

	/**
	 * Resets download state to waiting and progress to 0 without touching the check bits or the
	 * busy flag.
	 */
	public void clearState(TaskApp taskApp) {
		taskApp.setState(STATE_WAITING);
		taskApp.setProgress(0);
		update(taskApp);
	}

	/**
	 * Inserts taskApp only when no row has its app_id, first giving it tag as path, waiting state,
	 * progress 0 and the user the notNull key_user column needs; returns true only on insert.
	 */
	public boolean generateTaskApp(TaskApp taskApp, String tag, User user) {
		if (queryOne("app_id", taskApp.getDisid()) == null) {
			taskApp.setPath(tag);
			taskApp.setState(STATE_WAITING);
			taskApp.setProgress(0);
			taskApp.setUser(user);
			add(taskApp);
			return true;
		}
		return false;
	}

	public TaskApp getTaskAppByID(String disid) {
		return queryOne("app_id", disid);
	}

	public List<TaskApp> getTaskAppByPackageName(String packageName) {
		return query("package", packageName);
	}

	public List<TaskApp> getTaskAppByState(int state) {
		return query("state", String.valueOf(state));
	}

	/**
	 * Matches task_state exactly, so passing 1 finds busy apps only when no other taskState bits
	 * are set.
	 */
	public List<TaskApp> getTaskAppInBusy(int taskState) {
		return query("task_state", String.valueOf(taskState));
	}

	/**
	 * The state argument is matched against the task_state column, together with the package name.
	 */
	public List<TaskApp> getTaskAppInState(String packageName, int state) {
		return query(new String[] { "package",
				"task_state" }, new String[] { packageName,
				String.valueOf(state) });
	}

	public List<TaskApp> getTaskApps() {
		return query();
	}

	public boolean isCheckStateDownloaded(TaskApp taskApp) {
		return isCheckState(taskApp, 0);
	}

	public boolean isCheckStateFirstRun(TaskApp taskApp) {
		return isCheckState(taskApp, 4);
	}

	public boolean isCheckStateInstall(TaskApp taskApp) {
		return isCheckState(taskApp, 1);
	}

	public boolean isCheckStateLessUse(TaskApp taskApp) {
		return isCheckState(taskApp, 5);
	}

	public boolean isCheckStateRuned(TaskApp taskApp) {
		return isCheckState(taskApp, 2);
	}
	
	public boolean isCheckStateUninstall(TaskApp taskApp) {
		return isCheckState(taskApp, 3);
	}

	public boolean isTaskAppInDb(TaskApp taskApp) {
		return queryOne("app_id", taskApp.getDisid()) != null;
	}

	public boolean isTaskStateBusy(TaskApp taskApp) {
		return (taskApp.getTaskState() & (1 << 0)) != 0;
	}

	public void setCheckStateDownloaded(TaskApp taskApp) {
		setCheckState(taskApp, 0);
	}

	public void setCheckStateFirstRun(TaskApp taskApp) {
		setCheckState(taskApp, 4);
	}

	public void setCheckStateInstall(TaskApp taskApp) {
		setCheckState(taskApp, 1);
	}

	public void setCheckStateLessUse(TaskApp taskApp) {
		setCheckState(taskApp, 5);
	}

	public void setCheckStateRuned(TaskApp taskApp) {
		setCheckState(taskApp, 2);
	}

	public void setCheckStateUninstall(TaskApp taskApp){
		setCheckState(taskApp, 3);
	}
	
	/**
	 * Stores both report timing values in a single write.
	 */
	public void updateReportTime(TaskApp app, long lastRuntime, long nextDelay) {
		app.setNextDelay(nextDelay);
		app.setLastRuntime(lastRuntime);
		update(app);
	}

	public void updateStateComplete(TaskApp taskApp) {
		taskApp.setState(STATE_COMPLETE);
		update(taskApp);
	}

	public void updateStateFailed(TaskApp taskApp) {
		taskApp.setState(STATE_FAILED);
		update(taskApp);
	}
	
	public void updateStateInstall(TaskApp taskApp){
		taskApp.setState(STATE_INSTALL);
		update(taskApp);
	}

	public void updateStateProgress(TaskApp taskApp) {
		taskApp.setState(STATE_ROGRESS);
		update(taskApp);
	}

	public void updateStateStop(TaskApp taskApp) {
		taskApp.setState(STATE_STOPED);
		update(taskApp);
	}
	
	public void updateStateUninstall(TaskApp taskApp) {
		taskApp.setState(STATE_UNINSTALL);
		update(taskApp);
	}
}

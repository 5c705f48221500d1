package com.calvario.appshop.ui;

import com.calvario.common.component.HDButton;
import com.calvario.common.component.HDDownBtn;
import com.calvario.common.component.HDProgressBar;

/**
 * The download views of one list row that a download message updates: its two bars, its down
 * button and, on rows that have one, a plain button.
 */
public class DownloadViewHolder {

	private HDProgressBar progressBar;
	private HDProgressBar secondProgressBar;
	private HDDownBtn downBtn;
	private HDButton button;

	public HDProgressBar getProgressBar() {
		return progressBar;
	}

	public void setProgressBar(HDProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public HDProgressBar getSecondProgressBar() {
		return secondProgressBar;
	}

	public void setSecondProgressBar(HDProgressBar secondProgressBar) {
		this.secondProgressBar = secondProgressBar;
	}

	public HDDownBtn getDownBtn() {
		return downBtn;
	}

	public void setDownBtn(HDDownBtn downBtn) {
		this.downBtn = downBtn;
	}

	public HDButton getButton() {
		return button;
	}
}

package com.ralrinex.client.entity;

import java.util.List;

/**
 * A task app's detail page: icon, name, size in megabytes, the reward of each step, screenshots
 * and an HTML description.
 */
public class TaskAppDetail {
	private String smallpic;
	private String name;
	private String size;
	private String sbfirststart;
	private String sb1dayopen;
	private String sb3dayopen;
	private String sb7dayopen;
	private List<String> bigpic;
	private String descdetail;

	public String getSmallpic() {
		return smallpic;
	}

	public String getName() {
		return name;
	}

	public String getSize() {
		return size;
	}

	public String getSbfirststart() {
		return sbfirststart;
	}

	public String getSb1dayopen() {
		return sb1dayopen;
	}

	public String getSb3dayopen() {
		return sb3dayopen;
	}

	public String getSb7dayopen() {
		return sb7dayopen;
	}

	public List<String> getBigpic() {
		return bigpic;
	}

	public String getDescdetail() {
		return descdetail;
	}
}

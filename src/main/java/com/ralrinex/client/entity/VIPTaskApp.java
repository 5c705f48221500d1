package com.ralrinex.client.entity;

import java.util.List;

/**
 * The VIP task list: its apps and its games.
 */
public class VIPTaskApp {
	private List<TaskApp> app;
	private List<TaskApp> game;

	public List<TaskApp> getApp() {
		return app;
	}

	public List<TaskApp> getGame() {
		return game;
	}
}

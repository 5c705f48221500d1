package com.ralrinex.client.entity;

import java.util.List;

/**
 * The suites on sale.
 */
public class VipSuiteServer {
	private List<Suite> suite;

	public List<Suite> getSuite() {
		return suite;
	}
}

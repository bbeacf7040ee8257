/*
 * One no-argument callback, onRefresh, for a refresh request.
 */
package com.telsanix.view;

public interface RefreshListener {
	void onRefresh();
}

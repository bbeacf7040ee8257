/*
 * Callback for a list's next-page request, with no arguments or result.
 */
package com.telsanix.view;

/**
 * Told when a CustomListView is scrolled to its last row and wants the next page.
 */
public interface LoadStateListener {
	void onStateChanged();
}

/*
 * Single callback for listeners of MessageManager's unread flags.
 */
package com.qualelio.taohomework.settings;

/**
 * Told (on the UI thread) when the unread message state changes.
 */
public interface MessageListener {
	void onMessageChanged();
}

/*
 * Receives a dialog's confirm and cancel outcomes from its two button listeners.
 */
package com.uc.addon.webpage.activity;

public interface DialogCallback {

	void onConfirm();

	void onCancel();

}

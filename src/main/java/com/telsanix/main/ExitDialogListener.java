/*
 * Closes MainActivity when the exit dialog's confirm button is pressed; the cancel button has no
 * listener.
 */
package com.telsanix.main;

import android.content.DialogInterface;

//是否退出系统消息框事件
class ExitDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ExitDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		activity.finish();
	}
}

/*
 * When the set-ring dialog is confirmed, posts one handler message for each raised ring flag on
 * the row's ZuixinListAdapter, then dismisses the dialog.
 */
package com.telsanix.playlist;

import android.view.View;

import com.telsanix.dialog.DialogManager;

class CollectSettingConfirmListener implements View.OnClickListener {

	public void onClick(View v) {
		// 根据被选中的铃声选项发送对应的消息
		if (listener.adapter.comeRingChecked == true) {
			listener.adapter.handler.sendEmptyMessage(5);
		}
		if (listener.adapter.mesRingChecked == true) {
			listener.adapter.handler.sendEmptyMessage(7);
		}
		if (listener.adapter.armRingChecked == true) {
			listener.adapter.handler.sendEmptyMessage(6);
		}
		dialog.dialog.dismiss();
	}

	final CollectItemClickListener listener;
	private final DialogManager dialog;

	CollectSettingConfirmListener(
			CollectItemClickListener listener,
			DialogManager dialog) {
		super();
		this.listener = listener;
		this.dialog = dialog;
	}
}

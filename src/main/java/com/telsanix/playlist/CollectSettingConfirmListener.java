package com.telsanix.playlist;

import android.view.View;

import com.telsanix.dialog.DialogManager;

class CollectSettingConfirmListener implements android.view.View.OnClickListener {

	/**
	 * Messages are 5, 7 and 6 for the come, mes and arm flags, and several can be sent at once;
	 * the flags stay set after the dialog closes.
	 */
	public void onClick(View v) {
		// 根据被选中的铃声选项发送对应的消息
		if (outer.adapter.comeRingChecked == true) {
			outer.adapter.handler.sendEmptyMessage(5);
		}
		if (outer.adapter.mesRingChecked == true) {
			outer.adapter.handler.sendEmptyMessage(7);
		}
		if (outer.adapter.armRingChecked == true) {
			outer.adapter.handler.sendEmptyMessage(6);
		}
		dialog.dialog.dismiss();
	}

	final CollectItemClickListener outer;
	private final DialogManager dialog;

	CollectSettingConfirmListener(
			CollectItemClickListener zuixinmusicitemclicklistener,
			DialogManager dialogmanager) {
		super();
		outer = zuixinmusicitemclicklistener;
		dialog = dialogmanager;
	}
}

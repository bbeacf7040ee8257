/*
 * Raises the ZuixinListAdapter flag that matches whichever ring checkbox in the set-ring dialog
 * was toggled, so that CollectSettingConfirmListener can read the flags when the dialog is
 * confirmed.
 */
package com.telsanix.playlist;

import android.widget.CompoundButton;

import com.telsanix.musiclot.R;

class CollectCheckedChangeListener implements
		CompoundButton.OnCheckedChangeListener {
	/*
	 * 监听设置铃声的选项，选项发生改变时将对应标记置为true
	 */

	final ZuixinListAdapter adapter;

	public void onCheckedChanged(CompoundButton v, boolean isChecked) {
		switch (v.getId()) {

		case R.id.come_ring:
			adapter.comeRingChecked = true;
			break;
		case R.id.mes_ring:
			adapter.mesRingChecked = true;
			break;
		case R.id.arm_ring:
			adapter.armRingChecked = true;
			break;
		}
	}

	CollectCheckedChangeListener(ZuixinListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}

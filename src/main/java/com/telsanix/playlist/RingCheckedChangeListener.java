/*
 * Raises the DeletableMusicAdapter ring flag that matches the toggled checkbox in the set-ring
 * dialog; SettingConfirmListener reads these flags on confirm.
 */
package com.telsanix.playlist;

import android.widget.CompoundButton;

import com.telsanix.musiclot.R;

class RingCheckedChangeListener implements
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Only the view id is used: any toggle of a known box sets its flag to true, and other ids are
	 * ignored.
	 */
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

	final DeletableMusicAdapter adapter;

	RingCheckedChangeListener(DeletableMusicAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}

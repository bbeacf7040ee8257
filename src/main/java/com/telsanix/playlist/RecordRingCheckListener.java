/*
 * Marks which ring checkboxes of the setting dialog changed, by view id, on the MusicListAdapter's
 * first, second and third flags. RecordConfirmListener then reads those flags.
 */
package com.telsanix.playlist;

import android.widget.CompoundButton;

import com.telsanix.musiclot.R;

class RecordRingCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MusicListAdapter adapter;

    RecordRingCheckListener(MusicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored, so unchecking a box also sets its flag to true.
        switch (compoundButton.getId()) {
            case R.id.come_ring:
                adapter.firstRingChecked = true;
                break;
            case R.id.mes_ring:
                adapter.secondRingChecked = true;
                break;
            case R.id.arm_ring:
                adapter.thirdRingChecked = true;
                break;
        }

    }
}

/*
 * Records which ring checkboxes in the settings dialog fired a change by setting the matching flag
 * on the song list adapter, where the dialog's OK listener reads it. Ids other than the three ring
 * boxes are ignored.
 */
package com.telsanix.playlist;

import android.widget.CompoundButton;

import com.telsanix.musiclot.R;

class RingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SongListAdapter adapter;

    RingCheckedListener(SongListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.come_ring:
                adapter.comeRingChecked = true;
                break;
            case R.id.mes_ring:
                adapter.messageRingChecked = true;
                break;
            case R.id.arm_ring:
                adapter.armRingChecked = true;
                break;
            default:
                break;
        }
    }
}

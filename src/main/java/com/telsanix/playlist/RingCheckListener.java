/*
 * Sets one of the NewListAdapter's three ring flags to true whenever the checkbox with the
 * matching id changes. ConfirmDialogListener reads those flags.
 */
package com.telsanix.playlist;

import android.widget.CompoundButton;

import com.telsanix.musiclot.R;

class RingCheckListener implements CompoundButton.OnCheckedChangeListener {

    final NewListAdapter adapter;

    RingCheckListener(NewListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecking also sets the flag, because isChecked is not used.
        switch (compoundButton.getId()) {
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
}

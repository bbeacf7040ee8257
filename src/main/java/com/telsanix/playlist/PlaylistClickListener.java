/*
 * Handles taps inside one record list row, bound to a fixed row position, by switching on the
 * tapped view's id. A row tap updates the adapter's selected and playing positions, notifies its
 * position listener and starts a popularity report. The play button and share area only post
 * handler messages. The settings area opens a ring dialog, and the favorite area saves the song to
 * the local database if it is not already there.
 */
package com.telsanix.playlist;

import android.content.ContentValues;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telsanix.category.RegionFragment;
import com.telsanix.category.TabsFragment;
import com.telsanix.dialog.DialogManager;
import com.telsanix.model.MusicItem;
import com.telsanix.main.MainActivity;
import com.telsanix.musiclot.R;
import com.telsanix.utils.FirstPageDbUtil;

class PlaylistClickListener implements View.OnClickListener {
    final RecordListAdapter host;
    /**
     * Fixed when the listener is built. The favorite case reads the item at this index, while the
     * row case reads the adapter's selected position.
     */
    private final int position;
    private final CompoundButton.OnCheckedChangeListener checkListener;

    PlaylistClickListener(RecordListAdapter adapter, int pos, CompoundButton.OnCheckedChangeListener listener) {
        host = adapter;
        position = pos;
        checkListener = listener;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relat:
                RegionFragment.autoClick = false;

                if (TabsFragment.pageIndex != MainActivity.savedMode
                        || MainActivity.pendingTab != MainActivity.currentTab) {
                    MainActivity.uiHandler.sendEmptyMessage(2);
                }

                // When the adapter has flagged a pending click, this row's position is not taken:
                // the stored selected position is kept and the flag is consumed, so only one tap
                // is treated this way. For example, if selectedPosition is 4 and row 0 is clicked
                // while pending, row 4 is played.
                if (!host.pendingClick) {
                    host.selectedPosition = position;
                } else {
                    host.pendingClick = false;
                }
                // The mode reset and callback happen only when the row changes; tapping the row
                // that is already playing still sends a popularity report.
                if (host.playingPosition != host.selectedPosition) {
                    host.playingPosition = host.selectedPosition;
                    RecordListAdapter.MODE_PLAYING = 1;
                    if (host.positionListener != null) {
                        host.positionListener.onPositionSelected(host.selectedPosition);
                    }
                }
                PopularityRequestThread popTask = new PopularityRequestThread(host,
                        ((MusicItem) host.items.get(host.selectedPosition)).getId());
                popTask.start();
                break;
            case R.id.button:
                host.handler.sendEmptyMessage(2);
                break;
            case R.id.shezhi_rela:
                DialogManager dialogManager = new DialogManager(host.context);
                View setting = host.inflater.inflate(R.layout.shezhi_view, null);
                // The OK listener reads the adapter's ring flags only when it is pressed, so
                // checkboxes wired after the dialog is shown still take effect.
                dialogManager.showConfirmDialog("设置为", setting, "确定", "取消",
                        new PlaylistDialogOkListener(this, dialogManager));
                CheckBox comCheckBox = (CheckBox) setting.findViewById(R.id.come_ring);
                CheckBox meCheckBox = (CheckBox) setting.findViewById(R.id.mes_ring);
                CheckBox amCheckBox = (CheckBox) setting.findViewById(R.id.arm_ring);
                RelativeLayout relativeLayout = (RelativeLayout) setting
                        .findViewById(R.id.con_rel);

                comCheckBox.setOnCheckedChangeListener(checkListener);
                meCheckBox.setOnCheckedChangeListener(checkListener);
                amCheckBox.setOnCheckedChangeListener(checkListener);
                relativeLayout.setOnClickListener(new PlaylistLayoutClickListener(this,
                        dialogManager));
                break;
            case R.id.fenxiang_rela:
                host.handler.sendEmptyMessage(4);
                break;
            case R.id.shoucang_rela:
                // Six columns are copied from this row's song, and its id doubles as the key for
                // the duplicate check below.
                ContentValues contentValues = new ContentValues();
                contentValues.put("m_id", ((MusicItem) host.items.get(position)).getId());
                contentValues.put("m_name", ((MusicItem) host.items.get(position)).getName());
                contentValues.put("time", ((MusicItem) host.items.get(position)).getTime());
                contentValues.put("p_name", ((MusicItem) host.items.get(position)).getSinger());
                contentValues.put("math", ((MusicItem) host.items.get(position)).getPlayCount());
                contentValues.put("url", ((MusicItem) host.items.get(position)).getUrl());
                // The insert into the music table, its toast and UI message 3 happen only when
                // selectM returns false for the id string; otherwise only the already-saved notice
                // appears.
                if (!FirstPageDbUtil.selectM(host.context, String.valueOf(((MusicItem) host.items
                        .get(position)).getId()))) {
                    FirstPageDbUtil.AddDate(host.context, contentValues, "music");
                    Toast.makeText(host.context, "收藏成功", Toast.LENGTH_SHORT).show();
                    MainActivity.uiHandler.sendEmptyMessage(3);
                } else {
                    Toast.makeText(host.context, "已收藏", Toast.LENGTH_SHORT).show();
                }
                // Sent whether or not a row was inserted.
                host.handler.sendEmptyMessage(8);
                break;
            default:
                break;
        }

    }

}

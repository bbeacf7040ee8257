/*
 * Handles taps inside one song list row, bound to that row's position, by switching on the tapped
 * view's id. A row tap resolves the clicked position, updates the adapter's playing position and
 * the shared playing state, notifies the position listener and starts a popularity report thread.
 * The play button and share area post handler messages 2 and 4. The settings area opens a ring
 * dialog, and the favorite area saves the song locally if it is not already saved.
 */
package com.telsanix.playlist;

import android.content.ContentValues;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telsanix.category.CategoryFragment;
import com.telsanix.dialog.DialogManager;
import com.telsanix.model.MusicItem;
import com.telsanix.main.MainActivity;
import com.telsanix.musiclot.R;
import com.telsanix.utils.FirstPageDbUtil;

class SongClickListener implements View.OnClickListener {
    final SongListAdapter adapter;
    private final int position;
    private final CompoundButton.OnCheckedChangeListener checkedListener;

    SongClickListener(SongListAdapter adapter, int pos, CompoundButton.OnCheckedChangeListener listener) {
        this.adapter = adapter;
        position = pos;
        checkedListener = listener;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relat:
                // Clearing this flag ends the automatic click started from the adapter's getView,
                // so later row bindings do not click again.
                CategoryFragment.scrolledToNext = false;
                if (MainActivity.pendingTab != MainActivity.currentTab) {
                    MainActivity.uiHandler.sendEmptyMessage(2);
                }
                // On an automatic click the row's own position is ignored: clickedPosition keeps
                // its earlier value and the flag is cleared. For example, if clickedPosition is 5
                // and row 0 is clicked automatically, row 5 is the one played.
                if (!adapter.pendingAutoClick) {
                    adapter.clickedPosition = position;
                } else {
                    adapter.pendingAutoClick = false;
                }
                // Only a change of row sets the shared state to 1 and fires the callback; tapping
                // the playing row again still sends a popularity report.
                if (adapter.playingPosition != adapter.clickedPosition) {
                    adapter.playingPosition = adapter.clickedPosition;
                    SongListAdapter.statePlaying = 1;
                    if (adapter.positionListener != null) {
                        adapter.positionListener.onPositionSelected(adapter.clickedPosition);
                    }
                }
                // The id reported comes from clickedPosition, which can differ from this row.
                ListPopularityRequestThread popResult = new ListPopularityRequestThread(adapter,
                        ((MusicItem) adapter.songs.get(adapter.clickedPosition)).getId());
                popResult.start();
                break;
            case R.id.button:
                adapter.handler.sendEmptyMessage(2);
                break;
            case R.id.shezhi_rela:
                DialogManager dialog = new DialogManager(adapter.context);
                View settings = adapter.inflater.inflate(R.layout.shezhi_view, null);
                // The OK listener reads the ring flags only when it is pressed, so wiring the
                // checkboxes after the dialog is shown still counts their changes.
                dialog.showConfirmDialog("设置为", settings, "确定", "取消", new SongDialogOkListener(
                        this, dialog));
                CheckBox comeRing = (CheckBox) settings.findViewById(R.id.come_ring);
                CheckBox meRing = (CheckBox) settings.findViewById(R.id.mes_ring);
                CheckBox armRing = (CheckBox) settings.findViewById(R.id.arm_ring);
                RelativeLayout rl = (RelativeLayout) settings.findViewById(R.id.con_rel);
                comeRing.setOnCheckedChangeListener(checkedListener);
                meRing.setOnCheckedChangeListener(checkedListener);
                armRing.setOnCheckedChangeListener(checkedListener);
                // This layout closes the dialog through message 11 without applying the ring
                // flags.
                rl.setOnClickListener(new SongLayoutClickListener(this, dialog));
                break;
            case R.id.fenxiang_rela:
                adapter.handler.sendEmptyMessage(4);
                break;
            case R.id.shoucang_rela:
                ContentValues values = new ContentValues();
                values.put("m_id", ((MusicItem) adapter.songs.get(position)).getId());
                values.put("m_name", ((MusicItem) adapter.songs.get(position)).getName());
                values.put("time", ((MusicItem) adapter.songs.get(position)).getTime());
                values.put("p_name", ((MusicItem) adapter.songs.get(position)).getSinger());
                values.put("math", ((MusicItem) adapter.songs.get(position)).getPlayCount());
                values.put("url", ((MusicItem) adapter.songs.get(position)).getUrl());
                // The insert into the music table, its toast and UI message 3 happen only when
                // selectM returns false for the id string; otherwise only the already-saved notice
                // shows.
                if (!FirstPageDbUtil.selectM(adapter.context,
                        String.valueOf(((MusicItem) adapter.songs.get(position)).getId()))) {
                    FirstPageDbUtil.AddDate(adapter.context, values, "music");
                    Toast.makeText(adapter.context, "收藏成功", Toast.LENGTH_SHORT).show();
                    MainActivity.uiHandler.sendEmptyMessage(3);
                } else {
                    Toast.makeText(adapter.context, "已收藏", Toast.LENGTH_SHORT).show();
                }
                // Sent in both outcomes.
                adapter.handler.sendEmptyMessage(8);
                break;
            default:
                break;
        }

    }
}

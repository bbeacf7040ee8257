/*
 * Routes clicks from one row of a MusicListAdapter by the clicked view's id. A row click settles
 * the adapter's selected and playing item, notifies its listener when the selection changes, and
 * starts a PopularLoadThread for the chosen song. The play, share and favorite parts post handler
 * messages, and the favorite part may also store the song through FirstPageDbUtil. The settings
 * part opens a ring-setting dialog wired to the shared ring listener, RecordConfirmListener and
 * RecordDismissListener.
 */
package com.telsanix.playlist;

import android.content.ContentValues;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telsanix.category.TabsFragment;
import com.telsanix.category.ZuireFragment;
import com.telsanix.dialog.DialogManager;
import com.telsanix.main.MainActivity;
import com.telsanix.model.MusicItem;
import com.telsanix.musiclot.R;
import com.telsanix.utils.FirstPageDbUtil;

class RecordItemClickListener implements View.OnClickListener {
    private final CompoundButton.OnCheckedChangeListener ringListener;
    final MusicListAdapter adapter;
    /**
     * This is the row index given at construction. Favorites always use it, while a row click can
     * leave selectedItem at an earlier value.
     */
    private final int position;
    RecordItemClickListener(MusicListAdapter adapter, int position,
                            CompoundButton.OnCheckedChangeListener ringClickListener) {
        this.adapter = adapter;
        this.position = position;
        ringListener = ringClickListener;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relat:
                ZuireFragment.refreshPending=false;
                // The main UI handler gets message 2 only if the page index differs from savedMode
                // or the pending tab differs from the current tab.
                if(TabsFragment.pageIndex!= MainActivity.savedMode||MainActivity.pendingTab != MainActivity.currentTab){
                    MainActivity.uiHandler.sendEmptyMessage(2);
                }
                // When autoClickPending is set, selectedItem is left unchanged and the flag is
                // reset, so this row's index is not taken on that click.
                if(!adapter.autoClickPending){
                    adapter.selectedItem = position;
                }else{
                    adapter.autoClickPending=false;
                }
                // Only a new selection moves playingPosition, sets the static STATE_LOADING to 1
                // and calls the listener. Example: with playingPosition 4 and selectedItem 1,
                // playingPosition becomes 1 and the listener receives 1. Re-clicking row 1 skips
                // all three steps, but the thread is still started.
                if(adapter.playingPosition != adapter.selectedItem){
                    adapter.playingPosition = adapter.selectedItem;
                    MusicListAdapter.STATE_LOADING = 1;
                    if (adapter.listener != null) {
                        adapter.listener.onPositionSelected(adapter.selectedItem);
                    }
            }
                // The song comes from selectedItem, which differs from position when
                // autoClickPending was set.
                PopularLoadThread updatePopularThread=new PopularLoadThread(adapter, ((MusicItem) adapter.items.get(adapter.selectedItem)).getId());
                updatePopularThread.start();
                break;
            case R.id.button:
                adapter.handler.sendEmptyMessage(2);
                break;
            case R.id.fenxiang_rela:
                //---------share
                adapter.handler.sendEmptyMessage(4);
                break;
            case R.id.shoucang_rela:
                //---------fav
                ContentValues values=new ContentValues();
                // Every column value is read from the item at this row's own position.
                values.put("m_id",((MusicItem) adapter.items.get(position)).getId());
                values.put("m_name",((MusicItem) adapter.items.get(position)).getName());
                values.put("time",((MusicItem) adapter.items.get(position)).getTime());
                values.put("p_name",((MusicItem) adapter.items.get(position)).getSinger());
                values.put("math",((MusicItem) adapter.items.get(position)).getPlayCount());
                values.put("url",((MusicItem) adapter.items.get(position)).getUrl());
                // The id is turned into a string for selectM. Only when it returns false is the
                // song added, and only then is main UI message 3 sent.
                if (!FirstPageDbUtil.selectM(adapter.context,((MusicItem) adapter.items.get(position)).getId()+"")){
                    FirstPageDbUtil.AddDate(adapter.context,values,"music");
                    Toast.makeText(adapter.context,"收藏成功",Toast.LENGTH_SHORT).show();
                    MainActivity.uiHandler.sendEmptyMessage(3);
                }else
                Toast.makeText(adapter.context,"已收藏",Toast.LENGTH_SHORT).show();
                // The adapter's handler gets message 8 on both the new-insert and already-saved
                // paths.
                adapter.handler.sendEmptyMessage(8);
                break;
            case R.id.shezhi_rela:
                //----------------setting
                DialogManager settingDialog=new DialogManager(adapter.context);
                View settingView=adapter.inflater.inflate(R.layout.shezhi_view,null);
                // The dialog is shown first, and its checkboxes are then looked up in the
                // settingView that was passed to it.
                settingDialog.showConfirmDialog("设置为", settingView, "确定", "取消", new RecordConfirmListener(this,settingDialog));
                CheckBox comeCheckBox = (CheckBox)settingView.findViewById(R.id.come_ring);
                CheckBox mesCheckBox = (CheckBox) settingView.findViewById(R.id.mes_ring);
                CheckBox armCheckBox = (CheckBox) settingView.findViewById(R.id.arm_ring);
                RelativeLayout conRelativeLayout = (RelativeLayout) settingView.findViewById(R.id.con_rel);
                // One listener serves all three checkboxes, so it has to distinguish them by view
                // id.
                comeCheckBox.setOnCheckedChangeListener(ringListener);
                mesCheckBox.setOnCheckedChangeListener(ringListener);
                armCheckBox.setOnCheckedChangeListener(ringListener);
                // Tapping con_rel posts message 11 through RecordDismissListener and closes the
                // dialog.
                conRelativeLayout.setOnClickListener(new RecordDismissListener(this,settingDialog));
                break;
        }
    }
}

/*
 * Dispatches clicks from one row of a NewListAdapter by the clicked view's id. A row click updates
 * the adapter's selected and playing positions, tells its position listener about a new selection,
 * and starts a PopularRefreshThread for the selected song. Other parts of the row post numbered
 * messages to the adapter's handler, or store the row's song through FirstPageDbUtil. The settings
 * part opens a ring-setting dialog whose checkboxes report to the shared ring listener and whose
 * buttons are ConfirmDialogListener and RingDismissListener.
 */
package com.telsanix.playlist;

import android.content.ContentValues;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telsanix.category.NewFragment;
import com.telsanix.category.TabsFragment;
import com.telsanix.dialog.DialogManager;
import com.telsanix.main.MainActivity;
import com.telsanix.model.MusicItem;
import com.telsanix.musiclot.R;
import com.telsanix.utils.FirstPageDbUtil;

class ItemClickListener implements View.OnClickListener {
    private final CompoundButton.OnCheckedChangeListener ringListener;
    final NewListAdapter adapter;
    /**
     * This is the row index the listener was built for. The favorite branch always uses it, while
     * the row-click branch may keep an older selectedPosition instead.
     */
    private final int position;
    ItemClickListener(NewListAdapter adapter, int position,
                      CompoundButton.OnCheckedChangeListener ringClickListener) {
        this.adapter = adapter;
        this.position = position;
        ringListener = ringClickListener;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relat:
                NewFragment.autoClick=false;
                // Message 2 goes to the main UI handler only when the page index differs from
                // savedMode or the pending tab differs from the current tab.
                if(TabsFragment.pageIndex!= MainActivity.savedMode||MainActivity.pendingTab != MainActivity.currentTab){
                    MainActivity.uiHandler.sendEmptyMessage(2);
                }
                // While adapter.rela is set, selectedPosition keeps its earlier value and rela is
                // cleared, so only a later click takes this row's position.
                if(!adapter.rela){
                    adapter.selectedPosition = position;// 点击的item
                }else{
                    adapter.rela=false;
                }
                // Only a changed selection updates playingPosition, sets the shared static
                // MODE_PLAYING to 1 and notifies the listener. Example: with playingPosition 2 and
                // selectedPosition 5, playingPosition becomes 5 and the listener gets 5. A second
                // click on row 5 skips all three steps but still starts the thread below.
                if(adapter.playingPosition != adapter.selectedPosition){
                    adapter.playingPosition = adapter.selectedPosition;
                    NewListAdapter.MODE_PLAYING = 1;
                    if (adapter.positionListener != null) {
                        adapter.positionListener.onPositionSelected(adapter.selectedPosition);
                    }
            }
                // The id comes from selectedPosition, which is not this row's position when rela
                // was set.
                PopularRefreshThread popularRefreshThread=new PopularRefreshThread(adapter, ((MusicItem) adapter.items.get(adapter.selectedPosition)).getId());
                popularRefreshThread.start();
                break;
            case R.id.button:
                adapter.handler.sendEmptyMessage(2);
                break;
            case R.id.fenxiang_rela:
                //------分享
                adapter.handler.sendEmptyMessage(4);
                break;
            case R.id.shoucang_rela:
                //------收藏
                ContentValues values=new ContentValues();
                // These values are built from this row's own position, not from selectedPosition.
                values.put("m_id",((MusicItem) adapter.items.get(position)).getId());
                values.put("m_name",((MusicItem) adapter.items.get(position)).getName());
                values.put("time",((MusicItem) adapter.items.get(position)).getTime());
                values.put("p_name",((MusicItem) adapter.items.get(position)).getSinger());
                values.put("math",((MusicItem) adapter.items.get(position)).getPlayCount());
                values.put("url",((MusicItem) adapter.items.get(position)).getUrl());
                // The id is passed to selectM as a string. The song is added only when selectM
                // returns false, and main UI message 3 follows only that insert.
                if (!FirstPageDbUtil.selectM(adapter.context,((MusicItem) adapter.items.get(position)).getId()+"")){
                    FirstPageDbUtil.AddDate(adapter.context,values,"music");
                    Toast.makeText(adapter.context,"收藏成功",Toast.LENGTH_SHORT).show();
                    MainActivity.uiHandler.sendEmptyMessage(3);
                }else
                Toast.makeText(adapter.context,"已收藏",Toast.LENGTH_SHORT).show();
                // Message 8 is posted whether the song was just added or was already stored.
                adapter.handler.sendEmptyMessage(8);
                break;
            case R.id.shezhi_rela:
                //---------设置
                DialogManager settingDialog=new DialogManager(adapter.context);
                View settingView=adapter.inflater.inflate(R.layout.shezhi_view,null);
                // The dialog is shown before its checkboxes get listeners. The inflated view is
                // held in settingView, so the lookups below still reach it.
                settingDialog.showConfirmDialog("设置为", settingView, "确定", "取消", new ConfirmDialogListener(this,settingDialog));
                CheckBox comeCheckBox = (CheckBox)settingView.findViewById(R.id.come_ring);
                CheckBox mesCheckBox = (CheckBox) settingView.findViewById(R.id.mes_ring);
                CheckBox armCheckBox = (CheckBox) settingView.findViewById(R.id.arm_ring);
                RelativeLayout conRelativeLayout = (RelativeLayout) settingView.findViewById(R.id.con_rel);
                // All three checkboxes share the listener given to the constructor, so that
                // listener must tell them apart by view id.
                comeCheckBox.setOnCheckedChangeListener(ringListener);
                mesCheckBox.setOnCheckedChangeListener(ringListener);
                armCheckBox.setOnCheckedChangeListener(ringListener);
                // A click on con_rel goes to RingDismissListener, which posts message 11 and
                // dismisses the dialog.
                conRelativeLayout.setOnClickListener(new RingDismissListener(this,settingDialog));
                break;
        }
    }
}

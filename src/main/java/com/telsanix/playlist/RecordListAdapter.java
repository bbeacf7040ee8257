/*
 * Binds each MusicItem in items to a zuire_listview row and caches the row's views in a
 * PlaylistViewHolder kept as the view's tag. The row at playingPosition shows its content layout
 * and, while MODE_PLAYING is not 0, its progress bar. Other rows show only their number. Every
 * bind creates a fresh RecordRingListener and PlaylistClickListener; the click listener receives
 * this adapter, the row index and the ring listener. RecordRingListener sets the three ring flags
 * held here.
 */
package com.telsanix.playlist;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsanix.category.RegionFragment;
import com.telsanix.model.MusicItem;
import com.telsanix.musiclot.R;
import com.telsanix.utils.MyString;
import com.pellezo.service.MusicPlayService;

import java.util.ArrayList;

public class RecordListAdapter extends BaseAdapter {
    Context context;
    ArrayList items;
    PlayPositionListener positionListener;
    LayoutInflater inflater;
    private MusicPlayService playService;
    /**
     * This is the holder of the row most recently bound. It is reassigned on each getView call, so
     * it only describes that call's row.
     */
    private PlaylistViewHolder currentHolder =null;
    /**
     * These flags are set to true by RecordRingListener when the matching checkbox changes, and
     * nothing in this class sets them back to false.
     */
    boolean comeRingChecked =false;
    boolean mesRingChecked =false;
    boolean armRingChecked =false;
    Handler handler;
    /**
     * Both constants are static and mutable, so one value is shared by every adapter instance.
     * getView compares MODE_PLAYING with 0 to pick the progress bar's visibility.
     */
    public static int MODE_PLAYING = 1;
    public static int MODE_IDLE = 0;
    /**
     * The value -1 means no row is playing, because no row index equals it.
     */
    public int playingPosition = -1;
    /**
     * This field is boxed and is never assigned in this class, so it stays null until something
     * else sets it.
     */
    public Integer selectedPosition;
    boolean pendingClick=false;
    public RecordListAdapter(Context context, ArrayList items, Handler handler
            , MusicPlayService playService) {
        this.playService=playService;
        this.handler=handler;
        this.context = context;
        // The list is stored by reference, so later changes to it change what getCount and getView
        // see.
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }
    public void setPositionListener(PlayPositionListener positionListener) {
        this.positionListener = positionListener;
    }
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int i) {
        return items.get(i);
    }
    @Override
    public long getItemId(int i) {
        // The item id is simply the row index, so a reorder changes which item an id refers to.
        return i;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A null view means there is no row to recycle. The row is inflated, each child is looked
        // up once, and the holder is saved as the tag; otherwise the tagged holder is reused.
        if (view == null) {
            view = inflater.inflate(R.layout.zuire_listview, null);
            currentHolder =new PlaylistViewHolder(this);
            currentHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.relat);
            currentHolder.idText = (TextView) view.findViewById(R.id.music_id);
            currentHolder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
            currentHolder.playButton = (Button) view.findViewById(R.id.button);
            currentHolder.nameText = (TextView) view.findViewById(R.id.music_name);
            currentHolder.timeText = (TextView) view.findViewById(R.id.music_time);
            currentHolder.singerText = (TextView) view.findViewById(R.id.music_singer);
            currentHolder.countText = (TextView) view.findViewById(R.id.music_count);
            currentHolder.contentLayout=(RelativeLayout)view.findViewById(R.id.lin);
            currentHolder.shareLayout=(LinearLayout)view.findViewById(R.id.fenxiang_rela);
            currentHolder.favoriteLayout=(LinearLayout)view.findViewById(R.id.shoucang_rela);
            currentHolder.settingsLayout=(LinearLayout)view.findViewById(R.id.shezhi_rela);
            view.setTag(currentHolder);
        } else {
            currentHolder = (PlaylistViewHolder) view.getTag();
        }
        // This takes effect only if MODE_PLAYING is 0. The next block keeps the progress bar
        // hidden then, and shows it only while the song loads.
        if (playingPosition == i){
            if(MODE_PLAYING== 0){
                currentHolder.progressBar.setVisibility(View.GONE);
                currentHolder.playButton.setVisibility(View.VISIBLE);
            }
        }
        // Example: with playingPosition 3 and MODE_PLAYING 1, row 3 shows its progress bar and
        // content layout and hides its number. Row 0 hides its bar, button and content layout and
        // shows its number instead.
        if (playingPosition == i){
            currentHolder.progressBar.setVisibility(MODE_PLAYING == 0 ? View.GONE : View.VISIBLE);
            currentHolder.contentLayout.setVisibility(View.VISIBLE);
            currentHolder.idText.setVisibility(View.GONE);
        }else{
            currentHolder.progressBar.setVisibility(View.GONE);
            currentHolder.playButton.setVisibility(View.GONE);
            currentHolder.contentLayout.setVisibility(View.GONE);
            currentHolder.idText.setVisibility(View.VISIBLE);
        }
        // Each row gets the pause or play drawable from the service's current state, even rows
        // whose button is hidden.
        if(playService.isPlaying()){
            currentHolder.playButton.setBackgroundResource(R.drawable.pause);
        }else {
            currentHolder.playButton.setBackgroundResource(R.drawable.play);
        }
        // The shown number is 1-based, so index 0 displays "1".
        currentHolder.idText.setText((i + 1) + "");
        currentHolder.nameText.setText(((MusicItem) items.get(i)).getName());
        currentHolder.timeText.setText(MyString.getTime(((MusicItem) items.get(i)).getTime()));
        currentHolder.singerText.setText(((MusicItem) items.get(i)).getSinger());
        currentHolder.countText.setText(((MusicItem) items.get(i)).getPlayCount());
        // New listener objects are made on every bind, so a recycled row's earlier listeners are
        // replaced rather than reused.
        CompoundButton.OnCheckedChangeListener ringClickListener = new RecordRingListener(this);
        PlaylistClickListener itemClickListener = new PlaylistClickListener(this,i,ringClickListener);
        currentHolder.itemLayout.setOnClickListener(itemClickListener);
        // While RegionFragment.autoClick is set, each bound row sets pendingClick and clicks itself.
        // This happens before its other parts get listeners.
        if(RegionFragment.autoClick){
            pendingClick =true;
            currentHolder.itemLayout.performClick();
        }
        // These five parts share the row's listener instance.
        currentHolder.idText.setOnClickListener(itemClickListener);
        currentHolder.playButton.setOnClickListener(itemClickListener);
        currentHolder.shareLayout.setOnClickListener(itemClickListener);
        currentHolder.favoriteLayout.setOnClickListener(itemClickListener);
        currentHolder.settingsLayout.setOnClickListener(itemClickListener);
        return view;
    }

}

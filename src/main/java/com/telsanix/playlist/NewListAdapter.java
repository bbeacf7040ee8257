/*
 * Binds MusicItem rows into a list, showing the row at playingPosition with its progress bar, play
 * button and action panel, and every other row as a plain numbered line. Each bind creates a fresh
 * ItemClickListener for the row's index and a RingCheckListener, and attaches that one click
 * listener to the row and all of its buttons. The service's isPlaying, the static MODE_PLAYING and
 * NewFragment.autoClick are read only at bind time, so a change to any of them shows only after
 * the list redraws.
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

import com.telsanix.category.NewFragment;
import com.telsanix.model.MusicItem;
import com.telsanix.musiclot.R;
import com.telsanix.utils.MyString;
import com.pellezo.service.MusicPlayService;

import java.util.ArrayList;

/**
 * Adapter for MusicItem rows. The row at playingPosition is shown expanded, and every clickable
 * part of a row shares one ItemClickListener that holds that row's index.
 */
public class NewListAdapter extends BaseAdapter {
    Context context;
    /**
     * Raw list whose elements must all be MusicItem, since getView casts each one; the adapter
     * keeps the caller's list itself, so changes to it appear after notifyDataSetChanged.
     */
    ArrayList items;
    PositionCallback positionListener;
    LayoutInflater inflater;
    /**
     * Must be non-null before the first getView, which asks it whether playback is running.
     */
    private MusicPlayService playService;
    /**
     * Holds only the most recently bound row's holder, so it is overwritten on every getView call.
     */
    private NewListRowHolder holder=null;
    boolean comeRingChecked =false;
    boolean mesRingChecked =false;
    boolean armRingChecked =false;
    Handler handler;
    /**
     * These are static, so all instances share them. ItemClickListener sets MODE_PLAYING to 1
     * whenever a different row is selected.
     */
    public static int MODE_PLAYING = 1;
    public static int MODE_IDLE = 0;
    /**
     * -1 matches no index, so no row starts expanded.
     */
    public int playingPosition = -1;
    /**
     * Set before a programmatic click so that ItemClickListener keeps the earlier selectedPosition
     * instead of this row's.
     */
    boolean rela=false;
    public NewListAdapter(Context context,ArrayList items,Handler handler
       ,MusicPlayService playService) {
        this.playService=playService;
        this.handler=handler;
        this.context = context;
        this.items = items;
        // The inflater is made once from the given context and reused for every new row.
        this.inflater = LayoutInflater.from(context);
    }
    public void setPositionListener(PositionCallback positionListener) {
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
        // The id is just the position, so an id stops naming the same song once items are inserted
        // or removed.
        return i;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Fresh view: inflate it and cache its children in a holder kept as the tag. Recycled
        // views reuse that tag.
        if (view == null) {
            // Inflating with a null parent drops the layout_* attributes of the layout's root, so
            // the list gives the row default sizing.
            view = inflater.inflate(R.layout.zuire_listview, null);
            holder=new NewListRowHolder(this);
            holder.rootLayout = (RelativeLayout) view.findViewById(R.id.relat);
            holder.musicIdView = (TextView) view.findViewById(R.id.music_id);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
            holder.playButton = (Button) view.findViewById(R.id.button);
            holder.musicNameView = (TextView) view.findViewById(R.id.music_name);
            holder.musicTimeView = (TextView) view.findViewById(R.id.music_time);
            holder.musicSingerView = (TextView) view.findViewById(R.id.music_singer);
            holder.musicCountView = (TextView) view.findViewById(R.id.music_count);
            holder.contentLayout=(RelativeLayout)view.findViewById(R.id.lin);
            holder.shareLayout=(LinearLayout)view.findViewById(R.id.fenxiang_rela);
            holder.favoriteLayout=(LinearLayout)view.findViewById(R.id.shoucang_rela);
            holder.settingsLayout=(LinearLayout)view.findViewById(R.id.shezhi_rela);
            view.setTag(holder);
        } else {
            // A recycled view carries the holder made when it was inflated, and this assignment
            // also makes it the adapter's current holder.
            holder = (NewListRowHolder) view.getTag();
        }
        // This takes effect only if MODE_PLAYING has been set to 0. The next block keeps the
        // progress bar hidden then, and shows it only while the song loads.
        if (playingPosition == i){
            if(MODE_PLAYING== 0){
                holder.progressBar.setVisibility(View.GONE);
                holder.playButton.setVisibility(View.VISIBLE);
            }
        }
        if (playingPosition == i){
            holder.progressBar.setVisibility(MODE_PLAYING == 0 ? View.GONE : View.VISIBLE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.musicIdView.setVisibility(View.GONE);
        }else{
            holder.progressBar.setVisibility(View.GONE);
            // Hiding the play button here means only the expanded row offers it; a view recycled
            // from the expanded row would otherwise keep showing its button.
            holder.playButton.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.musicIdView.setVisibility(View.VISIBLE);
        }
        // The icon follows the service's overall playback state, so every bound row gets the same
        // icon.
        if(playService.isPlaying()){
                holder.playButton.setBackgroundResource(R.drawable.pause);
            }else {
                holder.playButton.setBackgroundResource(R.drawable.play);
            }
        // The shown number is one-based: position 0 displays "1".
        holder.musicIdView.setText((i + 1) + "");
        holder.musicNameView.setText(((MusicItem) items.get(i)).getName());
        // Duration text goes through MyString.getTime, so a time of "245" shows as "04:05" and
        // non-numeric text is shown unchanged.
        holder.musicTimeView.setText(MyString.getTime(((MusicItem) items.get(i)).getTime()));
        holder.musicSingerView.setText(((MusicItem) items.get(i)).getSinger());
        holder.musicCountView.setText(((MusicItem) items.get(i)).getPlayCount());
        // New listeners are made on every bind so that a recycled view never keeps an old row's
        // position.
        CompoundButton.OnCheckedChangeListener ringClickListener = new RingCheckListener(this);
        ItemClickListener itemClickListener = new ItemClickListener(this,i,ringClickListener);
        holder.rootLayout.setOnClickListener(itemClickListener);
        // The click handler clears NewFragment.autoClick first, so only the first row bound after
        // the flag is set clicks itself.
        if(NewFragment.autoClick){
            rela=true;
            // performClick runs the listener at once, inside this bind, which is why the row's new
            // listener is attached just before it; on a recycled view the old row's listener would
            // fire otherwise.
            holder.rootLayout.performClick();
        }
        holder.musicIdView.setOnClickListener(itemClickListener);
        holder.playButton.setOnClickListener(itemClickListener);
        holder.shareLayout.setOnClickListener(itemClickListener);
        holder.favoriteLayout.setOnClickListener(itemClickListener);
        holder.settingsLayout.setOnClickListener(itemClickListener);
        return view;
    }

    /**
     * Null until a row click sets it. ItemClickListener unboxes it to index items.
     */
    public Integer selectedPosition;
}

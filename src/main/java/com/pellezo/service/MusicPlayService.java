/*
 * Holds one MediaPlayer for the whole app and plays one URL at a time. play() resets the player
 * and prepares the new source in the background; onPrepared then starts it, and the two listeners
 * report start and end to whichever handler the latest play() passed. The list pages call
 * setCurrentPosition and setPlayList before play(), and playNext() steps through that list. The
 * prepared flag keeps start() and isPlaying() away from a player that is reset or still preparing.
 */
package com.pellezo.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;

import com.telsanix.model.MusicItem;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Plays one song at a time for every list. The handler given to play() gets message 3 when the
 * song starts and message 10 when it ends.
 */
public class MusicPlayService extends Service implements
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

	private MediaPlayer player = new MediaPlayer();
	private Handler handler;
	private ArrayList playList = new ArrayList();
	/**
	 * Index into playList of the song now playing; the pages set it before each play().
	 */
	private int currentPosition;
	/** True once the current song is prepared, until stop() or the next play(). */
	private boolean prepared = false;

	@Override
	public void onCreate() {
		super.onCreate();
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new PlayServiceBinder(this);
	}

	public void play(String url, Handler handler) {
		// Replaced on every call, so messages 3 and 10 go to the page that started the latest
		// song; playNext passes the same one on.
		this.handler = handler;
		prepared = false;
		// reset() returns the player to its idle state whatever it held, which setDataSource
		// needs.
		player.reset();
		try {
			player.setDataSource(url);
			// Returns at once; the song starts later in onPrepared.
			player.prepareAsync();
		} catch (IOException e) {
			// A failed setDataSource never reaches onPrepared, so prepared stays false and no
			// message 3 is sent.
			e.printStackTrace();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		mp.start();
		handler.sendEmptyMessage(3);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		handler.sendEmptyMessage(10);
	}

	public void stop() {
		prepared = false;
		player.reset();
	}

	/** 暂停正在播放的歌曲，或继续已暂停的歌曲 */
	public void start() {
		if (!prepared)
			return;
		if (player.isPlaying()) {
			player.pause();
		} else {
			player.start();
		}
	}

	/** Plays the song after the current position, wrapping to the first. */
	public void playNext() {
		if (playList.isEmpty())
			return;
		// With 5 songs and position 4, (4 + 1) % 5 gives 0.
		currentPosition = (currentPosition + 1) % playList.size();
		play(((MusicItem) playList.get(currentPosition)).getUrl(), handler);
	}

	public boolean isPlaying() {
		return prepared && player.isPlaying();
	}

	public void setCurrentPosition(int position) {
		currentPosition = position;
	}

	public void setPlayList(ArrayList list) {
		// Keeps the reference given, not a copy.
		playList = list;
	}

	@Override
	public void onDestroy() {
		// Frees the native player; after this the service can play nothing.
		player.release();
		super.onDestroy();
	}
}

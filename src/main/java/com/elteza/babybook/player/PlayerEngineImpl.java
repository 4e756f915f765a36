/*
 * Plays one OnlineSound at a time from a PlayList, using a MediaPlayer subclass that records its
 * sound and its loading and pending-start state. play() builds a player for the current entry
 * through createPlayer, which prepares it asynchronously. When preparation ends, onPrepared calls
 * play() again to start the player if a start was requested meanwhile. Completion and error
 * callbacks either advance the playlist and play on, or release the player and report onStart to
 * the single listener. A self-rescheduling Runnable on the Handler reports progress once a second
 * while a listener is set.
 */
package com.elteza.babybook.player;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Handler;

import com.elteza.babybook.FutApplication;
import com.elteza.babybook.data.AppConfig;
import com.elteza.common.playback.PlayList;
import com.elteza.common.playback.PlayerControl;
import com.elteza.common.playback.PlayerListener;
import com.elteza.http.log.Logger;
import com.elteza.http.model.custom.OnlineSound;

import java.io.IOException;

/**
 * Holds at most one TrackPlayer, always for the playlist's current entry. play() is the call that
 * creates, prepares and starts that player.
 */
public class PlayerEngineImpl implements PlayerControl {

	private PlayList playlist;
	private PlayList previousPlaylist = null;

	private PlayerListener listener;

	private TrackPlayer currentPlayer;
	private Handler handler;

	/**
	 * Error-window state shared by every player this engine creates: the time the current window
	 * opened and how many errors it has counted.
	 */
	private long lastErrorTime = 0L;
	private long errorCount = 0L;

	private AssetManager assets;
	private static PlayerEngineImpl instance = null;

	/**
	 * Reports the position in whole seconds, so 12500 ms becomes 12. It reschedules itself only
	 * while a listener is set, so clearing the listener stops the loop at the next tick.
	 */
	private Runnable progressTicker = new Runnable() {

		@Override
		public void run() {
			if (listener != null) {
				if (currentPlayer != null) {
					listener.onProgress(currentPlayer.getCurrentPosition() / 1000);
				}
				handler.postDelayed(this, 1000);
			}
		}
	};

	/**
	 * new Handler() binds to the looper of the calling thread, so the first getInstance must run
	 * on a thread that has a looper, and progress ticks run there.
	 */
	private PlayerEngineImpl() {
		playlist = null;
		handler = new Handler();
		assets = FutApplication.getInstance().getAssets();
	}

	/**
	 * Builds the engine on the first call and checks again under the class lock, so two threads
	 * cannot both construct it.
	 */
	public static PlayerEngineImpl getInstance() {
		if (instance == null) {
			synchronized (PlayerEngineImpl.class) {
				if (instance == null) {
					instance = new PlayerEngineImpl();
				}
			}
		}
		return instance;
	}

	@Override
	public void addListener(PlayerListener listener) {
		// Keeps only one listener. Each call replaces the previous one.
		this.listener = listener;
	}

	@Override
	public void release() {
		// stop can throw IllegalStateException on a player that was never prepared. That exception
		// is swallowed, so release and the reset to null still happen.
		if (currentPlayer != null) {
			try {
				currentPlayer.stop();
			} catch (IllegalStateException e) {
			} finally {
				currentPlayer.release();
				currentPlayer = null;
			}
		}
	}

	/**
	 * Returns a player whose preparation has begun, or null when the path is empty or setup
	 * throws. play() treats null as nothing to play.
	 */
	private TrackPlayer createPlayer(OnlineSound sound) {
		AssetFileDescriptor afd;

		TrackPlayer player = new TrackPlayer();
		TrackPlayer trackPlayer = player;

		String path = sound.getPath();
		// An entry with no path is skipped. The listener hears onComplete and onSoundChanged, and
		// playNext frees the current player and signals onStart.
		if (path == null || path.length() == 0) {
			player.release();
			if (listener != null) {
				listener.onComplete();
				listener.onSoundChanged(playlist.getCurrent());
			}
			playNext();
			return null;
		}

		try {
			// A sound of type local is read from an asset under drawaud/ by file descriptor range.
			// Any other type is fetched over HTTP from the base URL plus its path.
			if ("local".equals(sound.getType())) {
				if (assets == null) {
					assets = FutApplication.getInstance().getAssets();
				}
				afd = assets.openFd("drawaud/" + path);
				player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
			} else {
				// Replaces the media host name in the base URL with a fixed address before the
				// path is appended.
				player.setDataSource(AppConfig.getInstance().getBaseUrl().replace("http://www.media-host.example",
						"http://203.0.113.10") + path);
			}

			player.sound = sound;
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// On the last entry outside the repeat modes, playNext only releases the
					// player and calls onStart. Otherwise moveNextAndPlay advances the playlist and
					// starts playback itself.
					if (!playlist.hasNext() && playlist.getRepeatMode() != PlayList.RepeatMode.REPEAT
							&& playlist.getRepeatMode() != PlayList.RepeatMode.SHUFFLE_AND_REPEAT) {
						playNext();
					} else {
						moveNextAndPlay();
					}
				}
			});

			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				public void onPrepared(MediaPlayer mp) {
					trackPlayer.loading = false;
					// Identity check: if the playlist moved on while this player was preparing,
					// the player does not start.
					if (playlist.getCurrent() == trackPlayer.sound) {
						if (trackPlayer.pendingStart) {
							trackPlayer.pendingStart = false;
							play();
						}
					}
				}
			});

			player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

				public void onBufferingUpdate(MediaPlayer mp, int percent) {
					if (listener != null)
						listener.onSeek(percent);
				}
			});

			player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				public boolean onError(MediaPlayer mp, int what, int extra) {
					// MEDIA_ERROR_UNKNOWN ends the track and returns true. For errors with what ==
					// -1, the window opens at the first error and later errors do not move it.
					// Errors at 0, 400 and 800 ms count 1, 2 and 3, and the third aborts playback.
					// Returning false hands the error back to MediaPlayer, which then calls the
					// completion listener.
					if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
						if (listener != null)
							listener.onComplete();
						playNext();
					} else {
						if (what == -1) {
							// abort playback after repeated failures within one second
							long curTime = System.currentTimeMillis();
							if ((curTime - lastErrorTime) > 1000) {
								errorCount = 1;
								lastErrorTime = curTime;
								Logger.warn("PlayerEngineImpl", "PlayerEngineImpl " + errorCount + " fail within FAIL_TIME_FRAME");
							} else {
								errorCount++;
								if (errorCount > 2) {
									Logger.warn("PlayerEngineImpl", "PlayerEngineImpl too many fails, aborting playback");
									if (listener != null)
										listener.onComplete();
									playNext();
									return true;
								}
							}
						}
						return false;
					}
					return true;
				}
			});

			Logger.debug("PlayerEngineImpl", "Player [buffering] " + player.sound.getTitle());
			player.loading = true;
			// loading stays true until onPrepared runs, so in the meantime play() and pause() only
			// set or clear pendingStart.
			player.prepareAsync();
			if (listener != null) {
				Logger.info("PlayerEngineImpl", "mPlayerEngineListener-----------------------------");
				listener.onSoundChanged(playlist.getCurrent());
			}
		} catch (IllegalArgumentException e) {
			// On any setup failure the half-built player is released and null is returned, and the
			// listener is not told.
			e.printStackTrace();
			player.release();
			player = null;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			player.release();
			player = null;
		} catch (IOException e) {
			e.printStackTrace();
			player.release();
			player = null;
		}
		return player;
	}

	@Override
	public void seekTo(int pos) {
		// pos is handed to playlist.skipTo unchanged, then play() plays whichever entry is now
		// current.
		playlist.skipTo(pos);
		play();
	}

	@Override
	public void setPlaylist(PlayList playlist) {
		// An empty list clears the playlist, which turns play() into a no-op. previousPlaylist
		// changes only when a non-empty list is accepted.
		if (!playlist.isEmpty()) {
			previousPlaylist = this.playlist;
			this.playlist = playlist;
		} else {
			this.playlist = null;
		}
	}

	/**
	 * The playlist advances before play() runs, so play() sees the sound mismatch and rebuilds the
	 * player for the new entry.
	 */
	public void moveNextAndPlay() {
		if (playlist != null) {
			playlist.moveNext();
			play();
		}
	}

	@Override
	public void pause() {
		if (currentPlayer != null) {
			// While the player is still preparing, pausing only cancels the pending start, so
			// onPrepared will not start playback.
			if (currentPlayer.loading) {
				currentPlayer.pendingStart = false;
			} else if (currentPlayer.isPlaying()) {
				currentPlayer.pause();
				if (listener != null)
					listener.onPause();
			}
		}
	}

	@Override
	public void play() {
		// Runs only when a playlist exists and either no listener is set or the listener's
		// isLoading() returns true.
		if ((listener == null || listener.isLoading()) && playlist != null) {
			if (currentPlayer == null)
				currentPlayer = createPlayer(playlist.getCurrent());
			// A player left over from a different entry is released and replaced. Entries are
			// matched by object identity.
			if (currentPlayer != null && currentPlayer.sound != playlist.getCurrent()) {
				release();
				currentPlayer = createPlayer(playlist.getCurrent());
			}
			if (currentPlayer != null) {
				if (!currentPlayer.loading) {
					if (!currentPlayer.isPlaying()) {
						Logger.debug("PlayerEngineImpl", "Player [playing] " + currentPlayer.sound.getTitle());
						// Removing the ticker first keeps a single progress loop even when play()
						// is called repeatedly.
						handler.removeCallbacks(progressTicker);
						handler.postDelayed(progressTicker, 1000);
						currentPlayer.start();
					}
				} else {
					// Records the start request so that onPrepared calls play() again once the
					// source is ready.
					currentPlayer.pendingStart = true;
				}
			}
		}
	}

	@Override
	public void playNext() {
		// Does not move the playlist. It stops and frees the player, and onStart leaves the choice
		// of the next sound to the listener.
		release();
		if (listener != null)
			listener.onStart();
	}

	@Override
	public PlayList getPlaylist() {
		return playlist;
	}

	@Override
	public boolean isPlaying() {
		// A loading player counts as not playing, and MediaPlayer.isPlaying is not queried until
		// preparation ends.
		return currentPlayer != null && !currentPlayer.loading && currentPlayer.isPlaying();
	}

	private class TrackPlayer extends MediaPlayer {

		public OnlineSound sound;
		public boolean loading = false;
		public boolean pendingStart = false;

	}
}

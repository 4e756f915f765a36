package com.elteza.babybook;

import com.elteza.babybook.player.PlayerEngineImpl;
import com.elteza.common.base.BaseApplication;
import com.elteza.common.playback.PlayerControl;
import com.elteza.common.playback.PlayerListener;
import com.b.a.b_2;
import com.raizlabs.android.dbflow.config.g;
import com.xsj.crasheye.k;

public class FutApplication extends BaseApplication {

	private static FutApplication instance;
	private PlayerControl player;

	public static FutApplication getInstance2() {
		return instance;
	}

	@Override
	protected void onAppCreate() {

	}

	@Override
	public void onCreate() {
		super.onCreate();
		// instance is assigned before initSdks runs, so getInstance2 returns null only until this
		// line has executed in onCreate.
		instance = this;
		initSdks();
	}

	public void setPlayerListener(PlayerListener l) {
		getPlayer().addListener(l);
	}

	private void initSdks() {
		k.a(this, "CRASHEYE_APP_KEY");// instance crasheye
		g.a(this);// init DBFlow
		b_2.a(false);
	}

	/**
	 * The engine is fetched lazily on the first call, and the same shared instance is kept for
	 * every later call.
	 */
	public PlayerControl getPlayer() {
		if (player == null)
			player = PlayerEngineImpl.getInstance();
		return player;
	}
}

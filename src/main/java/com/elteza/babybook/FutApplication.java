package com.elteza.babybook;

import com.elteza.babybook.player.PlayerEngineImpl;
import com.elteza.common.base.BaseApplication;
import com.elteza.common.playback.PlayerControl;
import com.elteza.common.playback.PlayerListener;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.umeng.analytics.MobclickAgent;
import com.xsj.crasheye.Crasheye;

public class FutApplication extends BaseApplication {

	private static FutApplication instance;
	private PlayerControl player;

	public static FutApplication getInstance() {
		return instance;
	}

	@Override
	protected void onAppCreate() {

	}

	@Override
	public void onCreate() {
		super.onCreate();
		// instance is assigned before initSdks runs, so getInstance returns null only until this
		// line has executed in onCreate.
		instance = this;
		initSdks();
	}

	public void setPlayerListener(PlayerListener l) {
		getPlayer().addListener(l);
	}

	private void initSdks() {
		Crasheye.init(this, "CRASHEYE_APP_KEY");// instance crasheye
		FlowManager.init(this);// init DBFlow
		MobclickAgent.openActivityDurationTrack(false);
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

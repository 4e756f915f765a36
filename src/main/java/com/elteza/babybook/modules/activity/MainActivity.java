/*
 * Hosts the bottom navigation with four tab fragments and a separate play item that drives the
 * application's shared player. initView initialises the DBFlow database and copies natively
 * supplied values into AppConfig. It then styles the navigation, registers the tabs with a
 * FragmentSwitcher and selects the talk tab. loadOnlineData asks the server for an app update and
 * offers a download dialog. Back must be pressed twice within one second to finish, and destroying
 * the activity releases the application's player.
 */
package com.elteza.babybook.modules.activity;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.elteza.babybook.FutApplication;
import com.elteza.babybook.R;
import com.elteza.babybook.data.AppConfig;
import com.elteza.babybook.data.RemoteApi;
import com.elteza.babybook.modules.fragment.index.ListenFragment;
import com.elteza.babybook.modules.fragment.index.MineFragment;
import com.elteza.babybook.modules.fragment.index.SettingFragment;
import com.elteza.babybook.modules.fragment.index.TalkFragment;
import com.elteza.common.base.BaseActivity;
import com.elteza.common.callback.ViewClickListener;
import com.elteza.common.fragment.FragmentSwitcher;
import com.elteza.common.playback.PlayList;
import com.elteza.common.util.ApkUpdater;
import com.elteza.common.util.PackageUtils;
import com.elteza.common.views.bottomnav.BottomNavigationViewEx;
import com.elteza.common.views.dialog.MessageDialog;
import com.elteza.common.views.dialog.ToastUtils;
import com.elteza.http.model.AppUpdate;
import com.elteza.http.log.Logger;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.wlda.zsdt.comm.util.JniUtils;

import io.reactivex.functions.Consumer;

public class MainActivity extends BaseActivity implements FragmentSwitcher.SwitchListener<Integer> {
    @BindView(R.id.bottom_nav)
    BottomNavigationViewEx bottomNav;

    /**
     * -1 means back has not been pressed yet, so the first press always shows the exit toast.
     */
    private long lastBackPressTime = -1;

    private FragmentSwitcher<Integer> navigator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected int initView() {
        /* 初始化数据库 */
        FlowManager.init(this);
        JniUtils jniUtils = new JniUtils();
        // TalkDetailActivity passes this key and IV to CryptoUtils.decrypt, so they must be in
        // AppConfig before any detail screen opens.
        AppConfig.getInstance().setAesKey(jniUtils.getFuture(this));
        AppConfig.getInstance().setAesIv(jniUtils.getParamsFuture(this));
        AppConfig.getInstance().setAuthToken(jniUtils.getAuth(this));
        AppConfig.getInstance().setBaseUrl(jniUtils.getBase(this));

        initBottomNav();

        // Tabs are shown in R.id.lay_container, and switches are reported back through onSwitch,
        // which here does nothing.
        navigator = new FragmentSwitcher<>(this, R.id.lay_container, getSupportFragmentManager(), this);

        // Each tab is keyed by its menu item id, which lets navigator.select(item.getItemId()) in
        // the selection listener find it. The play item is not registered and is handled
        // separately.
        navigator.register(R.id.i_talk, new FragmentSwitcher.Tab<>(TalkFragment.class, R.string.nav_talk))
                .register(R.id.i_listen, new FragmentSwitcher.Tab<>(ListenFragment.class, R.string.nav_listen))
                .register(R.id.i_me, new FragmentSwitcher.Tab<>(MineFragment.class, R.string.nav_me))
                .register(R.id.i_setting, new FragmentSwitcher.Tab<>(SettingFragment.class, R.string.nav_setting));

        // This runs after the tabs are registered because the menu action reaches the selection
        // listener, which calls navigator.select.
        bottomNav.getMenu().performIdentifierAction(R.id.i_talk, 0);
        return 0;
    }

    @Override
    protected int initData() {
        return 0;
    }

    @Override
    protected int loadOnlineData() {
        //检测更新
        RemoteApi.getInstance().checkAppUpdate(bindToLifecycle(), new Consumer<AppUpdate>() {
            @Override
            public void accept(final AppUpdate update) throws Exception {
                // Each time the success callback fires, a cancelable dialog is shown. Confirming
                // downloads and installs from the returned URL and shows a toast; cancelling only
                // logs.
                MessageDialog.create(MainActivity.this)
                        .setTitle(R.string.dlg_title_update)
                        .setMessage(R.string.dlg_title_update_content)
                        .setPositiveButton(R.string.dlg_enter, new ViewClickListener() {
                            @Override
                            public void onClick(View v) {
                                ApkUpdater.downloadAndInstall(MainActivity.this, update.getHttpDownUrl());
                                Logger.log("to download=====>" + update.getHttpDownUrl());
                                ToastUtils.makeToast(MainActivity.this, getResources().getString(R.string.dlg_downloading), true).show();
                            }
                        })
                        .setNegativeButton(R.string.dlg_cancel, new ViewClickListener() {
                            @Override
                            public void onClick(View v) {
                                Logger.log("----->Enter Cancel");
                            }
                        })
                        .setCancelable(true)
                        .show();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Update-check failures are only logged; nothing is shown to the user.
                Logger.log("error=====>" + throwable);
            }
        }, PackageUtils.getPackageName(MainActivity.this), "babybook", PackageUtils.getAppVersionName(MainActivity.this), AppConfig.getInstance().getDeviceName());
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The player comes from FutApplication rather than this activity. Releasing it here ends
        // playback together with this main screen.
        FutApplication.getInstance().getPlayer().release();
        super.onDestroy();
    }

    private void initBottomNav() {
        disableShifting(bottomNav);
        // Only the item at index 2 gets the 48 by 48 icon size, transparent background, grey tint
        // selector and 4 dp margin.
        bottomNav.setIconSize(2, 48.0F, 48.0F);
        bottomNav.setItemBackgroundRes(2, R.color.tran);
        bottomNav.setIconTint(2, getResources().getColorStateList(R.color.selector_item_gray_color));
        bottomNav.setItemMargin(2, BottomNavigationViewEx.dpToPx(this, 4.0F));

        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Returning false for the play item keeps it from showing as selected, so the
                // checked tab does not move. For other items, the result of navigator.select
                // decides.
                boolean toggle = false;
                if (item.getItemId() == R.id.i_play) {
                    // If the player is not playing, it starts only when the playlist is non-empty;
                    // otherwise a toast explains that the list is empty. If it is playing, it
                    // pauses. The icon is updated only when the state actually changes.
                    if (!FutApplication.getInstance().getPlayer().isPlaying()) {
                        PlayList playList = FutApplication.getInstance().getPlayer().getPlaylist();
                        if (playList == null || playList.isEmpty()) {
                            ToastUtils.makeToast(MainActivity.this, getResources().getString(R.string.dlg_list_null), true).show();
                        } else {
                            FutApplication.getInstance().getPlayer().play();
                            updatePlayIcon(true);
                        }
                    } else {
                        FutApplication.getInstance().getPlayer().pause();
                        updatePlayIcon(false);
                    }
                } else {
                    toggle = navigator.select(item.getItemId());
                }
                return toggle;
            }
        });
    }

    @Override
    public void onSwitch(FragmentSwitcher.Tab<Integer> current, FragmentSwitcher.Tab<Integer> prev) {

    }

    /**
     * Turns off label scaling and shifting mode for both the bar and its items.
     */
    private void disableShifting(BottomNavigationViewEx navigation) {
        navigation.setLabelScaleEnabled(false);
        navigation.setShiftingMode(false);
        navigation.setItemShiftingMode(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a first press at time t shows the toast, stores t and consumes the key. A
            // press at t+800 ms is within 1000 ms, so finish runs. A press at t+1500 ms is over
            // the limit, so the toast shows again and the stored time resets.
            if (lastBackPressTime == -1
                    || System.currentTimeMillis() - lastBackPressTime > 1000) {
                ToastUtils.makeToast(this, getResources().getString(R.string.dlg_exit), true).show();
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                // After finish, the event still passes on to super.onKeyDown.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 更新播放按钮图标
     */
    public void updatePlayIcon(boolean playing) {
        // Callers pass true right after play and false right after pause, so the icon shows the
        // action the next tap will take.
        MenuItem menuItem = bottomNav.getMenu().findItem(R.id.i_play);

        if (playing) {
            menuItem.setIcon(R.drawable.ic_pause_48dp);
        } else {
            menuItem.setIcon(R.drawable.ic_play_48dp);
        }
    }
}

/*
 * Runs the settings screen: a background-music switch, version and cache readouts, a push toggle
 * and sign-out. initView binds the music service and then fills each control from its current
 * state. onClick handles the four rows, and each row refreshes the view it changes. The music
 * choice is kept in SPU as "1" or "0" and is played through the binder that BaseApplication holds,
 * which may not be connected yet.
 */
package com.torbeto.fragment.personal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.torbeto.R;
import com.torbeto.base.BaseApplication;
import com.torbeto.base.BaseFragment;
import com.torbeto.entity.personal.manager.PersonalSetInfo;
import com.torbeto.serve.BGMService;
import com.torbeto.util.SPU;
import com.torbeto.util.UpdateManager;
import com.torbeto.util.personal.CacheManager;
import com.torbeto.widget.Tip;

/**
 * 系统设置：背景音乐、检查更新、清除缓存、推送开关、退出登录
 */
public class PSettingFragment extends BaseFragment {
    @BindView(R.id.personal_system_sound_swc)
    Switch personalSystemSoundSwc;
    @BindView(R.id.personal_system_update_rl)
    RelativeLayout personalSystemUpdateRl;
    @BindView(R.id.personal_system_cache_rl)
    RelativeLayout personalSystemCacheRl;
    @BindView(R.id.personal_system_push_swc)
    ImageView personalSystemPushSwc;
    @BindView(R.id.personal_system_push_rl)
    RelativeLayout personalSystemPushRl;
    @BindView(R.id.personal_system_exit_tv)
    TextView personalSystemExitTv;
    @BindView(R.id.personal_system_update_tv)
    TextView personalSystemUpdateTv;
    @BindView(R.id.personal_system_cache_tv)
    TextView personalSystemCacheTv;

    // SPU的IsPlay：背景音乐开为"1"
    private static final String PLAY_ON = "1";
    private static final String PLAY_OFF = "0";

    /**
     * Application context, taken in initView so that the service binding and stored settings do
     * not hold on to the hosting activity.
     */
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_setting;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // This must come first in initView, because every later step uses context. getContext is
        // only non-null while the fragment is attached.
        context = getContext().getApplicationContext();
        // 绑定背景音乐服务，连接保存在BaseApplication中
        context.bindService(new Intent(context, BGMService.class), BaseApplication.getServiceConnection(), Context.BIND_AUTO_CREATE);
        // Any stored value other than "1", null included, shows the switch as off.
        personalSystemSoundSwc.setChecked(PLAY_ON.equals(SPU.getInstance().getIsPlayResult(context)));
        personalSystemSoundSwc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The choice is saved before the binder is looked up, so it is kept even when the
                // service is not connected yet. In that case the binder is null and playback does
                // not change right now.
                SPU.getInstance().setIsPlayResult(context, isChecked ? PLAY_ON : PLAY_OFF);
                BGMService.BGMBinder binder = BaseApplication.getBGMBinder();
                if (binder != null) {
                    if (isChecked) {
                        binder.play();
                    } else {
                        binder.pause();
                    }
                }
            }
        });
        try {
            personalSystemUpdateTv.setText(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version text keeps its layout default.
            e.printStackTrace();
        }
        personalSystemCacheTv.setText(CacheManager.getTotalCacheSize(context));
        setPushImage();
    }

    private void setPushImage() {
        // The icon follows the push state read from JPush each time, not a flag kept in this
        // fragment.
        personalSystemPushSwc.setImageResource(JPushInterface.isPushStopped(context) ? R.drawable.off : R.drawable.on);
    }

    @OnClick({R.id.personal_system_update_rl, R.id.personal_system_cache_rl, R.id.personal_system_push_rl, R.id.personal_system_exit_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            // 检查更新
            case R.id.personal_system_update_rl:
                new UpdateManager(getActivity()).checkUpdate();
                break;
            // 清除缓存
            case R.id.personal_system_cache_rl:
                CacheManager.clearAllCache(context);
                // The size is read again after clearing, so the label shows whatever is actually
                // left rather than an assumed zero.
                personalSystemCacheTv.setText(CacheManager.getTotalCacheSize(context));
                Tip.show(context, "缓存已清除");
                break;
            // 推送开关
            case R.id.personal_system_push_rl:
                if (JPushInterface.isPushStopped(context)) {
                    JPushInterface.resumePush(context);
                } else {
                    JPushInterface.stopPush(context);
                }
                // The state is read back from JPush after the toggle, so the icon shows what
                // actually took effect.
                setPushImage();
                break;
            // 退出登录
            case R.id.personal_system_exit_tv:
                // Login data is cleared and the activity closed only when exit reports success.
                // Otherwise the user stays signed in on this screen.
                if (PersonalSetInfo.getInstance().exit(context)) {
                    SPU.clearLoginInfo(context);
                    getHoldingActivity().finish();
                }
                break;
        }
    }
}

/*
 * Plays a raw audio resource in a loop at reduced volume from a bound service. onCreate prepares
 * the player, and clients control it through the BGMBinder returned by onBind. onDestroy releases
 * the player. After the player reference is cleared, each binder method does nothing or reports
 * not playing.
 */
package com.torbeto.serve;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.torbeto.R;

/**
 * function: 播放音乐用的Service类
 */
public class BGMService extends Service {

    private BGMBinder mBinder = new BGMBinder();
    private MediaPlayer mMediaPlayer;


    @Override
    public void onCreate() {
        super.onCreate();

        // MediaPlayer.create returns an already prepared player, so play() can call start()
        // without a separate prepare step.
        mMediaPlayer = MediaPlayer.create(this, R.raw.kongfu);
        //设置是否循环播放
        mMediaPlayer.setLooping(true);
        //设置播放音量
        mMediaPlayer.setVolume(0.3f, 0.3f);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mMediaPlayer!=null){
            mMediaPlayer.release();
            mMediaPlayer = null;
            // The binder is also cleared, so any later onBind returns null.
            mBinder = null;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }


    public class BGMBinder extends Binder {

        public void play() {
            if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
            }
        }

        public void pause() {
            // The isPlaying guard makes pause a no-op when already paused.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }

        public void reset() {
            // Reset is only allowed while stopped. Afterwards the player is back in the idle state
            // and needs a data source and prepare before start can succeed again.
            if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                mMediaPlayer.reset();
            }
        }

        public boolean isPlaying() {
            return mMediaPlayer!=null&&mMediaPlayer.isPlaying();
        }

        public boolean isMediaPlayerNull(){
            return mMediaPlayer==null;
        }

        public void closeMediaPlayer(){
            if (mMediaPlayer != null) {
                // Only the references are dropped here; the player is not released, and
                // isMediaPlayerNull then returns true.
                mMediaPlayer = null;
                mBinder = null;
            }
        }
    }


}

/*
 * Plays short game sound effects from one shared SoundPool, with at most one of its own streams
 * playing at a time. getInstance gives the single, lazily created player. init must run before
 * play or stop, because only init creates the pool. play stops the previous stream before starting
 * the next.
 */
package com.velnolix.masterleague.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.velnolix.masterleague.R;

/**
 * 音频播放
 */

public class SoundPlayer {

    private static SoundPlayer instance;

    private SoundPool soundPool;
    private int streamId;

    private SoundPlayer() {

    }

    public static SoundPlayer getInstance() {
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_SYSTEM);
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(20)
                    .setAudioAttributes(attrBuilder.build())
                    .build();
        } else {
            soundPool = new SoundPool(20, AudioManager.STREAM_SYSTEM, 5);
        }
        // Loading is asynchronous and the returned sound ids aren't kept here; play receives an id
        // from the caller, and a sound played before its load finishes yields stream id 0.
        soundPool.load(context, R.raw.overpass_ready, 1);//过关倒计时开始
        soundPool.load(context, R.raw.click_pass, 1);//点击一题
        soundPool.load(context, R.raw.overpass_success, 1);//过关成功
        soundPool.load(context, R.raw.overpass_failed, 1);//过关失败
        soundPool.load(context, R.raw.upgrade, 1);//升级
        soundPool.load(context, R.raw.enter_ranking, 1);//进入排行榜
    }


    public void play(int soundId) {
        stop();
        streamId = soundPool.play(soundId, 1, 1, 0, 0, 1);
    }

    public void stop() {
        // streamId is 0 before the first play and after a failed play, and then there is nothing
        // to stop.
        if (streamId != 0) {
            soundPool.stop(streamId);
        }
    }
}

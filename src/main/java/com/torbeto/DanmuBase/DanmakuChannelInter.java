package com.torbeto.DanmuBase;

public interface DanmakuChannelInter {
    /**
     * Interface fields are implicitly static final, so this is always null.
     */
    final DanmakuEntity mEntity = null;

    /**
     * When all data is ready, this method can be called for the specific danmaku layout to initialize the danmaku, setup animator, add index and so on;
     */
    void startAnimation();

}

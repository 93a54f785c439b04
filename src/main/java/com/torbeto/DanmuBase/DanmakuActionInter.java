package com.torbeto.DanmuBase;

/**
 * Container contract; pollDanmu removes only the first entry, never an arbitrary one.
 */
public interface DanmakuActionInter
{
    /**
     * add danmaku to the container
     *
     * @param entity data contain data(text etc.)
     */
    void addDanmu(DanmakuEntity entity);

    /**
     * remove the first danmaku in container
     */
    void pollDanmu();
}

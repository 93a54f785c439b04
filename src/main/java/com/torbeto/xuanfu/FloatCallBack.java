package com.torbeto.xuanfu;

/**
 * <pre>
 *     desc   : FloatManager interface to callback
 * </pre>
 */

public interface FloatCallBack {


    /**
     * float window is shown
     */
    void show();

    /**
     * float window is hidden
     */
    void hide();


    /**
     * sets the obtained number shown on the float window
     */
    void setObtainNumber(int num);


    /**
     * Takes no value, unlike setObtainNumber; the size of the step is left to the implementer.
     */
    void addObtainNumer();

    void guideUser(int day);
}

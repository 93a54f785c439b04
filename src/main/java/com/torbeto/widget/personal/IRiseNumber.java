/*
 * Takes a target number, duration and end listener, then starts the counting animation.
 */
package com.torbeto.widget.personal;

/*
 * 数据滚动效果
 * */
public interface IRiseNumber {

    void start();

    void withNumber(float number);

    void withNumber(int number);

    void setDuration(long duration);

    void setOnEndListener(RiseNumberTextView.EndListener callback);
}

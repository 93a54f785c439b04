package com.torbeto.util;

/**
 * Description：辅助接口,用于显示不同的View的状态
 */

public interface TipsHelper {


    /**
     * 显示加载中
     *
     * @param pullToRefresh 是否下拉刷新
     */
    void showLoading(boolean pullToRefresh);

    /**
     * 隐藏加载中
     */
    void hideLoading();

    /**
     * 显示错误
     *
     * @param pullToRefresh 是否 下拉刷新
     * @param e             异常信息
     */
    void showError(boolean pullToRefresh, Throwable e);

    /**
     * 隐藏错误
     */
    void hideError();


    /**
     * 显示数据为空
     */
    void showEmpty();

    /**
     * 隐藏数据为空
     */
    void hideEmpty();


    /**
     * 显示加载更多
     */
    void showHasMore();

    /**
     * 隐藏加载更多
     */
    void hideHasMore();

}

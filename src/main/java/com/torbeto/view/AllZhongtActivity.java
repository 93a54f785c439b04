package com.torbeto.view;

/**
 * 全部中奖：与历史中奖相同的开奖结果列表（GetLottoResults），同一布局与绑定，点击进入开奖公告
 */
public class AllZhongtActivity extends LiShiZhongJiangActivity {
}

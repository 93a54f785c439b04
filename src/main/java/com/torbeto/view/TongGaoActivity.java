/*
 * Reuses the parent screen, only setting its own title and passing the intent's id to loadNews.
 */
package com.torbeto.view;

/**
 * 开奖公告：按extra "id"取公告内容（GetNewsDetail nid=id）
 */
public class TongGaoActivity extends QustionsActivity {

    @Override
    protected void load() {
        mTitle.setText("开奖公告");
        loadNews(getIntent().getStringExtra("id"));
    }
}

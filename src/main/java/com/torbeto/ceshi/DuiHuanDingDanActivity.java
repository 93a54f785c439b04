/*
 * Activity that only inflates the activity_dui_huan_ding_dan layout when created; it keeps no
 * state and sets no listeners.
 */
package com.torbeto.ceshi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.torbeto.R;

public class DuiHuanDingDanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dui_huan_ding_dan);
    }
}

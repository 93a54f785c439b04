/*
 * Gives each picker screen a title bar in the current theme's colours, with a back label that
 * behaves like the system back key; subclasses call initTitleBar after setContentView, because it
 * looks up the bar's views.
 */
package com.ez.gallery;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.torbeto.R;

/**
 * Base of the picker's screens: the title bar in the ThemeConfig's colours with its back button.
 */
abstract class BaseGalleryActivity extends Activity {

    protected ThemeConfig getThemeConfig() {
        CoreConfig core = Picseler.getCoreConfig();
        // Falls back to the builder's default colours when the picker was never initialised, so a
        // screen opened before init can still draw.
        return core != null ? core.getThemeConfig() : new ThemeConfig.Builder().build();
    }

    protected void initTitleBar(int titleRes) {
        ThemeConfig theme = getThemeConfig();
        findViewById(R.id.gallery_title_bar).setBackgroundColor(theme.getTitleBarBgColor());
        TextView title = (TextView) findViewById(R.id.gallery_title);
        title.setText(titleRes);
        title.setTextColor(theme.getTitleBarTextColor());
        TextView back = (TextView) findViewById(R.id.gallery_back);
        back.setTextColor(theme.getTitleBarIconColor());
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The light-status-bar flag exists only from Android M, so older devices keep their light
        // icons.
        if (theme.isDarkStatus() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}

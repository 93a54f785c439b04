package com.torbeto.base;

import android.content.Intent;
import android.os.Bundle;

/**
 * An activity that only hosts fragments: it sets its layout, reads its intent and shows the first
 * fragment; the fragments move on with addFragment/removeFragment.
 */
public abstract class AppActivity extends BaseActivity {

    protected abstract int setContentViewId();

    protected abstract int setFragmentContentId();

    protected abstract BaseFragment getFirstFragment();

    /**
     * Called with the launching intent before the first fragment is chosen.
     */
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected int getContentViewId() {
        return setContentViewId();
    }

    @Override
    protected int getFragmentContentId() {
        return setFragmentContentId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setContentViewId());
        if (getIntent() != null) {
            handleIntent(getIntent());
        }
        // After a restore the fragment manager already holds the fragments.
        if (getSupportFragmentManager().getFragments().isEmpty()) {
            addFragment(getFirstFragment());
        }
    }

    @Override
    public void onBackPressed() {
        // The last fragment is not popped into an empty screen: the activity closes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}

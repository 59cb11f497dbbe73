package com.fenritro.emqapp2.ui.tutorial;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.login.OobeStepFragment;
import app.sendmoney.base.SessionAwareActivity;
import app.util.SharePrefsUtil;

import com.fenritro.emqapp.R;

/**
 * First-run intro started by EntryActivity2 with request 8050. It shows OobeStepFragment for steps
 * 1 to 3; finishing or skipping marks the intro as seen and returns RESULT_OK.
 */
public class OobeActivity extends SessionAwareActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        if (savedInstanceState == null) {
            goToStep(1);
        }
    }

    /**
     * Shows the given step (1 to 3) in place of the current one.
     */
    public void goToStep(int step) {
        Fragment fragment = new OobeStepFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_OOBE_NEXT_STEP", step);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framelayout_containter, fragment, OobeStepFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Marks the intro as seen, so EntryActivity2 goes straight to sign-in next time.
     */
    public void finishTutorial() {
        SharePrefsUtil.getInstance(this).preferences.edit().putBoolean("key_oobe_displayed", true).apply();
        setResult(RESULT_OK);
        finish();
    }

    // Back skips the intro, as the skip button does.
    @Override
    public void onBackPressed() {
        finishTutorial();
    }
}

/*
 * Shows a splash screen for a fixed number of seconds, then opens PrivacyPolicyTermsActivity and
 * finishes. initData puts an AdmobNativeAdFragment in the content frame, hides the header, starts
 * a Titanic text animation, starts the countdown bar and schedules the delayed navigation. The
 * countdownActive flag is shared by the bar's tap handler, the delayed runnable and onDestroy, and
 * it decides whether the delayed run still navigates.
 */
package com.midelix.cleangod.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.activity.base.AbstractActivity;
import com.midelix.cleangod.fragment.AdmobNativeAdFragment;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.view.CountDownProgressBar;
import com.romainpiel.titanic.library.Titanic;
import com.romainpiel.titanic.library.TitanicTextView;

public class SplashActivity extends AbstractActivity {


    @BindView(R.id.cpbCountDown)
    CountDownProgressBar cpbCountDown;

    @BindView(R.id.fl_content)
    FrameLayout flContent;

    @BindView(2131296916)
    View layHead;

    @BindView(2131297342)
    Toolbar toolbar;

    @BindView(R.id.tvTitanic)
    TitanicTextView tvTitanic;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    private Fragment fragment;

    private Titanic titanicHelper;

    /**
     * Seconds used for both the bar and the delay: 5 gives a 5 * 1000 = 5000 ms bar countdown and
     * navigateAfterDelay(5).
     */
    int countdownSeconds=5;
    /**
     * Starts true, so the scheduled run navigates unless a tap or onDestroy clears it first.
     */
    boolean countdownActive=true;


    @Override
    public Fragment getCurrentFragment() {
        return fragment;
    }


    private void unsubscribeAll() {
        // A tap navigates at once and clears countdownActive, so the runnable from
        // navigateAfterDelay, still posted, does not navigate a second time.
        AppUtils.setThrottledClickListener(cpbCountDown,new Runnable() {
            @Override
            public void run() {
                setCountdownActive(false);
                subscribeFinishEvent();
            }
        });
        // The finish listener is empty, so navigation at the end comes only from the runnable
        // scheduled in navigateAfterDelay.
        cpbCountDown.startCountDown(countdownSeconds*1000, new CountDownProgressBar.OnCountDownListener() {
            @Override
            public void onFinish() {

            }
        });
    }



    private void subscribeFinishEvent() {
        AppUtils.startActivity(this, PrivacyPolicyTermsActivity.class);
        finish();
    }


    private void startTitanicAnimation() {
        // Any exception from the animation is printed and swallowed, and the splash carries on
        // without it. titanicHelper may then be set or still null, which stopTitanicAnimation
        // checks.
        try {
            titanicHelper = new Titanic();
            titanicHelper.start(tvTitanic);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showAdFragment() {
        Fragment fragment = new AdmobNativeAdFragment();
        setCurrentFragment(fragment);
        AppUtils.replaceFragment(this, R.id.fl_content, fragment);
    }

    private void stopTitanicAnimation() {
        try {
            if (titanicHelper != null) {
                titanicHelper.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void isFeatureEnabled() {
        navigateAfterDelay(countdownSeconds);
    }

    @Override
    protected void initData() {
        showAdFragment();
        layHead.setVisibility(View.GONE);
        startTitanicAnimation();
        unsubscribeAll();
        isFeatureEnabled();

    }

    @Override
    protected void onDestroy() {
        // A splash left before the countdown ends opens nothing: the delayed run checks the flag.
        countdownActive = false;
        stopTitanicAnimation();
        super.onDestroy();

    }

    /**
     * Writes the flag and sets the bar's enabled state to its opposite, so false (after a tap)
     * enables the bar and true disables it. Returns the value passed in.
     */
    public synchronized boolean setCountdownActive(boolean enabled) {
        this.countdownActive = enabled;
        setCountDownEnabled(!enabled);
        return enabled;
    }
    public synchronized void setCountDownEnabled(boolean enabled){
        cpbCountDown.setEnabled(enabled);
    }


    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected int getLayoutId() {
        return 2131492903;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void setCurrentFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Hands the seconds straight to AppHelper.runDelayed. The runnable navigates only while
     * countdownActive is true, and setting it true again disables the bar before leaving.
     * Exceptions in the run are printed, not thrown.
     */
    private void navigateAfterDelay(int delayInSeconds) {
        AppHelper.runDelayed(delayInSeconds, new Runnable() {
            @Override
            public void run() {
                try {
                    if (!countdownActive) {
                        return;
                    }
                    setCountdownActive(true);
                    subscribeFinishEvent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}

/*
 * Launch screen that shows a GDT splash ad when the "is_openscreen" preference is "1" and
 * otherwise moves straight on. After the ad is dismissed or fails to load, navigateToMainWhenNoAd
 * asks the presenter to try auto-login, and if that returns false it opens main after the
 * presenter's splash delay. navigateAfterDelay, a LoginView callback, picks the post-login screen
 * or main. isActive tracks whether the activity is in the foreground, so an ad dismissed while
 * paused defers navigation to onResume. Back and Home keys are swallowed.
 */
package com.zc.base.ui.splash.activity;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.zc.base.AdConfig;
import com.zc.base.R;
import com.zc.base.base.BaseActivity;
import com.zc.base.data.prefs.PrefsUtils;
import com.zc.base.presenter.contract.LoginView;
import com.zc.base.presenter.LoginPresenter;
import com.zc.base.thirdplatform.App;
import com.zc.base.utils.ActivityJumper;

import javax.inject.Inject;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity<LoginPresenter> implements SplashADListener, LoginView {

    @BindView(R.id.splash_container)
    ViewGroup container;
    @BindView(R.id.skip_view)
    TextView skipView;
    @BindView(R.id.splash_holder)
    ImageView splashHolder;

    private SplashAD splashAD;
    /**
     * False while paused. handleResume sets it to true while paused to mark that navigation is
     * pending for the next onResume.
     */
    public boolean isActive = false;

    /**
     * Injected separately from the base class presenter; all calls in this class go through this
     * field.
     */
    @Inject
    LoginPresenter presenter;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initEventAndData() {
        presenter.initData();

        //获取GDT开屏的配置
        if ("1".equals(PrefsUtils.getString(SplashActivity.this, "is_openscreen"))) {
            loadSplashAd(SplashActivity.this, container, skipView, AdConfig.getAppId(),
                    AdConfig.getSplashPosId(), this, 0);
        } else { //隐藏开屏
            navigateToMainWhenNoAd();
        }
    }

    @Override
    public void showError(String msg) {

    }

    public void navigateToMainWhenNoAd() {
        // A true return means auto-login took over, so navigation is left to the presenter and its
        // navigateAfterDelay callback.
        if (!presenter.tryAutoLogin()) {
            navigateToMainDelayed();
        }
    }

    private void navigateToMainDelayed() {
        App.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityJumper.jumpToMain(SplashActivity.this);
                finish();
            }
        }, presenter.getSplashDelay());
    }


    private void loadSplashAd(Activity splashactivity, ViewGroup container, View skipContainer, String appId, String posId,
                              SplashADListener adListener, int fetchDelay) {
        // Only construction happens here; the SDK reports back through this activity's
        // SplashADListener methods.
        splashAD = new SplashAD(splashactivity, container, skipContainer, appId, posId, adListener, fetchDelay);
    }

    @Override
    public void onADPresent() {
        // INVISIBLE hides the placeholder while keeping its space, so the ad layout does not
        // shift.
        splashHolder.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // Rounds to whole seconds. For example, 2400 ms becomes 2.4 and rounds to "点击跳过 2".
        skipView.setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));
    }

    @Override
    public void onADDismissed() {
        handleResume();
    }

    @Override
    public void onNoAD(AdError error) {
        Log.e("onNoAD: ", "onNoAD: " + error.getErrorMsg() + error.getErrorCode());
        navigateToMainWhenNoAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True here only if handleResume ran while the activity was paused, that is, the ad was
        // dismissed in the background. The second handleResume call then navigates because the
        // flag is already true.
        if (isActive) {
            handleResume();
        }
        isActive = true;
    }

    private void handleResume() {
        // In the foreground it navigates now; in the background it only sets the flag for onResume
        // to act on.
        if (isActive) {
            navigateToMainWhenNoAd();
        } else {
            isActive = true;
        }
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdPresented() {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onSplashError() {
    }

    @Override
    public void navigateAfterDelay(int type, boolean isActive) {
        App.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    if (isActive) {
                        ActivityJumper.jumpAfterLogin(SplashActivity.this);
                        finish();
                    }
                } else {
                    ActivityJumper.jumpToMain(SplashActivity.this);
                    finish();
                }
            }
        }, presenter.getSplashDelay());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the user cannot leave the splash this way.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

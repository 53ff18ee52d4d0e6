/*
 * Runs a phone login screen. The user enters a number and a code, must keep the agreement box
 * ticked, can pick an area code, and asks LoginPresenter to send a code or log in. When the
 * presenter calls onCodeSent, a once-per-second countdown disables the send button and saves its
 * end time and the number in PrefsUtils, so restoreCountdown can resume it when the screen is
 * rebuilt. Subclasses supply the layout and login button text through getLayout and getButtonText.
 */
package com.zc.base.ui.login.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zc.base.R;
import com.zc.base.base.BaseActivity;
import com.zc.base.data.prefs.PrefsUtils;
import com.zc.base.presenter.LoginPresenter;
import com.zc.base.presenter.view.LoginView;
import com.zc.base.utils.ToastUtils;
import com.zc.base.widget.dialog.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class PhoneLoginActivity extends BaseActivity<LoginPresenter> implements LoginView {


    @Inject LoginPresenter presenter;
    @BindView(R.id.pl_et_tel) EditText pl_et_tel;
    @BindView(R.id.iv_check) ImageView iv_check;

    @BindView(R.id.pl_et_psw) EditText pl_et_psw;

    @BindView(R.id.pl_btn_send) Button pl_btn_send;
    @BindView(R.id.btn_login) Button btn_login;
    @BindView(R.id.tv_agree) TextView tv_agree;
    @BindView(R.id.tv_content) TextView tv_content;
    @BindView(R.id.tv_urlencode) TextView tv_urlencode;
    private int countdown;
    private LoadingDialog loadingDialog;
    private String phoneNumber;
    /**
     * Counts down once per timer tick and is shown on the send button until it reaches zero.
     */
    private int remainingSeconds;
    private TimerTask countdownTask;
    private Timer countdownTimer;
    private final int maxCountdown = 60;
    /**
     * True from startCountdown until the last tick. While it is set, typing a number does not
     * re-enable the send button.
     */
    private Boolean counting = false;
    /**
     * Starts true to match the checked image that setupViews sets. It gates sending codes, logging
     * in and WeChat login.
     */
    boolean agreed = true;

    /**
     * Looked up in setupViews rather than bound, so it is null until then; onActivityResult checks
     * for that.
     */
    private TextView areaText;


    @Override
    protected int getLayout() {
        return 0;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override protected void initEventAndData() {
        // restoreCountdown must run after setupViews. Otherwise setupViews could re-enable the
        // send button in the middle of a resumed countdown.
        setupViews();
        restoreCountdown();
        onInitData();
    }

    protected void onInitData() {

    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override public void showError(String s) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 12 is the country picker opened from areaText. Its code goes to tv_urlencode,
        // which chooses how codes are sent, and its name goes to areaText.
        switch (requestCode) {
            // country picked
            case 12:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String name = bundle.getString("countryName");
                    String code = bundle.getString("countryNumber");

                    if (tv_urlencode != null) {
                        tv_urlencode.setText(code);
                    }

                    if (areaText != null) {
                        areaText.setText(name);
                    }
                }
                break;
            default:
                break;
        }
        // Every result, including request 12, is also passed to the presenter before the base
        // class handles it.
        presenter.handleActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoginSuccess() {

    }

    @Override public void onCodeSent() {
        startCountdown(maxCountdown);
    }

    @Override public void onStatusChanged(int status, boolean isRegister) {
    }

    @Override public void onRequestFinished() {
        dismissLoading();
    }

    // Actions
    public void setupViews() {

        iv_check.setImageResource(R.drawable.login_chb_sel);
        iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreed = !agreed;
                iv_check.setImageResource(agreed ? R.drawable.login_chb_sel : R.drawable.login_chb_bg);
            }
        });
        tv_content.setText("©SampleClawGame");
        tv_agree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Fills in the number that startCountdown saved. With none saved, the send button starts
        // disabled and focus goes to the phone field.
        String saved = PrefsUtils.getString(this, "mobileNumber");
        if (saved == null || pl_et_tel.getText() == null) {
            pl_btn_send.setEnabled(false);
            pl_et_tel.requestFocus();
            pl_et_psw.clearFocus();
        } else {
            pl_et_tel.setText(saved);
            if (saved.length() < 1 || !isValidPhone(saved.trim())) {
                pl_btn_send.setEnabled(false);
            } else {
                pl_btn_send.setEnabled(true);
            }
        }

        // Puts the cursor at the end of the filled-in number.
        if (pl_et_tel.getText() instanceof Spannable) {
            Spannable text = (Spannable) pl_et_tel.getText();
            Selection.setSelection(text, pl_et_tel.getText().length());
        }

        pl_btn_send.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!agreed) {
                    ToastUtils.show(PhoneLoginActivity.this, "请同意用户协议与隐私条款");
                    return;
                }
                // +86 uses plain sendCode, and any other area code is passed to sendCodeWithArea.
                // The number is kept so startCountdown can save it.
                if(tv_urlencode.getText().equals("+86")){
                    presenter.sendCode(PhoneLoginActivity.this, pl_et_tel.getText().toString());

                }else{
                    presenter.sendCodeWithArea(PhoneLoginActivity.this, pl_et_tel.getText().toString(),tv_urlencode. getText().toString());

                }
                phoneNumber = pl_et_tel.getText().toString();

            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty number, empty password, then agreement. Only when all
                // pass is the keyboard closed and the loading dialog shown. The dialog stays until
                // onRequestFinished.
                if (TextUtils.isEmpty(pl_et_tel.getText())) {
                    ToastUtils.show(PhoneLoginActivity.this, getString(R.string.tip_input_telnum));
                } else if (TextUtils.isEmpty(pl_et_tel.getText().toString())
                        || TextUtils.isEmpty(pl_et_psw.getText().toString())) {
                    ToastUtils.show(PhoneLoginActivity.this, getString(R.string.tip_input_psw));
                } else if (!agreed) {
                    ToastUtils.show(PhoneLoginActivity.this, "请同意用户协议与隐私条款");
                } else {
                    closeSoftKeyboard(PhoneLoginActivity.this);
                    showLoading();
                    presenter.login(PhoneLoginActivity.this, pl_et_tel.getText().toString(), pl_et_psw.getText().toString(),tv_urlencode.getText().toString());
                }
            }
        });

        pl_et_tel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With +86 the send button needs exactly 11 characters, and other area codes need
                // at least one. Either way it is enabled only when no countdown runs, so typing
                // the 11th digit mid-countdown leaves it disabled.
                if(tv_urlencode.getText().toString().equals("+86")){
                    if (s.length() == 11 && isValidPhone(s.toString())) {
                        if (!counting) {
                            pl_btn_send.setEnabled(true);
                        }
                    } else {
                        pl_btn_send.setEnabled(false);
                    }
                }else{
                    if (s.length() < 1 || !isValidPhone(s.toString())) {
                        pl_btn_send.setEnabled(false);
                    } else {
                        if (!counting) {
                            pl_btn_send.setEnabled(true);
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        areaText = findViewById(R.id.pl_tv_area);
        // The area-code list answers through request 12.
        areaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(PhoneLoginActivity.this, CountryActivity.class), 12);
            }
        });

        btn_login.setText(getButtonText());
    }

    public void restoreCountdown() {
        // The saved value is an end time in epoch seconds. For example, end 1000 and now 955 give
        // cd 45, and a 45-second countdown resumes. An expired end or a gap of 60 or more starts
        // nothing.
        Long time = PrefsUtils.getLong(this, "countdown");

        if (time != null && time > System.currentTimeMillis() / 1000) {
            int cd = (int) (time - System.currentTimeMillis() / 1000);

            if (cd > 0 && cd < maxCountdown) {
                countdown = cd;
                startCountdown(countdown > 0 ? countdown : maxCountdown);
            }
        }
    }

    protected String getButtonText(){
        return "";
    }


    public void startCountdown(int countdown) {
        if (pl_et_psw != null) pl_et_psw.requestFocus();
        if (pl_et_tel != null) pl_et_tel.clearFocus();
        pl_btn_send.setEnabled(false);
        counting = true;
        // A count of zero or less falls back to 60.
        remainingSeconds = countdown > 0 ? countdown : maxCountdown;
        // Saves the end time in epoch seconds for restoreCountdown, and the number for setupViews
        // to fill in.
        PrefsUtils.putLong(this, "countdown", System.currentTimeMillis() / 1000 + countdown);
        if (phoneNumber != null) PrefsUtils.putString(this, "mobileNumber", phoneNumber);
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override public void run() {
                if (PhoneLoginActivity.this != null) {
                    // Timer ticks run on a background thread, so each tick moves to the UI thread
                    // before touching views.
                    PhoneLoginActivity.this.runOnUiThread(new Runnable() {
                        @Override public void run() {
                            // For 60, the first tick shows 60s at once and later ticks count down
                            // to 1s. The tick that finds 0 restores the label and clears counting.
                            // It re-enables sending if isValidPhone passes and cancels the task
                            // and timer.
                            if (remainingSeconds <= 0) {
                                if (isValidPhone(pl_et_tel.getText().toString())) {
                                    pl_btn_send.setEnabled(true);
                                }
                                pl_btn_send.setText(R.string.btn_txt_obtain_vercode);
                                counting = false;
                                countdownTask.cancel();
                                countdownTimer.cancel();
                            } else {
                                pl_btn_send.setText(remainingSeconds + "s");
                            }
                            remainingSeconds--;
                        }
                    });
                }
            }
        };
        // 实现倒计时
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    private boolean isValidPhone(String phone) {
        return true;
    }

    public void showLoading() {
        // Each call makes a new dialog that cannot be cancelled, and dismissLoading closes only
        // the latest one.
        loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    public void dismissLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override public void onDestroy() {
        dismissLoading();
        // Cancels the timer so no more ticks are scheduled for the destroyed activity.
        if (countdownTask != null) countdownTask.cancel();
        if (countdownTimer != null) countdownTimer.cancel();
        super.onDestroy();
    }
}

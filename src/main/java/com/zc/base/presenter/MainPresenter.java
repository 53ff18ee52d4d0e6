/*
 * Drives the home screen. It reads cached banners, notices, type lists and activities from the
 * data manager, and shows a home notice dialog whose button opens an invite screen, a live room or
 * a web page. It also runs the daily sign-in flow: loadSignInfo fetches the sign state and, on
 * status 1, calls showSignDialog. That method builds a seven-slot dialog, records the current
 * slot's views in fields and, on OK, posts the sign request, writes the returned diamond count
 * into the stored UserInfo and plays the slot animation. Each sign and sign-info subscription is
 * kept in a list so detachView can unsubscribe whatever is still running.
 */
package com.zc.base.presenter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zc.base.AdConfig;
import com.zc.base.R;
import com.zc.base.api.ApiService;
import com.zc.base.base.BasePresenter;
import com.zc.base.bean.MainNotice;
import com.zc.base.bean.NewActivity;
import com.zc.base.bean.Notice;
import com.zc.base.bean.SignBean;
import com.zc.base.bean.Status;
import com.zc.base.bean.TypeListBean;
import com.zc.base.bean.login.UserInfo;
import com.zc.base.bean.relam.Session;
import com.zc.base.data.DataManager;
import com.zc.base.data.prefs.PrefsUtils;
import com.zc.base.presenter.contract.main.MainView;
import com.zc.base.injector.ActivityScope;
import com.zc.base.thirdplatform.App;
import com.zc.base.thirdplatform.gson.GsonManager;
import com.zc.base.ui.InviteActivity;
import com.zc.base.ui.LiveRoomActivity;
import com.zc.base.ui.home.MainActivity;
import com.zc.base.ui.webview.activity.WebViewActivity;
import com.zc.base.utils.AnimationManager;
import com.zc.base.utils.AnimationManager.AnimationHelper;
import com.zc.base.utils.DensityUtils;
import com.zc.base.utils.ToastUtils;
import com.zc.base.widget.TTFTextView;
import com.zc.base.widget.dialog.LoadingDialog;
import com.zhanyou.three.glide.ThreeImageLoader;

import io.realm.Realm;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

@ActivityScope
public class MainPresenter implements BasePresenter<MainView> {

    /**
     * Injected; the sign-in flow calls its sign and sign-info endpoints.
     */
    public ApiService apiService;
    /**
     * Source of the cached beans (UserInfo, Session, Notice and others) and of the Realm instance
     * used to write the new diamond balance after a successful sign.
     */
    private DataManager dataManager;
    public Context context;
    /**
     * Each sign request and sign-info request is added here and none is ever removed, so
     * detachView walks the whole list and skips the ones that have already finished.
     */
    private List<Subscription> subscriptions = new ArrayList<>();
    MainView mView;
    /**
     * Becomes true after the first successful sign response and is never reset. From then on, the
     * OK button of any sign dialog shown by this presenter only dismisses the dialog instead of
     * sending another request.
     */
    boolean hasSigned = false;
    /**
     * These two are chosen by the day switch in showSignDialog and read later by the delayed
     * animation. A later showSignDialog call overwrites them.
     */
    ImageView signAnimView;
    ImageView signBgView;

    /**
     * The context stored here is not used by the dialog methods; they build their dialogs on the
     * context or activity passed to each call.
     */
    @Inject
    public MainPresenter(ApiService apiService, DataManager dataManager, Context context) {
        this.apiService = apiService;
        this.dataManager = dataManager;
        this.context = context;
    }

    @Override
    public void attachView(MainView mvpView) {
        this.mView = mvpView;

    }

    /**
     * Reads the cached user on every call, so the notice click handler gets the nickname, icon and
     * uid as they are at click time.
     */
    public UserInfo getUserInfo(){
        return dataManager.get(UserInfo.class);
    }
    /**
     * This token is sent with the sign and sign-info requests and added to web-page URLs opened
     * from the notice dialog.
     */
    public String getLiveToken(){
        return dataManager.get(Session.class).getLiveToken();
    }




    /**
     * 获得 轮播图图片 的url地址列表
     *
     * @return url列表
     */
    public List<String> getNoticeImages() {
        // Image URLs come in the order the data manager returns the Notice rows. Index i here
        // therefore matches index i of getNoticeUrls, as long as the stored notices don't change
        // between the two calls.
        List<String> ads = new ArrayList<>();
        //查询结果
        List<Notice> adList = dataManager.getAll(Notice.class);
        for (Notice adInfo : adList) {
            ads.add(adInfo.getImg());
        }
        return ads;
    }

    /**
     * 获得 轮播图跳转 的url地址列表
     *
     * @return url列表
     */
    public List<String> getNoticeUrls() {
        List<String> ads = new ArrayList<>();
        //查询结果
        List<Notice> adList = dataManager.getAll(Notice.class);
        for (Notice adInfo : adList) {
            ads.add(adInfo.getUrl());
        }
        return ads;
    }

    /**
     * Returns the cached rows as stored; nothing is fetched from the network here.
     */
    public List<Notice> getNotices() {
        //查询结果
        return dataManager.getAll(Notice.class);
    }
    /**
     * 展示通知类型：只有公告 这才是主页的
     */
    public void showMainNotice(final Context context) {
        // The stored id is removed first. After this call the key holds the current notice's id
        // only when that notice has ispush "1", and is absent otherwise.
        PrefsUtils.remove(App.getInstance().getContext(), "noticemain");
        final MainNotice notice = dataManager.get(MainNotice.class);
        if ("1".equals(notice.getIspush())) {
            PrefsUtils.put(App.getInstance().getContext(), "noticemain", notice.getId());
            // The dialog is inflated from the main_notict layout, and every view below is looked
            // up inside that dialog.
            final LoadingDialog dialog = new LoadingDialog(context, R.style.LoadingDialog, R.layout.main_notict, true);

            //普通图文公告： 标题
            final TextView titleTv = dialog.findViewById(R.id.tv_title);
            final TextView tvGo = dialog.findViewById(R.id.tv_go);
            final TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
            ImageView ivImg = dialog.findViewById(R.id.iv_img);
            View v = dialog.findViewById(R.id.v_di);
            ThreeImageLoader.load(context, notice.getImg(), ivImg, R.drawable.default_load_icon);

            tvGo.setText(notice.getButtion());
            // With no URL there is nowhere to go, so the go button and its divider view are
            // hidden. The cancel button then becomes the only action and its label changes to
            // close.
            if (TextUtils.isEmpty(notice.getUrl())){
                v.setVisibility(View.GONE);
                tvGo.setVisibility(View.GONE);
                tvCancel.setText("关闭");
            }
            tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Two custom scheme strings are matched exactly. Anything else, including an
                    // ordinary web address, is opened in the web view.
                    final String noticeUrl = notice.getUrl();
                    if (noticeUrl.equals("zhuawawa://open_share")) {
                        Intent intent = new Intent(context, InviteActivity.class);
                        context.startActivity(intent);
                        dialog.dismiss();
                    } else if (noticeUrl.equals("zhuawawa://open_game")) {
                        Log.e("MainPresenter", "OnBannerClick: " + notice.getRoomDataString());
                        // The room details arrive as a JSON string on the notice and are parsed
                        // into a NoticeListBean. The extras below copy its channel names, key,
                        // password, room id, price, name and status, plus the current user's
                        // nickname and icon, into the live room intent.
                        Notice.NoticeListBean realBean = GsonManager.getInstance().getGsonDefault().fromJson(notice.getRoomDataString(), Notice.NoticeListBean.class);
                        Intent intent = new Intent(context, LiveRoomActivity.class);
                        intent.putExtra("C_Role", 2);
                        intent.putExtra("ecHANEL", realBean.getChannelName());
                        intent.putExtra("ecHANELt", realBean.getChannelName2());
                        intent.putExtra("key", realBean.getBinStr());
                        intent.putExtra("pas", realBean.getPass());
                        intent.putExtra("roomid", String.valueOf(realBean.getRoomid()));
                        intent.putExtra("nick", getUserInfo().getNickname());
                        intent.putExtra("icon", getUserInfo().getIcon());
                        intent.putExtra("img", realBean.getIcon());
                        intent.putExtra("id", realBean.getId());
                        intent.putExtra("cost", realBean.getPrice());
                        intent.putExtra("puname", realBean.getName());
                        intent.putExtra("main", String.valueOf(realBean.getStatus()));
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        // AdConfig.buildUrl extends the notice URL with the user's uid and the
                        // live token before the result is handed to the web view.
                        String url = AdConfig.buildUrl(notice.getUrl(), getUserInfo().getUid(), getLiveToken());
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                        dialog.dismiss();
                    }

                }
            });
            //普通图文公告：标题
            titleTv.setText(notice.getTitle());
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Cached rows only; no request is made.
     */
    public List<TypeListBean> getTypeList() {
        return dataManager.getAll(TypeListBean.class);
    }


    /**
     * Precondition: awards holds at least seven entries, because indices 0 to 6 are read. The day
     * argument is the number of days already signed, 0 to 6, and the slot at index day is the one
     * being signed now.
     */
    public void showSignDialog(final MainActivity activity, List<Integer> awards, final int day) {
        final LoadingDialog dialog = new LoadingDialog(activity, R.style.LoadingDialog, R.layout.sign_layout, true);


        TTFTextView tvDay = dialog.findViewById(R.id.tv_real_days);
        TextView t7 = dialog.findViewById(R.id.tv_7);
        TextView t6 = dialog.findViewById(R.id.tv_6);
        TextView t5 = dialog.findViewById(R.id.tv_5);
        TextView t4 = dialog.findViewById(R.id.tv_4);
        TextView t3 = dialog.findViewById(R.id.tv_3);
        TextView t2 = dialog.findViewById(R.id.tv_2);
        TextView t1 = dialog.findViewById(R.id.tv_1);


        TTFTextView tvg7 = dialog.findViewById(R.id.tv_get_7);
        TTFTextView tvg6 = dialog.findViewById(R.id.tv_get_6);
        TTFTextView tvg5 = dialog.findViewById(R.id.tv_get_5);
        TTFTextView tvg4 = dialog.findViewById(R.id.tv_get_4);
        TTFTextView tvg3 = dialog.findViewById(R.id.tv_get_3);
        TTFTextView tvg2 = dialog.findViewById(R.id.tv_get_2);
        TTFTextView tvg1 = dialog.findViewById(R.id.tv_get_1);


        // Each reward label shows the amount with a leading plus and a trailing space; for example
        // awards.get(0) = 10 gives "+10 ".
        tvg1.setText("+" + String.valueOf(awards.get(0)) + " ");
        tvg2.setText("+" + String.valueOf(awards.get(1)) + " ");
        tvg3.setText("+" + String.valueOf(awards.get(2)) + " ");
        tvg4.setText("+" + String.valueOf(awards.get(3)) + " ");
        tvg5.setText("+" + String.valueOf(awards.get(4)) + " ");
        tvg6.setText("+" + String.valueOf(awards.get(5)) + " ");
        tvg7.setText("+" + String.valueOf(awards.get(6)) + " ");


        // The span [1,3) covers the space and the digit. In "第 1 天", index 0 is the first
        // character, 1 the space, 2 the digit and 3 the second space, so only " 1" is drawn at 14
        // dp. Single-digit day numbers keep this range valid.
        SpannableString spannableString1 = new SpannableString("第 " + 1 + " 天");
        AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(14, true);//设置字体大小（dp）
        spannableString1.setSpan(absoluteSizeSpan1, 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置部分字体的大小
        t1.setText(spannableString1);


        SpannableString spannableString2 = new SpannableString("第 " + 2 + " 天");
        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(14, true);//设置字体大小（dp）
        spannableString2.setSpan(absoluteSizeSpan2, 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置部分字体的大小
        t2.setText(spannableString2);


        SpannableString spannableString3 = new SpannableString("第 " + 3 + " 天");
        AbsoluteSizeSpan absoluteSizeSpan3 = new AbsoluteSizeSpan(14, true);//设置字体大小（dp）
        spannableString3.setSpan(absoluteSizeSpan3, 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置部分字体的大小
        t3.setText(spannableString3);


        SpannableString spannableString4 = new SpannableString("第 " + 4 + " 天");
        AbsoluteSizeSpan absoluteSizeSpan4 = new AbsoluteSizeSpan(14, true);//设置字体大小（dp）
        spannableString4.setSpan(absoluteSizeSpan4, 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置部分字体的大小
        t4.setText(spannableString4);


        SpannableString spannableString5 = new SpannableString("第 " + 5 + " 天");
        AbsoluteSizeSpan absoluteSizeSpan5 = new AbsoluteSizeSpan(14, true);//设置字体大小（dp）
        spannableString5.setSpan(absoluteSizeSpan5, 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置部分字体的大小
        t5.setText(spannableString5);


        SpannableString spannableString6 = new SpannableString("第 " + 6 + " 天");
        AbsoluteSizeSpan absoluteSizeSpan6 = new AbsoluteSizeSpan(14, true);//设置字体大小（dp）
        spannableString6.setSpan(absoluteSizeSpan6, 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置部分字体的大小
        t6.setText(spannableString6);


        SpannableString spannableString7 = new SpannableString("第 " + 7 + " 天");
        AbsoluteSizeSpan absoluteSizeSpan7 = new AbsoluteSizeSpan(14, true);//设置字体大小（dp）
        spannableString7.setSpan(absoluteSizeSpan7, 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置部分字体的大小
        t7.setText(spannableString7);


        // For each slot there are three views: iv_ is made visible for the current day, iv_bg_ is
        // the slot background, and iv_anim_ is the image that flies away after signing.
        ImageView t7b = dialog.findViewById(R.id.iv_7);
        ImageView t6b = dialog.findViewById(R.id.iv_6);
        ImageView t5b = dialog.findViewById(R.id.iv_5);
        ImageView t4b = dialog.findViewById(R.id.iv_4);
        ImageView t3b = dialog.findViewById(R.id.iv_3);
        ImageView t2b = dialog.findViewById(R.id.iv_2);
        ImageView t1b = dialog.findViewById(R.id.iv_1);

        ImageView ivBg7 = dialog.findViewById(R.id.iv_bg_7);
        ImageView ivBg6 = dialog.findViewById(R.id.iv_bg_6);
        ImageView ivBg5 = dialog.findViewById(R.id.iv_bg_5);
        ImageView ivBg4 = dialog.findViewById(R.id.iv_bg_4);
        ImageView ivBg3 = dialog.findViewById(R.id.iv_bg_3);
        ImageView ivBg2 = dialog.findViewById(R.id.iv_bg_2);
        ImageView ivBg1 = dialog.findViewById(R.id.iv_bg_1);

        ImageView ivAnim7 = dialog.findViewById(R.id.iv_anim_7);
        ImageView ivAnim6 = dialog.findViewById(R.id.iv_anim_6);
        ImageView ivAnim5 = dialog.findViewById(R.id.iv_anim_5);
        ImageView ivAnim4 = dialog.findViewById(R.id.iv_anim_4);
        ImageView ivAnim3 = dialog.findViewById(R.id.iv_anim_3);
        ImageView ivAnim2 = dialog.findViewById(R.id.iv_anim_2);
        ImageView ivAnim1 = dialog.findViewById(R.id.iv_anim_1);

        // The counter shows days already signed; it is raised by one only after a successful sign.
        tvDay.setText(" " + String.valueOf(day) + " ");
        //已签到
        switch (day) {
            case 0:
                signAnimView = ivAnim1;
                signBgView = ivBg1;
                t1b.setVisibility(View.VISIBLE);
                break;
            case 1:
                t2b.setVisibility(View.VISIBLE);
                signAnimView = ivAnim2;
                signBgView = ivBg2;
                ivBg1.setImageResource(R.drawable.bg_sign_small_signed);
                break;
            case 2:
                t3b.setVisibility(View.VISIBLE);
                signAnimView = ivAnim3;
                signBgView = ivBg3;
                ivBg1.setImageResource(R.drawable.bg_sign_small_signed);
                ivBg2.setImageResource(R.drawable.bg_sign_small_signed);
                break;
            case 3:
                t4b.setVisibility(View.VISIBLE);
                signAnimView = ivAnim4;
                signBgView = ivBg4;
                ivBg1.setImageResource(R.drawable.bg_sign_small_signed);
                ivBg2.setImageResource(R.drawable.bg_sign_small_signed);
                ivBg3.setImageResource(R.drawable.bg_sign_small_signed);
                break;
            case 4:
                t5b.setVisibility(View.VISIBLE);
                signAnimView = ivAnim5;
                signBgView = ivBg5;
                ivBg1.setImageResource(R.drawable.bg_sign_small_signed);
                ivBg2.setImageResource(R.drawable.bg_sign_small_signed);
                ivBg3.setImageResource(R.drawable.bg_sign_small_signed);
                ivBg4.setImageResource(R.drawable.bg_sign_small_signed);
                break;
            case 5:
                t6b.setVisibility(View.VISIBLE);
                signAnimView = ivAnim6;
                signBgView = ivBg6;
                ivBg1.setImageResource(R.drawable.bg_sign_small_signed);
                ivBg2.setImageResource(R.drawable.bg_sign_small_signed);
                ivBg3.setImageResource(R.drawable.bg_sign_small_signed);
                ivBg4.setImageResource(R.drawable.bg_sign_small_signed);
                ivBg5.setImageResource(R.drawable.bg_sign_small_signed);
                break;
            case 6:
                t7b.setVisibility(View.VISIBLE);
                signAnimView = ivAnim7;
                signBgView = ivBg7;
                ivBg1.setImageResource(R.drawable.bg_sign_small_signed);
                ivBg2.setImageResource(R.drawable.bg_sign_small_signed);
                ivBg3.setImageResource(R.drawable.bg_sign_small_signed);
                ivBg4.setImageResource(R.drawable.bg_sign_small_signed);
                ivBg5.setImageResource(R.drawable.bg_sign_small_signed);
                ivBg6.setImageResource(R.drawable.bg_sign_small_signed);
                break;
        }
        // The helper is attached to the view picked by the switch above, so the switch must run
        // first.
        final AnimationHelper animation = AnimationManager.getInstance().attach(signAnimView);

        final ImageButton okButton = dialog.findViewById(R.id.ib_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasSigned) {
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                } else {
                    // The result is observed on the main thread because the handler changes views
                    // and shows toasts.
                    Subscription sub = apiService.sign(getLiveToken())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Object>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Errors are only logged. The dialog stays open and hasSigned
                                    // stays false, so pressing OK again sends the request again.
                                    Log.e("MainPresenter", "onError: " + e.getMessage());
                                }

                                @Override
                                public void onNext(Object o) {
                                    handleSignResult((Status) o);
                                }

                                private void handleSignResult(Status status) {
                                    // Status 1 means success. The response's diamond value
                                    // replaces the balance on the first stored UserInfo row inside
                                    // a Realm transaction; any other status only shows a toast.
                                    if (status.getStatus() == 1) {
                                        //成功 更新金币
                                        dataManager.getRealm().executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                UserInfo userInfo = realm.where(UserInfo.class).findFirst();
                                                userInfo.setDiamond(status.getDiamond());
                                            }
                                        });
                                        //显示动画
                                        hasSigned = true;

                                        // hasSigned is already true when the animation starts, so
                                        // a tap on OK during the 860 ms wait just dismisses the
                                        // dialog.
                                        animation.start();

                                        // The slot animation runs for 860 ms. Then the timer fires
                                        // on the main thread, stops it, updates the counter and
                                        // background, and sends the image off screen.
                                        Observable.timer(860, TimeUnit.MILLISECONDS)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Subscriber<Object>() {
                                                    @Override
                                                    public void onCompleted() {

                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {

                                                    }

                                                    @Override
                                                    public void onNext(Object o) {
                                                        animateSign((Long) o);
                                                    }

                                                    // day ≤ 5 means one of the first six slots, which
                                                    // use the small signed background; day 6 is the
                                                    // seventh slot and gets the big one. For example,
                                                    // with day = 2 the counter goes from 2 to 3 and
                                                    // background 3 turns small signed. The two 600 ms
                                                    // animators below start together, moving the image
                                                    // right by the screen width and up by the screen
                                                    // height, so it leaves diagonally.
                                                    private void animateSign(Long sign) {
                                                        animation.stop();
                                                        //更新圆牌
                                                        tvDay.setText(" " + String.valueOf(day + 1) + " ");
                                                        //更新 背景
                                                        signBgView.setImageResource(day <= 5 ? R.drawable.bg_sign_small_signed : R.drawable.bg_sign_big_signed);
                                                        //横向移动
                                                        ObjectAnimator signAnimHorizontal = ObjectAnimator.ofFloat(signAnimView, "translationX", 0f, DensityUtils.getScreenWidth(App.getInstance().getContext()));
                                                        signAnimHorizontal.setDuration(600).start();
                                                        //纵向移动
                                                        ObjectAnimator signAnimVertical = ObjectAnimator.ofFloat(signAnimView, "translationY", 0f, -DensityUtils.getScreenHeight(App.getInstance().getContext()));
                                                        signAnimVertical.setDuration(600).start();
                                                        // The listener is added after start() has been
                                                        // called. Its end callback hides the image that has
                                                        // flown away and switches the OK button to its
                                                        // signed image.
                                                        signAnimVertical.addListener(new Animator.AnimatorListener() {
                                                            @Override
                                                            public void onAnimationStart(Animator animator) {

                                                            }

                                                            @Override
                                                            public void onAnimationEnd(Animator animator) {
                                                                signAnimView.setVisibility(View.GONE);
                                                                okButton.setImageResource(R.drawable.after_sign);
                                                            }

                                                            @Override
                                                            public void onAnimationCancel(Animator animator) {

                                                            }

                                                            @Override
                                                            public void onAnimationRepeat(Animator animator) {

                                                            }
                                                        });
                                                    }
                                                });
                                    } else {
                                        //失败
                                        ToastUtils.show(activity, "签到失败");
                                    }
                                }
                            });
                    // Only the sign request is stored for detachView; the inner 860 ms timer
                    // subscription is not added to the list.
                    subscriptions.add(sub);
                }
            }
        });
        dialog.show();
    }


    /**
     * Asks the server for the sign state. Only status 1 opens the dialog, using the award list and
     * sign_num as the day index; any other status or an error shows nothing.
     */
    public void loadSignInfo(final MainActivity activity) {
        Subscription s = apiService.getSignInfo(getLiveToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleSignInfo((SignBean) o);
                    }

                    private void handleSignInfo(SignBean signInfo) {
                        if (signInfo.getStatus() == 1) {
                            showSignDialog(activity, signInfo.getAwards(), signInfo.getSign_num());
                        }
                    }
                });
        subscriptions.add(s);
    }

    /**
     * Joins a fixed chat room through the chat client singleton. The success and error callbacks
     * are both empty, so callers get no result either way.
     */
    public void joinChatRoom() {
        RongIMClient.getInstance().joinChatRoom("123456789", -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

    }

    @Override
    public void detachView() {
        // Subscriptions stay in the list after being unsubscribed; only the isUnsubscribed check
        // keeps them from being unsubscribed twice.
        for (Subscription subscription : subscriptions) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    public List<NewActivity> getNewActivities() {
        return dataManager.getAll(NewActivity.class);
    }
}

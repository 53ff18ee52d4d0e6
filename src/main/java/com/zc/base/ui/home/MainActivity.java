/*
 * Runs after BaseActivity has injected and attached the MainPresenter, so initEventAndData may
 * read the stored user and token through it. The room list starts empty and fills in when
 * getRoomList answers. The diamond label is set at once and replaced whenever the bus posts a new
 * balance. That delivery depends on BaseActivity registering this activity before initEventAndData
 * and unregistering it in onDestroy.
 */
package com.zc.base.ui.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zc.base.R;
import com.zc.base.base.BaseActivity;
import com.zc.base.bean.MainBean;
import com.zc.base.presenter.MainPresenter;
import com.zc.base.presenter.contract.main.MainView;
import com.zc.base.ui.recharge.activity.RechargeActivity;
import com.zc.base.utils.ToastUtils;
import com.zhanyou.three.common.LogUtil;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

/**
 * Home: the user's diamonds, which open the recharge panel, and the server's rooms. On start it
 * shows the main notice and the sign-in dialog and joins the chat room.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainView {

    private TextView diamondText;
    private HomeAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        diamondText = findViewById(R.id.tv_diamond);
        // getDiamond already returns a String, so setText shows the number instead of treating an
        // int as a resource id.
        diamondText.setText(mPresenter.getUserInfo().getDiamond());
        diamondText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, RechargeActivity.class));
            }
        });
        // Starting with an empty list lets the RecyclerView render before the rooms arrive.
        adapter = new HomeAdapter(this, new ArrayList<MainBean.ListBean>(), mPresenter.getUserInfo());
        RecyclerView roomList = findViewById(R.id.rv_room);
        roomList.setLayoutManager(new LinearLayoutManager(this));
        roomList.setAdapter(adapter);
        // The request runs on the io scheduler set in App, and observeOn brings the answer back to
        // the main thread before it touches the adapter.
        mPresenter.apiService.getRoomList(mPresenter.getLiveToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("MainActivity", e);
                        ToastUtils.show(MainActivity.this, "网络有点卡");
                    }

                    @Override
                    public void onNext(Object o) {
                        adapter.setItems(((MainBean) o).getList());
                    }
                });
        mPresenter.showMainNotice(this);
        mPresenter.loadSignInfo(this);
        mPresenter.joinChatRoom();
    }

    /**
     * The bus delivers the new balance as a String under this tag, and it is shown exactly as
     * given.
     */
    @Subscribe(tags = {@Tag("update_good_luck")})
    public void updateGoodLuck(String money) {
        diamondText.setText(money);
    }
}

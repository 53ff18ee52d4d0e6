/*
 * Process-wide object whose fields are set in onCreate before any activity runs: a main-thread
 * Handler, a DataManager over Realm's default instance, and the Retrofit ApiService. JSON is
 * decoded with GsonManager's shared Gson, so Retrofit and LoginPresenter's store map beans the
 * same way. Other classes reach these through getInstance, which is null until onCreate.
 */
package com.zc.base.thirdplatform;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import com.zc.base.R;
import com.zc.base.api.ApiService;
import com.zc.base.data.DataManager;
import com.zc.base.thirdplatform.gson.GsonManager;

import io.realm.Realm;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.schedulers.Schedulers;

/**
 * The Application: builds ApiService against the server setting (R.string.server_url) and the
 * DataManager.
 */
public class App extends Application {
    private static App instance;
    private Handler handler;
    private ApiService apiService;
    private DataManager dataManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        // Realm.init must come before getDefaultInstance, or there is no default configuration.
        Realm.init(this);
        dataManager = new DataManager(Realm.getDefaultInstance());
        // The call adapter subscribes every request on the io scheduler, so callers only add
        // observeOn to get results on the main thread.
        apiService = new Retrofit.Builder()
                .baseUrl(getString(R.string.server_url))
                .addConverterFactory(GsonConverterFactory.create(GsonManager.getInstance().getGsonDefault()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(ApiService.class);
    }

    public static App getInstance() {
        return instance;
    }

    public Context getContext() {
        return this;
    }

    public Handler getHandler() {
        return handler;
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(this);
    }

    public ApiService getApiService() {
        return apiService;
    }

    public DataManager getDataManager() {
        return dataManager;
    }
}

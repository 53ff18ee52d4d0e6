/*
 * Holds one Gson, made eagerly and shared by Retrofit's converter and LoginPresenter's store so
 * that both decode JSON alike.
 */
package com.zc.base.thirdplatform.gson;

import com.google.gson.Gson;

/**
 * The app's one Gson.
 */
public class GsonManager {
    private static final GsonManager instance = new GsonManager();
    private final Gson gson = new Gson();

    public static GsonManager getInstance() {
        return instance;
    }

    public Gson getGsonDefault() {
        return gson;
    }
}

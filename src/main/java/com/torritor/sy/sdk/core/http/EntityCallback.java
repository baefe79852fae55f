package com.torritor.sy.sdk.core.http;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Hands a successful answer's body to onResponse(T); an HTTP error or a failed call goes to
 * onFailure.
 */
public abstract class EntityCallback<T> implements Callback<T> {

    public static final String TAG = "sy-http";

    public abstract void onResponse(T content) throws Exception;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!response.isSuccessful()) {
            onFailure(call, new HttpException(response));
            return;
        }
        try {
            onResponse(response.body());
        } catch (Exception e) {
            Log.e(TAG, "handling the answer failed", e);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e(TAG, "request failed", t);
    }
}

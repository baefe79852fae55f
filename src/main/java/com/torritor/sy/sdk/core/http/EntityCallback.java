/*
 * Adapts Retrofit's callback so subclasses receive only the body of a successful response. A
 * non-2xx response, and any exception the subclass throws, go to onFailure, which by default logs
 * them under the tag sy-http.
 */
package com.torritor.sy.sdk.core.http;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class EntityCallback<T> implements Callback<T> {

    public abstract void onResponse(T content) throws Exception;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            if (!response.isSuccessful()) throw new HttpException(response);
            // The body is passed on as it is, including null.
            onResponse(response.body());
        } catch (Exception e) {
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e("sy-http", "request failed", t);
    }
}

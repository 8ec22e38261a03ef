package com.valvalio.webservices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback used by every request of the app. Every HTTP answer, whatever its status,
 * goes to onSuccess (callers check response.isSuccessful() themselves); transport failures and
 * unparseable bodies go to onError.
 */
public abstract class HttpCallback<T> implements Callback<T> {

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public abstract void onError(Call<T> call, Throwable t);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onSuccess(call, response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(call, t);
    }
}

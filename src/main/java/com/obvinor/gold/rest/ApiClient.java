/*
 * Builds a new Retrofit instance with a Gson converter for the given base URL on every call;
 * nothing is cached between calls.
 */
package com.obvinor.gold.rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static Retrofit getClient(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}

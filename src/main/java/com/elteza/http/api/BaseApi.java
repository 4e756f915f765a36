package com.elteza.http.api;

import com.elteza.babybook.data.AppConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the app's API classes: apiClient gives the Retrofit service for AppConfig's base URL.
 */
public class BaseApi {

    protected final ApiClient apiClient = new ApiClient();

    public static class ApiClient {
        private String baseUrl;
        private ApiService service;

        /**
         * Built on first use, and again when the base URL has changed since.
         */
        public synchronized ApiService getService() {
            String url = AppConfig.getInstance().getBaseUrl();
            if (service == null || !url.equals(baseUrl)) {
                service = new Retrofit.Builder()
                        .baseUrl(url)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
                        .create(ApiService.class);
                baseUrl = url;
            }
            return service;
        }
    }
}

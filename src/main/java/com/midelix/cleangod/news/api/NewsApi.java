package com.midelix.cleangod.news.api;

import com.midelix.cleangod.lib.news.bean.NewsBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The news server's calls, relative to its base address (AppConfig.newsServerUrl).
 */
public interface NewsApi {

    /**
     * The latest articles in the language.
     */
    @GET("latest-news")
    Observable<NewsBean> getLatestNews(@Query("apiKey") String apiKey, @Query("language") String language);
}

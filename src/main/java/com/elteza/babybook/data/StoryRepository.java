/*
 * Gives reactive access to stories stored through DBFlow and to a collection bundled as an app
 * asset. Each public method wraps a private blocking helper in Observable.create, so the query or
 * update runs on the subscribing thread, which the caller picks with subscribeOn. Each Observable
 * emits one value and does not call onComplete.
 */
package com.elteza.babybook.data;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.elteza.babybook.FutApplication;
import com.elteza.babybook.data.model.Story;
import com.elteza.babybook.data.model.Story_Table;
import com.elteza.common.base2.BaseEntity;
import com.elteza.common.util.IoUtils;
import com.elteza.http.model.custom.OnlineSoundCollection;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class StoryRepository extends BaseEntity {

    /**
     * One Gson instance is reused for every asset parse.
     */
    private Gson gson = new Gson();

    private static class StoryRepositoryHolder {
        private volatile static StoryRepository instance = new StoryRepository();
    }

    private StoryRepository() {
    }

    public static StoryRepository getInstance() {
        return StoryRepositoryHolder.instance;
    }

    /**
     * Returns rows whose status is false and isCollect is true, and substitutes an empty list when
     * DBFlow yields null.
     */
    private List<Story> queryCollectedStories(int type) {
        List<Story> collectedStories = SQLite.select()
                .from(Story.class)
                .where(Story_Table.status.is(false), Story_Table.isCollect.is(true))
                .queryList();
        if (null == collectedStories) {
            collectedStories = new ArrayList<>();
        }
        return collectedStories;
    }

    /**
     * Pages start at 1 and hold 30 rows of this type with status false. Page 1 reads from offset
     * 0, and page 3 reads from offset 60, which returns rows 61 to 90.
     */
    private List<Story> queryStoriesByTypePage(int type, int page) {
        List<Story> stories = SQLite.select()
                .from(Story.class)
                .where(Story_Table.type.is(type), Story_Table.status.is(false))
                .offset((page - 1) * 30)
                .limit(30)
                .queryList();
        if (null == stories) {
            stories = new ArrayList<>();
        }
        return stories;
    }

    /**
     * Writes the story's current field values onto its existing row and hands back the same object
     * so it can flow downstream.
     */
    private Story updateStoryRecord(Story story) {
        story.update();
        return story;
    }

    /**
     * When the asset text is null or empty, nothing is parsed and null is returned.
     */
    private OnlineSoundCollection readBundledCollection() {
        String dataJson = IoUtils.readAsset(FutApplication.getInstance(), "data.json");
        OnlineSoundCollection collection = null;
        if (!TextUtils.isEmpty(dataJson)) {
            collection = gson.fromJson(dataJson, OnlineSoundCollection.class);
        }
        return collection;
    }

    public Observable<List<Story>> collectedStories(final int type) {
        return Observable.create(new ObservableOnSubscribe<List<Story>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Story>> e) throws Exception {
                e.onNext(queryCollectedStories(type));
            }
        });
    }

    public Observable<List<Story>> storiesByTypePage(final int type, final int page) {
        return Observable.create(new ObservableOnSubscribe<List<Story>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Story>> e) throws Exception {
                e.onNext(queryStoriesByTypePage(type, page));
            }
        });
    }

    public Observable<Story> updateStory(final Story story) {
        return Observable.create(new ObservableOnSubscribe<Story>() {
            @Override
            public void subscribe(ObservableEmitter<Story> e) throws Exception {
                e.onNext(updateStoryRecord(story));
            }
        });
    }

    public Observable<OnlineSoundCollection> loadBundledCollection() {
        return Observable.create(new ObservableOnSubscribe<OnlineSoundCollection>() {
            @Override
            public void subscribe(ObservableEmitter<OnlineSoundCollection> e) throws Exception {
                e.onNext(readBundledCollection());
            }
        });
    }

    /**
     * Takes the same update path as updateStory, so it writes to an existing row rather than going
     * through a separate insert step.
     */
    public Observable<Story> saveStory(final Story story) {
        return Observable.create(new ObservableOnSubscribe<Story>() {
            @Override
            public void subscribe(ObservableEmitter<Story> e) throws Exception {
                e.onNext(updateStoryRecord(story));
            }
        });
    }
}

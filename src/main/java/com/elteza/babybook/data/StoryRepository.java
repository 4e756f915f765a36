package com.elteza.babybook.data;

import a.a.f_2;
import a.a.g_2;
import a.a.h_2;

import android.text.TextUtils;

import com.a.a.e;
import com.elteza.babybook.FutApplication;
import com.elteza.babybook.data.model.Story;
import com.elteza.babybook.data.model.Story_Table;
import com.elteza.common.base2.BaseEntity;
import com.elteza.common.util.IoUtils;
import com.elteza.http.model.custom.OnlineSoundCollection;
import com.raizlabs.android.dbflow.e.a.n;

import java.util.ArrayList;
import java.util.List;

public class StoryRepository extends BaseEntity {

    private e gson = new e();

    private static class StoryRepositoryHolder {
        /**
         * Created once, when the holder class is first loaded through getInstance.
         */
        private volatile static StoryRepository instance = new StoryRepository();
    }

    private StoryRepository() {
    }

    public static StoryRepository getInstance() {
        return StoryRepositoryHolder.instance;
    }

    private List<Story> queryCollectedStories(int page) {
        List<Story> collectedStories = n.a()
                .a(Story.class)
                .a(Story_Table.status.a(false), Story_Table.isCollect.a(true))
                .b();
        // Callers always get a list, never null.
        if (null == collectedStories) {
            collectedStories = new ArrayList<>();
        }
        return collectedStories;
    }

    private List<Story> queryStoriesByTypePage(int type, int page) {
        List<Story> stories = n.a()
                .a(Story.class)
                .a(Story_Table.type.a(type), Story_Table.status.a(false))
                .b(page * 30)
                .a(30)
                .b();
        // A null result is replaced with an empty list so callers never receive null.
        if (null == stories) {
            stories = new ArrayList<>();
        }
        return stories;
    }

    /**
     * Both updateStory and saveStory route through here, so the two behave the same.
     */
    private Story updateStoryRecord(Story story) {
        story.update();
        return story;
    }

    /**
     * Returns null when the text read from data.json is null or empty.
     */
    private OnlineSoundCollection readBundledCollection() {
        String dataJson = IoUtils.readAsset(FutApplication.getInstance(), "data.json");
        OnlineSoundCollection collection = null;
        if (!TextUtils.isEmpty(dataJson)) {
            collection = gson.a(dataJson, OnlineSoundCollection.class);
        }
        return collection;
    }

    public f_2<List<Story>> collectedStories(final int type) {
        return f_2.a(new h_2<List<Story>>() {
            @Override
            public void a(g_2<List<Story>> e) throws Exception {
                e.a(queryCollectedStories(type));
            }
        });
    }

    public f_2<List<Story>> storiesByTypePage(final int type, final int page) {
        return f_2.a(new h_2<List<Story>>() {
            @Override
            public void a(g_2<List<Story>> e) throws Exception {
                e.a(queryStoriesByTypePage(type, page));
            }
        });
    }

    public f_2<Story> updateStory(final Story story) {
        return f_2.a(new h_2<Story>() {
            @Override
            public void a(g_2<Story> e) throws Exception {
                e.a(updateStoryRecord(story));
            }
        });
    }

    public f_2<OnlineSoundCollection> loadBundledCollection() {
        return f_2.a(new h_2<OnlineSoundCollection>() {
            @Override
            public void a(g_2<OnlineSoundCollection> e) throws Exception {
                e.a(readBundledCollection());
            }
        });
    }

    /**
     * Same body as updateStory; the record goes through updateStoryRecord.
     */
    public f_2<Story> saveStory(final Story story) {
        return f_2.a(new h_2<Story>() {
            @Override
            public void a(g_2<Story> e) throws Exception {
                e.a(updateStoryRecord(story));
            }
        });
    }
}

/*
 * Defines the callbacks a story list view receives: a full list of stories, and one story
 * refreshed at its list index.
 */
package com.elteza.babybook.modules.presenter;

import com.elteza.babybook.data.model.Story;
import com.elteza.common.lifecycle.LifecycleContract;

import java.util.List;

public interface StoryListContract {
    interface Presenter extends LifecycleContract.Releasable {
    }

    interface View extends LifecycleContract.View<Presenter> {
        void showStory(Story story, int index);

        void showStories(List<Story> stories);
    }
}

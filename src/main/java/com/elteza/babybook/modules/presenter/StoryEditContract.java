/*
 * Defines the callbacks an editing view receives: one story refreshed at a list index, a page of
 * stories, and removal of the story at an index.
 */
package com.elteza.babybook.modules.presenter;

import com.elteza.babybook.data.model.Story;
import com.elteza.common.lifecycle.LifecycleContract;

import java.util.List;

public interface StoryEditContract {
    interface Presenter extends LifecycleContract.Releasable {
    }

    interface View extends LifecycleContract.View<Presenter> {
        void showStory(Story story, int index);

        void showStories(List<Story> stories);

        void showStoryRemoved(int index);
    }
}

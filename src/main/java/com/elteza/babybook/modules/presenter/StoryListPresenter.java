/*
 * Feeds a story list view from StoryRepository by loading the collected stories of a type and
 * saving edits back. Both calls subscribe on the io scheduler, observe on the Android main thread
 * and apply the view's lifecycle transformer before calling the view.
 */
package com.elteza.babybook.modules.presenter;

import com.elteza.babybook.data.StoryRepository;
import com.elteza.babybook.data.model.Story;
import com.elteza.common.lifecycle.BasePresenter;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class StoryListPresenter extends BasePresenter<StoryListContract.View> implements StoryListContract.Presenter {
    StoryListContract.View view;

    public StoryListPresenter(StoryListContract.View view) {
        super(view);
        this.view = view;
    }

    /**
     * Asks for collectedStories of the given type as one list, with no paging, and passes each
     * emitted list to showStories.
     */
    public void loadStories(int type) {
        StoryRepository.getInstance().collectedStories(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.provideLifecycle())
                .subscribe(new Consumer<List<Story>>() {
                    @Override
                    public void accept(List<Story> stories) throws Exception {
                        view.showStories(stories);
                    }
                });
    }

    /**
     * After updateStory emits, the emitted story (not the argument) is shown at the captured
     * index, so the row reflects what the repository returned.
     */
    public void saveStory(Story story, int index) {
        StoryRepository.getInstance().updateStory(story)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.provideLifecycle())
                .subscribe(new Consumer<Story>() {
                    @Override
                    public void accept(Story story) throws Exception {
                        view.showStory(story, index);
                    }
                });
    }
}

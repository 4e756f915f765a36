/*
 * Connects a story editing view to StoryRepository for loading a page of stories by type, saving
 * an edited story, and removing one. Each call runs the repository work on the io scheduler,
 * switches to the main thread and applies the view's lifecycle transformer. It then forwards the
 * result to the matching view callback. The index arguments are never stored; they are only handed
 * back so the view can update the right row.
 */
package com.elteza.babybook.modules.presenter;

import com.elteza.babybook.data.StoryRepository;
import com.elteza.babybook.data.model.Story;
import com.elteza.common.lifecycle.BasePresenter;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class StoryEditPresenter extends BasePresenter<StoryEditContract.View> implements StoryEditContract.Presenter {
    StoryEditContract.View view;

    public StoryEditPresenter(StoryEditContract.View view) {
        super(view);
        this.view = view;
    }

    /**
     * Pages are requested by type and page number, and each emitted list goes to showStories as
     * is.
     */
    public void loadStoriesPage(int type, int page) {
        StoryRepository.getInstance().storiesByTypePage(type, page)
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
     * The index is captured by the callback and returned unchanged with the story the repository
     * emits; for example, editing row 4 refreshes row 4.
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

    /**
     * The story is handed to the repository's saveStory. Once that emits, the view is told to drop
     * the row at index, and the emitted story itself is not used.
     */
    public void deleteStory(Story story, int index) {
        StoryRepository.getInstance().saveStory(story)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.provideLifecycle())
                .subscribe(new Consumer<Story>() {
                    @Override
                    public void accept(Story story) throws Exception {
                        view.showStoryRemoved(index);
                    }
                });
    }
}

/*
 * Shows the stories StoryListPresenter loads, reloading from index 0 whenever the fragment is
 * resumed while visible or shown again after being hidden. Each load replaces the adapter
 * outright, while showStory swaps a single row in place. Summaries are decrypted with AppConfig's
 * AES key and IV as each row binds. A row's heart flips the story's collect flag and passes the
 * story to saveStory, and tapping a row opens TalkDetailActivity with the title, the content as
 * stored and the type.
 */
package com.elteza.babybook.modules.fragment.index;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elteza.babybook.R;
import com.elteza.babybook.data.AppConfig;
import com.elteza.babybook.data.model.Story;
import com.elteza.babybook.modules.activity.TalkDetailActivity;
import com.elteza.babybook.modules.presenter.StoryListContract;
import com.elteza.babybook.modules.presenter.StoryListPresenter;
import com.elteza.common.base.BaseActivity;
import com.elteza.common.callback.ItemListener;
import com.elteza.common.util.CryptoUtils;
import com.elteza.common.views.recycler.BaseListAdapter;
import com.elteza.common.views.recycler.BaseViewHolder;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.List;

/**
 * Me tab: the collected stories, loaded again each time the tab shows.
 */
public class MineFragment extends RxFragment implements StoryListContract.View {
    private RecyclerView recyclerView;
    private BaseListAdapter<Story> adapter;
    private StoryListPresenter presenter;

    private final ItemListener<Story> itemListener = new ItemListener<Story>() {
        @Override
        public void onItemClick(BaseViewHolder holder, Story story) {
            // These keys must match what TalkDetailActivity reads; the content is passed still
            // encrypted, and the type travels under the thumbnail key.
            Bundle bundle = new Bundle();
            bundle.putString("key_bundle_title", story.getStoryTitle());
            bundle.putString("key_bundle_content", story.getStoryContent());
            bundle.putInt("key_bundle_thum", story.getType());
            ((BaseActivity) getActivity()).startActivity(TalkDetailActivity.class, bundle);
        }

        @Override
        public void onItemLongClick(BaseViewHolder holder, Story story) {
        }
    };

    class ViewHolder extends BaseViewHolder<Story> {
        private final TextView title;
        private final TextView summary;
        private final ImageView collect;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txt_title);
            summary = itemView.findViewById(R.id.txt_desc);
            collect = itemView.findViewById(R.id.iv_collect);
        }

        @Override
        protected void onBindData(final Story story, final int position) {
            title.setText(story.getStoryTitle());
            try {
                // Decrypts on every bind; if decryption throws, the trace is printed and this bind
                // leaves the summary view's text as it was.
                summary.setText(CryptoUtils.decrypt(story.getStorySummary(), AppConfig.getInstance().getAesKey(),
                        AppConfig.getInstance().getAesIv()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Filled heart when collected, outline otherwise.
            collect.setImageResource(story.isCollect() ? R.drawable.ic_favo_after_48dp : R.drawable.ic_favo_48dp);
            // A new listener on each bind, closing over this row's story and position; the flag is
            // flipped in memory before saveStory runs, so the presenter receives the new value.
            collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    story.setCollect(!story.isCollect());
                    presenter.saveStory(story, position);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        recyclerView = view.findViewById(R.id.rv_collect);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The adapter is not built here; it first exists when showStories runs after a load.
        presenter = new StoryListPresenter(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs when the activity returns while this tab is hidden; the check keeps a
        // hidden tab from loading.
        if (!isHidden()) {
            presenter.loadStories(0);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing and hiding fragments does not resume them, so this is where a tab that becomes
        // visible reloads.
        if (!hidden) {
            presenter.loadStories(0);
        }
    }

    @Override
    public void onDestroyView() {
        presenter.release();
        super.onDestroyView();
    }

    @Override
    public void showStories(List<Story> stories) {
        // A fresh adapter per load, so the rows shown become exactly the list just loaded.
        adapter = new BaseListAdapter<Story>(stories, itemListener, false) {
            @Override
            protected int getItemLayoutId() {
                return R.layout.item_talk;
            }

            @Override
            protected int getItemType(int position, Story story) {
                return 0;
            }

            @Override
            protected BaseViewHolder<Story> createHolder(View view, View footerContainer, int viewType) {
                return new ViewHolder(view);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showStory(Story story, int index) {
        // Redraws one row with the saved story at the index captured when its heart was tapped.
        adapter.setItem(story, index);
    }

    @Override
    public void attachView(StoryListContract.Presenter presenter) {
    }

    @Override
    public <T> LifecycleTransformer<T> provideLifecycle() {
        return bindToLifecycle();
    }
}

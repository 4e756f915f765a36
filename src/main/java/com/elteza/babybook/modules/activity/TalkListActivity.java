/*
 * Shows a paged vertical list of stories for the one story type passed in the launching intent,
 * and lets the user open, favourite or delete each story. initData reads the type, initView
 * requests page 1 and builds the adapter, and each load-more signal from the adapter requests the
 * next page. The presenter is created in newPresenter and kept in a field, and it answers through
 * showStories, showStory and showStoryRemoved, which append a page, replace a row or drop a row. A
 * row tap records selectedPosition, so that row is redrawn in the highlight colour before the
 * detail screen opens.
 */
package com.elteza.babybook.modules.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elteza.babybook.R;
import com.elteza.babybook.data.AppConfig;
import com.elteza.babybook.data.model.Story;
import com.elteza.babybook.modules.presenter.StoryEditContract;
import com.elteza.babybook.modules.presenter.StoryEditPresenter;
import com.elteza.common.base.MvpActivity;
import com.elteza.common.callback.BooleanCallback;
import com.elteza.common.callback.ItemListener;
import com.elteza.common.callback.ViewClickListener;
import com.elteza.common.lifecycle.LifecycleContract;
import com.elteza.common.util.CryptoUtils;
import com.elteza.common.views.dialog.MessageDialog;
import com.elteza.common.views.dialog.ToastUtils;
import com.elteza.common.views.recycler.BaseListAdapter;
import com.elteza.common.views.recycler.BaseViewHolder;
import com.elteza.http.log.Logger;

import java.util.List;

/**
 * Lists stories of one type, one page at a time. The presenter delivers results through the
 * StoryEditContract.View callbacks below.
 */
public class TalkListActivity extends MvpActivity<StoryEditContract.Presenter> implements StoryEditContract.View {
    /**
     * Built in initView and null until then, which is why the single-row callbacks return early.
     */
    private BaseListAdapter<Story> adapter;
    private RecyclerView.LayoutManager layoutManager;
    @BindView(R.id.rv_story_txt)
    public RecyclerView mRecyclerView;
    private ItemListener<Story> itemListener;
    /**
     * One-based number of the last page requested.
     */
    private int page = 1;
    /**
     * Story type sent with every page request; it stays -1 when the intent carries no bundle
     * extra.
     */
    private int type = -1;
    /**
     * Adapter position of the last tapped row, compared in onBindData; -1 matches no row.
     */
    private int selectedPosition = -1;
    private StoryEditPresenter presenter;

    /**
     * Binds one story row: title, decrypted summary, colours and favourite icon. It is an inner
     * class, so it reads selectedPosition and presenter from the activity.
     */
    class ViewHolder extends BaseViewHolder<Story> {
        @BindView(R.id.txt_title)
        TextView mTitle;
        @BindView(R.id.txt_desc)
        TextView mContent;
        @BindView(R.id.txt_playing)
        TextView mLabel;
        @BindView(R.id.iv_collect)
        ImageView ivCollect;

        ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBindData(final Story story, final int position) {
            if (story != null) {
                mTitle.setText(story.getStoryTitle());

                try {
                    // The summary is decrypted on every bind with the key and IV from AppConfig.
                    // If decryption throws, the trace is printed and mContent keeps whatever text
                    // it already held.
                    String s = CryptoUtils.decrypt(story.getStorySummary(), AppConfig.getInstance().getAesKey(), AppConfig.getInstance().getAesIv());
                    mContent.setText(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // highlight the story that was opened last
                if (position == selectedPosition) {
                    mTitle.setTextColor(Color.parseColor("#FFBB00"));
                    mContent.setTextColor(Color.parseColor("#FFBB00"));
                } else {
                    // Both colours are set in each branch because holders are reused; without the
                    // reset, a holder recycled from the highlighted row would keep the highlight
                    // colour.
                    mTitle.setTextColor(Color.parseColor("#333333"));
                    mContent.setTextColor(Color.parseColor("#5E5E5E"));
                }

                if (story.isCollect()) {
                    ivCollect.setImageResource(R.drawable.ic_favo_after_48dp);
                } else {
                    ivCollect.setImageResource(R.drawable.ic_favo_48dp);
                }

                // Flips the favourite flag on the story object and passes it to the presenter with
                // the position captured at bind time. The icon changes when the row is bound
                // again, for example after showStory replaces it.
                ivCollect.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (story.isCollect()) {
                            story.setCollect(false);
                        } else {
                            story.setCollect(true);
                        }

                        presenter.saveStory(story, position);
                    }
                });
            }
        }
    }

    /**
     * Raises page before the request, so starting from 1 the first call asks for page 2 and the
     * next for page 3.
     */
    private void loadNextPage() {
        page = page + 1;
        presenter.loadStoriesPage(type, page);
    }

    @Override
    public void showStory(Story story, int position) {

        if (adapter == null) return;
        adapter.setItem(story, position);
    }

    @Override
    public void showStoryRemoved(int position) {

        if (adapter == null) return;
        adapter.removeItem(position);
    }

    @Override
    public void showStories(List<Story> stories) {
        hideLoading();
        Logger.log("update=========>" + (stories == null ? 0 : stories.size()));
        if (stories != null) {
            if (stories.size() > 0) {
                adapter.addItems(stories);
            } else {
                adapter.loadEnd();
            }

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_talk_list;
    }

    @Override
    protected int initData() {
        // Hidden again in showStories.
        showLoading();
        Intent intent = getIntent();
        if (intent != null) {
            // The type arrives inside a nested bundle. If that bundle lacks bundle_key_type,
            // Bundle.getInt yields 0; if the bundle itself is missing, type stays -1.
            Bundle bundle = intent.getBundleExtra("intent_key_type");
            if (bundle != null) {
                type = bundle.getInt("bundle_key_type");
            }
        }
        return 0;
    }

    @Override
    protected int initView() {

        Logger.log("=============>type=" + type);
        presenter.loadStoriesPage(type, page);

        itemListener = new ItemListener<Story>() {

            @Override
            public void onItemClick(BaseViewHolder holder, Story story) {
                // Records the tapped row and rebinds it so onBindData paints it in the highlight
                // colour. The detail screen then receives the title, the content and the list
                // type.
                selectedPosition = holder.getAdapterPosition();
                holder.notifyChanged(story);

                Bundle bundle = new Bundle();
                bundle.putString("key_bundle_title", story.getStoryTitle());
                bundle.putString("key_bundle_content", story.getStoryContent());
                bundle.putInt("key_bundle_thum", type);
                startActivity(TalkDetailActivity.class, bundle);

            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, Story story) {
                MessageDialog.create(TalkListActivity.this).setTitle(R.string.txt_dialog_list_title).setMessage(R.string.txt_dialog_list_message).setPositiveButton(R.string.dlg_enter, new ViewClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The story is marked before the presenter is asked to delete it. The
                        // position is read when the user confirms rather than at the long press,
                        // so it reflects any rows that shifted in between. The toast appears
                        // without waiting for the presenter.
                        story.setStatus(true);
                        presenter.deleteStory(story, holder.getAdapterPosition());
                        ToastUtils.makeToast(TalkListActivity.this, getResources().getString(R.string.dlg_message), true).show();
                    }
                }).setNegativeButton(R.string.dlg_cancel, new ViewClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.log("----->Enter Cancel");
                    }
                }).setCancelable(true).show();
            }
        };

        adapter = new BaseListAdapter<Story>(itemListener) {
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
                BaseViewHolder<Story> holder;

                // getItemType returns 0 for every story, so stories take the default branch.
                switch (viewType) {
                    // this view type uses the second view, or an empty layout when there is none
                    case loadMoreViewType:
                        View emptyView = footerContainer;
                        if (emptyView == null) {
                            emptyView = new RelativeLayout(TalkListActivity.this);
                        }
                        holder = new ViewHolder(emptyView);
                        break;
                    default:
                        holder = new ViewHolder(view);
                        break;
                }

                return holder;

            }
        };

        // The header, error and load-end views are inflated once here and handed to the adapter.
        adapter.setHeaderView(inflateView(R.layout.view_load_loading));
        adapter.setErrorView(inflateView(R.layout.view_load_failed));
        adapter.setLoadEndView(inflateView(R.layout.view_load_end));
        // The boolean result is ignored; every load-more signal requests the next page.
        adapter.setLoadMoreCallback(new BooleanCallback() {
            @Override
            public void onResult(boolean bln) {

                Logger.log("update--onLoadMore---------->" + page);
                loadNextPage();
            }
        });

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(adapter);

        return 0;
    }

    @Override
    protected int initEvent() {
        return 0;
    }

    /**
     * Kept in presenter as well as returned, so the activity can call StoryEditPresenter methods
     * directly.
     */
    protected StoryEditContract.Presenter newPresenter() {

        // The ViewHolder and loadNextPage call this field, and it stays null until createPresenter
        // runs, which delegates here.
        presenter = new StoryEditPresenter(this);
        return presenter;
    }

    @Override
    public com.trello.rxlifecycle2.LifecycleTransformer getLifecycleTransformer() {
        // Returns a transformer that ends a stream when this activity reaches the matching
        // lifecycle event.
        return bindToLifecycle();
    }

    @Override
    protected LifecycleContract.Releasable createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        // Ends analytics page timing for this screen before the base pause; onResume restarts it
        // under the same page name.
        com.umeng.analytics.MobclickAgent.onPageEnd("TalkListActivity");
        super.onPause();
    }

    @Override
    public void onResume() {
        com.umeng.analytics.MobclickAgent.onPageStart("TalkListActivity");
        super.onResume();
    }
}

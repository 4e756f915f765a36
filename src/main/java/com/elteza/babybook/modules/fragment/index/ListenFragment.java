/*
 * Shows a scrolling list of sounds and plays them through the application's shared player. On view
 * creation the bundled collection is requested through SoundCollectionPresenter, whose result
 * arrives in showSoundCollection; each time the adapter asks for more, the next server page is
 * requested through SoundCollectionLoadPresenter, whose result arrives in pageView. Both paths
 * append to the one list the adapter was given. A tap hands the player a new PlayList built from
 * that list and seeks to the tapped index; the player listener then marks the playing row and
 * updates MainActivity's play icon.
 */
package com.elteza.babybook.modules.fragment.index;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elteza.babybook.FutApplication;
import com.elteza.babybook.R;
import com.elteza.babybook.modules.activity.MainActivity;
import com.elteza.babybook.modules.presenter.SoundCollectionContract;
import com.elteza.babybook.modules.presenter.SoundCollectionLoadContract;
import com.elteza.babybook.modules.presenter.SoundCollectionLoadPresenter;
import com.elteza.babybook.modules.presenter.SoundCollectionPresenter;
import com.elteza.common.callback.BooleanCallback;
import com.elteza.common.callback.ItemListener;
import com.elteza.common.playback.PlayList;
import com.elteza.common.playback.PlayerControl;
import com.elteza.common.playback.PlayerListener;
import com.elteza.common.views.recycler.BaseListAdapter;
import com.elteza.common.views.recycler.BaseViewHolder;
import com.elteza.http.model.custom.OnlineSound;
import com.elteza.http.model.custom.OnlineSoundCollection;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Listen tab: the bundled sounds, then the server's pages as the list reaches its end. A tap
 * plays the shown sounds from the tapped one.
 */
public class ListenFragment extends RxFragment implements SoundCollectionContract.View {
    /**
     * Type argument sent with every page request.
     */
    private static final String ONLINE_TYPE = "1";
    /**
     * Sounds asked for per page.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * The list given to the adapter; the click handler also reads it to build the playlist and
     * find the tapped index.
     */
    private final List<OnlineSound> sounds = new ArrayList<>();
    private BaseListAdapter<OnlineSound> adapter;
    private SoundCollectionPresenter presenter;
    private SoundCollectionLoadPresenter loadPresenter;
    /**
     * Set from the player's sound-change callback; rows compare against it with ==, so only the
     * same object, not an equal one, shows as playing.
     */
    private OnlineSound playingSound;
    /**
     * Last page requested; it starts at 0 and is raised before each request, so the first page
     * asked for is 1, then 2, 3 and so on.
     */
    private int pageNo = 0;

    /**
     * The server's pages: the load contract is a view of its own beside the bundled one.
     */
    private final SoundCollectionLoadContract.View pageView = new SoundCollectionLoadContract.View() {
        @Override
        public void showSoundCollection(OnlineSoundCollection collection) {
            // A missing or empty page list marks the end of loading on the adapter instead of
            // adding rows.
            if (collection.getSounds() == null || collection.getSounds().isEmpty()) {
                adapter.loadEnd();
            } else {
                adapter.addItems(collection.getSounds());
            }
        }

        @Override
        public void attachView(SoundCollectionLoadContract.Presenter presenter) {
        }

        @Override
        public <T> LifecycleTransformer<T> provideLifecycle() {
            // Lets the page presenter bind its streams to this fragment's lifecycle through
            // RxLifecycle.
            return bindToLifecycle();
        }
    };

    private final PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onProgress(int pro) {
        }

        @Override
        public boolean isLoading() {
            return true;
        }

        @Override
        public void onStart() {
            updatePlayIcon(false);
        }

        @Override
        public void onPause() {
            updatePlayIcon(false);
        }

        @Override
        public void onSeek(int seek) {
        }

        @Override
        public void onComplete() {
        }

        // Keeps the new sound and redraws every row so the playing marker moves to it.
        @Override
        public void onSoundChanged(OnlineSound sound) {
            playingSound = sound;
            adapter.refresh();
            updatePlayIcon(true);
        }
    };

    class ViewHolder extends BaseViewHolder<OnlineSound> {
        private final TextView title;
        private final TextView playing;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txt_title);
            playing = itemView.findViewById(R.id.txt_playing);
        }

        @Override
        protected void onBindData(OnlineSound sound, int position) {
            title.setText(sound.getTitle());
            playing.setVisibility(sound == playingSound ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listen, container, false);
        // The whole current list becomes a fresh playlist and the player seeks to the tapped
        // sound's index; for example, tapping the third row after 12 sounds have loaded seeks to
        // index 2 of a 12-sound playlist.
        adapter = new BaseListAdapter<OnlineSound>(sounds, new ItemListener<OnlineSound>() {
            @Override
            public void onItemClick(BaseViewHolder holder, OnlineSound sound) {
                PlayerControl player = FutApplication.getInstance().getPlayer();
                player.setPlaylist(new PlayList(sounds));
                player.seekTo(sounds.indexOf(sound));
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, OnlineSound sound) {
            }
        }) {
            @Override
            protected int getItemLayoutId() {
                return R.layout.item_sound;
            }

            @Override
            protected int getItemType(int position, OnlineSound sound) {
                return 0;
            }

            @Override
            protected BaseViewHolder<OnlineSound> createHolder(View itemView, View footerContainer, int viewType) {
                // Rows of the adapter's load-more type get a holder wrapped around the footer
                // container instead of the inflated row.
                return new ViewHolder(viewType == loadMoreViewType ? footerContainer : itemView);
            }
        };
        adapter.setHeaderView(inflater.inflate(R.layout.view_load_loading, null));
        adapter.setLoadEndView(inflater.inflate(R.layout.view_load_end, null));
        // Called by the adapter when it wants more rows; the boolean is not read, and each call
        // advances pageNo by one before requesting that page.
        adapter.setLoadMoreCallback(new BooleanCallback() {
            @Override
            public void onResult(boolean result) {
                pageNo = pageNo + 1;
                loadPresenter.loadSoundCollectionPage(ONLINE_TYPE, pageNo, PAGE_SIZE);
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.rv_sound);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);

        // Registered with the application so player events reach this list and the play icon.
        FutApplication.getInstance().setPlayerListener(playerListener);
        // Presenters are created only after the adapter exists, since their results go straight
        // into it; only the bundled collection is loaded here, and server pages wait for the
        // load-more callback.
        presenter = new SoundCollectionPresenter(this);
        loadPresenter = new SoundCollectionLoadPresenter(pageView);
        presenter.loadSoundCollection();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Both presenters are released with the view; onCreateView builds new ones if the view is
        // created again.
        presenter.release();
        loadPresenter.release();
        super.onDestroyView();
    }

    private void updatePlayIcon(boolean playing) {
        // The play icon lives in MainActivity; under any other host, or when getActivity is null,
        // the update is skipped.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updatePlayIcon(playing);
        }
    }

    @Override
    public void showSoundCollection(OnlineSoundCollection collection) {
        // Unlike pageView, a null or sound-less bundled collection is ignored and does not end
        // paging.
        if (collection != null && collection.getSounds() != null) {
            adapter.addItems(collection.getSounds());
        }
    }

    @Override
    public void attachView(SoundCollectionContract.Presenter presenter) {
    }

    @Override
    public <T> LifecycleTransformer<T> provideLifecycle() {
        // Lets the bundled-collection presenter bind its streams to this fragment's lifecycle
        // through RxLifecycle.
        return bindToLifecycle();
    }
}

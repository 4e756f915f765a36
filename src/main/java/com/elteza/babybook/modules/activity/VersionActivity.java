/*
 * Shows a fixed list of three release-note entries in a vertical RecyclerView, each with a title
 * and a multi-line description. initView builds the entries in display order, hands the list to
 * the adapter's constructor and attaches the adapter; nothing in this class changes the list
 * afterwards. Every row uses one layout and one view type, and the row at position 1 draws its
 * title in the highlight colour.
 */
package com.elteza.babybook.modules.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elteza.babybook.R;
import com.elteza.babybook.data.model.Version;
import com.elteza.common.base.BaseActivity;
import com.elteza.common.views.recycler.BaseListAdapter;
import com.elteza.common.views.recycler.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VersionActivity extends BaseActivity {
    private BaseListAdapter<Version> adapter;
    private RecyclerView.LayoutManager layoutManager;
    @BindView(R.id.rv_collect_txt)
    public RecyclerView mRecyclerView;
    /**
     * Holds the entries in display order; built once in initView.
     */
    private List<Version> versions;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ver;
    }

    @Override
    protected int initData() {
        return 0;
    }


    /**
     * Fills a row's title and description from one Version; a null item leaves the row untouched.
     */
    class ViewHolder extends BaseViewHolder<Version> {
        @BindView(R.id.txt_title)
        TextView mTitle;
        @BindView(R.id.txt_desc)
        TextView mContent;

        ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBindData(final Version version, final int position) {
            if (version != null) {

                // Position 1 is the second entry added in initView, and only its title colour is
                // changed here.
                if (position ==1){
                    mTitle.setTextColor(Color.parseColor("#FFBB00"));
                }

                mTitle.setText(version.getTitle());
                mContent.setText(version.getContent());
            }
        }
    }

    @Override
    protected int initView() {

        // Entries are added top to bottom in display order, so moving one changes which entry
        // position 1 highlights.
        versions = new ArrayList<Version>();
        Version version = new Version();
        version.setTitle("下一个版本");
        version.setContent("1.根据用户反馈加入定时播放\n2.加入故事播放模式");
        versions.add(version);

        Version version2 = new Version();
        version2.setTitle("当前版本：v1.1.0.3");
        version2.setContent("1.根据用户反馈添加连续播放\n2.优化在线故事界面加载逻辑\n3.修复已知问题\n");
        versions.add(version2);

        Version version3 = new Version();
        version3.setTitle("v1.0.5.2");
        version3.setContent("1.修复已知问题\n2.加入在线故事");
        versions.add(version3);

        // The list is given to the constructor instead of being added later. getItemType is 0 for
        // every entry, and createHolder ignores viewType and footerContainer.
        adapter = new BaseListAdapter<Version>(versions, null, false) {
            @Override
            protected int getItemLayoutId() {
                return R.layout.item_ver;
            }

            @Override
            protected int getItemType(int position, Version version) {
                return 0;
            }

            @Override
            protected BaseViewHolder<Version> createHolder(View view, View footerContainer, int viewType) {
                return new ViewHolder(view);
            }
        };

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        // Ends analytics page timing under this screen's name before the base pause; onResume
        // restarts it before the base resume.
        com.umeng.analytics.MobclickAgent.onPageEnd("VersionActivity");
        super.onPause();
    }

    @Override
    public void onResume() {
        com.umeng.analytics.MobclickAgent.onPageStart("VersionActivity");
        super.onResume();
    }
}

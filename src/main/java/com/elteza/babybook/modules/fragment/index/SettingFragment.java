package com.elteza.babybook.modules.fragment.index;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elteza.babybook.R;
import com.elteza.babybook.data.AppConfig;
import com.elteza.babybook.modules.activity.CopyrightActivity;
import com.elteza.babybook.modules.activity.FeedbackActivity;
import com.elteza.babybook.modules.activity.VersionActivity;
import com.elteza.common.base.BaseActivity;

/**
 * Setting tab: feedback, version history and copyright.
 */
public class SettingFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        view.findViewById(R.id.txt_feedback).setOnClickListener(this);
        view.findViewById(R.id.txt_version).setOnClickListener(this);
        view.findViewById(R.id.txt_copyright).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The cast needs a BaseActivity host; any other host throws ClassCastException on the
        // first tap.
        BaseActivity activity = (BaseActivity) getActivity();
        // Only the three ids given this listener reach here; any other id would fall through with
        // nothing started.
        switch (view.getId()) {
            case R.id.txt_feedback:
                Bundle bundle = new Bundle();
                // These two keys are what the feedback screen receives, so their spelling must
                // match its reader.
                bundle.putString("app_Channel_account", AppConfig.getInstance().getAccountId());
                bundle.putString("app_Channel_name", "babybook");
                activity.startActivity(FeedbackActivity.class, bundle);
                break;
            case R.id.txt_version:
                activity.startActivity(VersionActivity.class, null);
                break;
            case R.id.txt_copyright:
                activity.startActivity(CopyrightActivity.class, null);
                break;
        }
    }
}

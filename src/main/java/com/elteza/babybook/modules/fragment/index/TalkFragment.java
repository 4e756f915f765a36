/*
 * Lists the story types from the story_types string array and opens TalkListActivity for the
 * tapped one. The type sent is the row's position, so the array's order defines the type numbers:
 * the first entry is type 0, the third type 2. Reordering the array changes the number each row
 * sends.
 */
package com.elteza.babybook.modules.fragment.index;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elteza.babybook.R;
import com.elteza.babybook.modules.activity.TalkListActivity;
import com.elteza.common.base.BaseActivity;

/**
 * Talk tab: the story types; a type is its position in the list.
 */
public class TalkFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_talk, container, false);
        ListView typeList = view.findViewById(R.id.lv_type);
        typeList.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.story_types)));
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                Bundle bundle = new Bundle();
                // Sent inside the bundle that BaseActivity nests under its intent key, not as a
                // top-level extra.
                bundle.putInt("bundle_key_type", position);
                ((BaseActivity) getActivity()).startActivity(TalkListActivity.class, bundle);
            }
        });
        return view;
    }
}

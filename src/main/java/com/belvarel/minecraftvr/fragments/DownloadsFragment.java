/*
 * Shows the stored videos in a vertical list: the presenter supplies them through showItems, a tap
 * plays the stored file, and a long press hands the item and its position to the presenter's menu,
 * which may in turn call removeItem.
 */
package com.belvarel.minecraftvr.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvarel.minecraftvr.adapters.VideoAdapter;
import com.belvarel.minecraftvr.models.Video;
import com.belvarel.minecraftvr.models.VideoClickListener;
import com.belvarel.minecraftvr.presenters.ItemActionsPresenter;
import com.belvarel.minecraftvr.views.ItemActionsView;
import com.vrgamesgranny.R;

import java.util.ArrayList;

/**
 * The Downloads tab: the saved videos, to play or delete
 */
public class DownloadsFragment extends BaseFragment<ItemActionsPresenter> implements ItemActionsView, VideoClickListener {

    RecyclerView recyclerView;

    private VideoAdapter adapter;


    public static DownloadsFragment newInstance() {

        return new DownloadsFragment();

    }

    @Override
    public int getLayoutId() {

        return R.layout.fragment_downloads;

    }

    @Override
    public void findViews(View view) {

        recyclerView = view.findViewById(R.id.recyclerViewDownloads);

    }

    @Override
    public void setupViews() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    @Override
    public ItemActionsPresenter createPresenter() {

        return new ItemActionsPresenter(getActivity(), this);

    }

    @Override
    public void showItems(ArrayList<Video> videos) {

        // Each call builds a new adapter, replacing the previous list instead of merging into it.
        adapter = new VideoAdapter(videos, getActivity(), this);

        recyclerView.setAdapter(adapter);

    }

    @Override
    public void removeItem(int position) {

        // Needs showItems to have run first, since the adapter is created there; position is the
        // adapter index from the long press.
        adapter.removeItem(position);

    }

    @Override
    public void onVideoClick(Video video) {

        // Plays the local file path saved with the video, not its online URL.
        playVideo(video.getFilePath(), video.isUnderOver());

    }

    @Override
    public void onVideoLongClick(int position, Video video) {

        presenter.onItemMenu(position, video);

    }

}

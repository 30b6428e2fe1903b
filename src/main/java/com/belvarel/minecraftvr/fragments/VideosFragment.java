/*
 * Lists the videos given by the presenter, passes taps and permission results to it, and shows
 * download progress per row. During setup it registers itself with App, which is where
 * DefaultFileOpener sends download events; each event names a video id, and positionOf turns it
 * into a row by scanning the list saved by showVideos.
 */
package com.belvarel.minecraftvr.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvarel.minecraftvr.App;
import com.belvarel.minecraftvr.adapters.VideoAdapter;
import com.belvarel.minecraftvr.models.Video;
import com.belvarel.minecraftvr.models.VideoClickListener;
import com.belvarel.minecraftvr.presenters.DownloadsPresenter;
import com.belvarel.minecraftvr.tasks.ContentDownloader;
import com.belvarel.minecraftvr.utils.CacheUtils;
import com.belvarel.minecraftvr.views.DownloadsScreen;
import com.vrgamesgranny.R;

import java.util.ArrayList;

/**
 * The Videos tab: the videos of the database, to play online or download
 */
public class VideosFragment extends BaseFragment<DownloadsPresenter> implements DownloadsScreen, VideoClickListener, ContentDownloader.ContentDownloadListener {

    RecyclerView recyclerView;

    View shareView;

    private App app;

    private ArrayList<Video> videos;

    private VideoAdapter adapter;


    public static VideosFragment newInstance() {

        return new VideosFragment();

    }

    /**
     * Linear search by id; returns -1 when no video has it, e.g. id 12 in a list with ids 3, 7 and
     * 9.
     */
    private int positionOf(int videoId) {

        for (int i = 0; i < videos.size(); i++) {

            if (videos.get(i).getId() == videoId) {

                return i;

            }

        }

        return -1;

    }

    @Override
    public int getLayoutId() {

        return R.layout.fragment_videos;

    }

    @Override
    public void findViews(View view) {

        recyclerView = view.findViewById(R.id.recyclerViewVideos);

        shareView = view.findViewById(R.id.textViewShare);

    }

    @Override
    public void setupViews() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The lambda reads presenter only when clicked; BaseFragment created it before calling
        // setupViews.
        shareView.setOnClickListener(v -> presenter.shareApp());

        // Registered so that the downloads started from this tab report their progress here
        app = (App) getActivity().getApplication();

        // Replaces any earlier listener, so the last fragment to register receives the download
        // events.
        app.setListener(this);

    }

    @Override
    public DownloadsPresenter createPresenter() {

        return new DownloadsPresenter(getActivity(), this);

    }

    @Override
    public void askPermissions(String[] permissions, int requestCode) {

        requestPermissions(permissions, requestCode);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        presenter.onPermissionResult(requestCode, grantResults);

    }

    @Override
    public void showVideos(ArrayList<Video> videos) {

        this.videos = videos;

        adapter = new VideoAdapter(videos, getActivity(), this);

        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onVideoClick(Video video) {

        presenter.onItemClick(video);

    }

    @Override
    public void onVideoLongClick(int position, Video video) {


    }

    @Override
    public void onProgress(Integer progress, int videoId) {

        // Progress is a whole percent; a video missing from the list passes -1 as the position.
        adapter.setProgress(positionOf(videoId), progress);

    }

    @Override
    public void onFileDownloaded(boolean success, String path, Video video) {

        if (!success) {

            // Only failures are handled here: the row position is appended to the stored reset
            // list, while a successful copy has already been saved by DefaultFileOpener.
            CacheUtils.addResetPosition(app, positionOf(video.getId()));

            adapter.resetCachedProgress();

        }

    }

}

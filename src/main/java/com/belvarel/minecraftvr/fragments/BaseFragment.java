/*
 * Template for a fragment tied to a presenter: subclasses supply the layout, view lookup, view
 * setup and presenter, and the base class calls them in a fixed order and forwards lifecycle
 * events to the presenter.
 */
package com.belvarel.minecraftvr.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvarel.minecraftvr.activities.VideoActivity;
import com.belvarel.minecraftvr.presenters.Presenter;

public abstract class BaseFragment<T extends Presenter> extends Fragment {

    protected T presenter;


    public abstract int getLayoutId();

    public abstract void findViews(View view);

    public abstract void setupViews();

    public abstract T createPresenter();

    public void playVideo(String path, boolean underOver) {

        // The path and the stereo flag travel as the extras "url" and "isUnderOver".
        startActivity(new Intent(getActivity(), VideoActivity.class).putExtra("url", path).putExtra("isUnderOver", underOver));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(getLayoutId(), container, false);

        // The presenter exists before findViews and setupViews, so setup code such as click
        // listeners may refer to it.
        presenter = createPresenter();

        findViews(view);

        setupViews();

        // Called last, once the views are ready, so the presenter may push data into them at once.
        presenter.onStart();

        return view;

    }

    @Override
    public void onResume() {

        super.onResume();

        presenter.onResume();

    }

    @Override
    public void onStop() {

        super.onStop();

        // The presenter hears onPause when the fragment stops, not when it pauses.
        presenter.onPause();

    }

}

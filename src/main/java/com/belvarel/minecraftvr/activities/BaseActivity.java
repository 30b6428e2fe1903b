/*
 * Base for the app's activities, tied to one presenter type. onCreate runs a fixed sequence: it
 * sets the layout, creates the presenter, then calls init, findViews, setupViews and setListeners,
 * and finally presenter.onStart. onResume and onStop are passed on to the presenter. showFragment
 * swaps the single fragment held in the layout's fragmentContainer.
 */
package com.belvarel.minecraftvr.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.belvarel.minecraftvr.fragments.BaseFragment;
import com.belvarel.minecraftvr.presenters.Presenter;
import com.vrgamesgranny.R;

public abstract class BaseActivity<T extends Presenter> extends AppCompatActivity {

    protected T presenter;


    protected void showFragment(BaseFragment fragment) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // replace drops whatever fragment the container held, so only one fragment is ever shown;
        // the layout from getLayoutId must contain fragmentContainer.
        transaction.replace(R.id.fragmentContainer, fragment);

        transaction.commit();

    }

    public abstract int getLayoutId();

    public abstract void init();

    public abstract void findViews();

    public abstract void setupViews();

    public abstract void setListeners();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        // The presenter is created before init, so subclasses may use it inside init.
        presenter = createPresenter();

        init();

        findViews();

        setupViews();

        setListeners();

        presenter.onStart();

    }

    public abstract T createPresenter();

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onStop() {

        super.onStop();

        // The presenter's pause hook fires on onStop, not onPause, so it still runs while the
        // activity is only partly hidden.
        presenter.onPause();

    }

}

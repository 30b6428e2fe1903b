/*
 * Holds the two-tab main screen. A tap on either tab passes the view id to MainPresenter, which
 * calls back through the MainScreen methods (showTab, setTypeface) to highlight a tab and swap the
 * fragment. The back key, permission results and resume/stop are routed to the same presenter. On
 * stop, the activity also resets the shared Settings counter when CacheUtils asks for it.
 */
package com.belvarel.minecraftvr.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvarel.minecraftvr.enums.Tab;
import com.belvarel.minecraftvr.fragments.DownloadsFragment;
import com.belvarel.minecraftvr.fragments.VideosFragment;
import com.belvarel.minecraftvr.presenters.MainPresenter;
import com.belvarel.minecraftvr.utils.CacheUtils;
import com.belvarel.minecraftvr.utils.Settings;
import com.belvarel.minecraftvr.views.MainScreen;
import com.vrgamesgranny.R;

public class MainActivity extends BaseActivity<MainPresenter> implements View.OnClickListener, MainScreen {

    TextView textViewVideos;

    TextView textViewDownloads;

    LinearLayout linearLayoutVideos;

    LinearLayout linearLayoutDownloads;


    @Override
    public void setTypeface(Typeface typeface) {

        textViewVideos.setTypeface(typeface);

        textViewDownloads.setTypeface(typeface);

    }

    @Override
    public void showTab(Tab tab) {

        // The selected tab gets the accent colour and the other one becomes transparent, so
        // exactly one tab is highlighted after each call.
        linearLayoutVideos.setBackgroundColor(ContextCompat.getColor(this, tab == Tab.VIDEOS ? R.color.colorAccent : R.color.transparent));

        linearLayoutDownloads.setBackgroundColor(ContextCompat.getColor(this, tab == Tab.DOWNLOADS ? R.color.colorAccent : R.color.transparent));

        // A new fragment instance is built on every call, so switching tabs does not keep the
        // previous fragment's state.
        showFragment(tab == Tab.VIDEOS ? VideosFragment.newInstance() : DownloadsFragment.newInstance());

    }

    public static void start(Context context) {

        context.startActivity(new Intent(context, MainActivity.class));

    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_main;

    }

    @Override
    public void init() {


    }

    @Override
    public void findViews() {

        textViewVideos = findViewById(R.id.textViewVideos);

        textViewDownloads = findViewById(R.id.textViewDownloads);

        linearLayoutVideos = findViewById(R.id.linearLayoutVideos);

        linearLayoutDownloads = findViewById(R.id.linearLayoutDownloads);

    }

    @Override
    public void setupViews() {

        // Click handlers are attached here rather than in setListeners; both tabs share this
        // activity's onClick.
        linearLayoutVideos.setOnClickListener(this);

        linearLayoutDownloads.setOnClickListener(this);

    }

    @Override
    public void setListeners() {


    }

    @Override
    public MainPresenter createPresenter() {

        // This activity is passed for both constructor arguments of MainPresenter.
        return new MainPresenter(this, this);

    }

    @Override
    public void onBackPressed() {

        // super is not called, so back never finishes the activity directly; what happens is
        // decided by the presenter's exit dialog.
        presenter.showExitDialog();

    }

    @Override
    public void onClick(View view) {

        // Only the clicked view's id is passed; the presenter maps it to a tab.
        presenter.onTabSelected(view.getId());

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        presenter.onPermissionResult(requestCode, grantResults);

    }

    @Override
    protected void onStop() {

        super.onStop();

        // Runs after super.onStop, which has already paused the presenter. The counter is zeroed
        // only when CacheUtils reports it is due, and counterReset records that it happened.
        if (CacheUtils.shouldResetCounter(this)) {

            Settings.counter = 0;

            Settings.counterReset = true;

        }

    }

}

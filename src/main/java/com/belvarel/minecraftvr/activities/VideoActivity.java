/*
 * Plays one VR video, whose URL and over-under flag come from the starting intent, inside an
 * embedded VrVideoView. VideoPresenter2 holds the paused, muted and loaded state.
 * VideoEventListener relays load, frame and completion events back here through VideoLoadListener.
 * Each frame reports position and duration to the presenter and moves the seek bar. Position,
 * duration and the paused flag are saved and restored across recreation, and every exit returns
 * RESULT_OK.
 */
package com.belvarel.minecraftvr.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.vr.sdk.widgets.video.VrVideoView;
import com.belvarel.minecraftvr.presenters.VideoPresenter;
import com.belvarel.minecraftvr.presenters.VideoPresenter2;
import com.belvarel.minecraftvr.utils.VideoEventListener;
import com.belvarel.minecraftvr.utils.VideoLoadListener;
import com.belvarel.minecraftvr.views.VideoView;
import com.vrgamesgranny.R;

import java.io.IOException;

public class VideoActivity extends BaseActivity<VideoPresenter> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, VideoView, VideoLoadListener {

    TextView doneText;

    VrVideoView videoView;

    SeekBar progressBar;

    TextView timeTotalText;

    TextView timeElapsedText;

    ImageButton muteButton;

    private Typeface typeface;

    ImageButton pauseButton;

    ImageButton stereoButton;

    LinearLayout controllerLayout;

    /**
     * Keys for the saved-state bundle; times are stored as long milliseconds.
     */
    final String KEY_IS_PAUSED = "isPaused";

    final String KEY_PROGRESS_TIME = "progressTime";

    final String KEY_VIDEO_DURATION = "videoDuration";


    /**
     * Sends the view's current position and duration to the presenter. It runs on each frame,
     * after a user seek, on load and on resume.
     */
    private void updateProgress() {

        presenter.onProgressChanged(videoView.getCurrentPosition(), videoView.getDuration());

    }

    @Override
    public void onLoadError(String errorMessage) {

        // Marks the presenter as paused after any load failure, whether the error came from the
        // listener or from an IOException in playVideo.
        Toast.makeText(this, "Error loading video: " + errorMessage, Toast.LENGTH_LONG).show();

        presenter.setPaused(true);

    }

    @Override
    public void showProgress(String elapsedTime, String totalTime) {

        timeElapsedText.setText(elapsedTime);

        timeTotalText.setText(totalTime);

    }

    @Override
    public void playVideo(String path, boolean underOver) {

        VrVideoView.Options options = new VrVideoView.Options();

        options.inputFormat = VrVideoView.Options.FORMAT_DEFAULT;

        // The over-under flag selects stereo over-under input; anything else is played as mono.
        options.inputType = underOver ? VrVideoView.Options.TYPE_STEREO_OVER_UNDER : VrVideoView.Options.TYPE_MONO;

        try {

            // Loading finishes asynchronously through the event listener; only an immediate
            // IOException is reported here.
            videoView.loadVideo(Uri.parse(path), options);

        } catch (IOException e) {

            e.printStackTrace();

            onLoadError(e.getMessage());

        }

    }

    @Override
    public void updatePauseButton(boolean paused) {

        // The icon shows the action a tap will take: play while paused, pause while playing.
        pauseButton.setImageResource(paused ? R.drawable.btn_vr_play : R.drawable.btn_vr_pause);

    }

    @Override
    public void applyPause(boolean paused) {

        if (paused) {

            videoView.pauseVideo();

        } else {

            videoView.playVideo();

        }

    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_video;

    }

    @Override
    public void init() {

        // Loaded in init because setupViews, which runs afterwards, applies it to the text views.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/minercraftory-webfont.ttf");

        // The presenter already exists at this point because BaseActivity creates it before init.
        // A missing isUnderOver extra gives false, which means mono.
        presenter.setVideo(getIntent().getStringExtra("url"), getIntent().getBooleanExtra("isUnderOver", false));

        // The result is set up front, so finishing by Done, back or otherwise always returns
        // RESULT_OK with an empty intent.
        setResult(RESULT_OK, new Intent());

    }

    @Override
    public void findViews() {

        videoView = findViewById(R.id.videoView);

        doneText = findViewById(R.id.textViewDone);

        stereoButton = findViewById(R.id.imageButtonStereo);

        controllerLayout = findViewById(R.id.linearLayoutController);

        pauseButton = findViewById(R.id.imageButtonPause);

        muteButton = findViewById(R.id.imageButtonMute);

        progressBar = findViewById(R.id.seekBarProgress);

        timeElapsedText = findViewById(R.id.textViewTimeElapsed);

        timeTotalText = findViewById(R.id.textViewTimeTotal);

    }

    @Override
    public void setupViews() {

        VideoEventListener videoEventListener = new VideoEventListener(this);

        videoView.setEventListener(videoEventListener);

        // The widget's own fullscreen, info and stereo buttons are hidden; the activity's controls
        // replace them.
        videoView.setFullscreenButtonEnabled(false);

        videoView.setInfoButtonEnabled(false);

        videoView.setStereoModeButtonEnabled(false);

        videoView.setDisplayMode(VrVideoView.DisplayMode.EMBEDDED);

        doneText.setTypeface(typeface);

        timeElapsedText.setTypeface(typeface);

        timeTotalText.setTypeface(typeface);

    }

    @Override
    public void setListeners() {

        doneText.setOnClickListener(this);

        stereoButton.setOnClickListener(this);

        pauseButton.setOnClickListener(this);

        muteButton.setOnClickListener(this);

        progressBar.setOnSeekBarChangeListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.textViewDone:

                finish();

                break;

            case R.id.imageButtonStereo:

                // Switches to fullscreen stereo; there is no switch back from this button.
                videoView.setDisplayMode(VrVideoView.DisplayMode.FULLSCREEN_STEREO);

                break;

            case R.id.imageButtonPause:

                presenter.togglePause();

                break;

            case R.id.imageButtonMute:

                presenter.toggleSound();

                // Both the icon and the volume (0 or 1) are read from the presenter after the
                // toggle, so they always match its state.
                muteButton.setImageResource(presenter.isSoundOff() ? R.drawable.btn_off_sound : R.drawable.btn_on_sound);

                videoView.setVolume(presenter.isSoundOff() ? 0F : 1F);

                break;

        }

    }

    @Override
    protected void onDestroy() {

        videoView.shutdown();

        super.onDestroy();

    }

    @Override
    protected void onPause() {

        super.onPause();

        // Pausing rendering also marks the video paused; onResume resumes rendering but does not
        // unpause, so playback stays stopped until the user resumes.
        videoView.pauseRendering();

        presenter.setPaused(true);

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Only drags by the user seek the video. setProgress from onNewFrame arrives with fromUser
        // false, which keeps the frame update from seeking back into itself.
        if (fromUser) {

            videoView.seekTo(progress);

            updateProgress();

        }

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);

        // Restores position and seek-bar range from the saved millisecond values; the int casts
        // hold durations up to about 24 days.
        videoView.seekTo(savedInstanceState.getLong(KEY_PROGRESS_TIME));

        progressBar.setMax((int) savedInstanceState.getLong(KEY_VIDEO_DURATION));

        progressBar.setProgress((int) savedInstanceState.getLong(KEY_PROGRESS_TIME));

        presenter.setPaused(savedInstanceState.getBoolean(KEY_IS_PAUSED));

        // The view is paused again only when the saved state was paused; otherwise it is left as
        // loading leaves it.
        if (presenter.isPaused()) {

            videoView.pauseVideo();

        }

    }

    @Override
    protected void onResume() {

        super.onResume();

        videoView.resumeRendering();

        updateProgress();

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        savedInstanceState.putLong(KEY_PROGRESS_TIME, videoView.getCurrentPosition());

        savedInstanceState.putLong(KEY_VIDEO_DURATION, videoView.getDuration());

        savedInstanceState.putBoolean(KEY_IS_PAUSED, presenter.isPaused());

        // Values are written before super so they go into the same bundle the system keeps.
        super.onSaveInstanceState(savedInstanceState);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {


    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {


    }

    @Override
    public VideoPresenter createPresenter() {

        return new VideoPresenter2(this, this);

    }

    @Override
    public void onLoadSuccess() {

        presenter.onVideoLoaded();

        // The seek-bar maximum is the duration in ms, so a progress value is a position in ms and
        // can be passed straight to seekTo.
        progressBar.setMax((int) videoView.getDuration());

        updateProgress();

    }

    @Override
    public void onVideoClicked() {


    }

    @Override
    public void onNewFrame() {

        updateProgress();

        // The seek bar follows playback only after the presenter reports the video as loaded.
        if (presenter.isLoaded()) {

            progressBar.setProgress((int) videoView.getCurrentPosition());

        }

    }

    @Override
    public void onCompletion() {

        // Rewinds to the start and flips the pause state, so a video that was playing to its end
        // stops at 0.
        videoView.seekTo(0);

        presenter.togglePause();

    }

}

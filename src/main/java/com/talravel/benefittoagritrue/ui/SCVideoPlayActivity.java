/*
 * Plays one video from the "videoUrl" extra in a VideoView with standard media controls, under a
 * toolbar titled 视频播放. onCreate runs initView before initData because initData needs vv_play to be
 * bound. A missing or empty address closes the screen with a toast instead of starting playback.
 */
package com.talravel.benefittoagritrue.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;

/**
 * 视频播放: plays the video whose address comes in the "videoUrl" extra.
 */
public class SCVideoPlayActivity extends BaseActivity {

    private VideoView vv_play;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scvideoplay);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        new VideoHolder(this);
        vv_play = (VideoView) findViewById(R.id.vv_Play);
    }

    @Override
    protected void initData() {
        super.initData();
        String videoUrl = getIntent().getStringExtra("videoUrl");
        if (TextUtils.isEmpty(videoUrl)) {
            Toast.makeText(this, "视频地址为空", Toast.LENGTH_SHORT).show();
            // finish() only schedules the closing, so the return keeps the player from being set
            // up with no address.
            finish();
            return;
        }
        MediaController mediaController = new MediaController(this);
        // Anchoring to the video view places the controls over the video.
        mediaController.setAnchorView(vv_play);
        vv_play.setMediaController(mediaController);
        vv_play.setVideoURI(Uri.parse(videoUrl));
        vv_play.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback while the screen is not in the foreground.
        vv_play.pause();
    }

    private class VideoHolder extends ToolbarHolder {
        VideoHolder(Activity activity) {
            super(activity);
            initTabMiddle(getTextView("视频播放"));
        }
    }
}

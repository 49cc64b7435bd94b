/*
 * A fullscreen VideoView gets an inflated control bar pinned to the bottom. The seek bar counts in
 * milliseconds, and its max is set to the duration once the video is prepared. update() copies
 * position, duration and play state into the bar, the time labels and the button icon. It runs
 * once a second from onCreate until onDestroy, and also after each play/pause tap, on prepare and
 * on completion. A playback error shows a non-cancelable dialog whose button closes the activity.
 */
package com.tortatro.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.tortatro.R;

/**
 * 播放 "path" 指定的视频文件，底部控制条：播放/暂停、进度条、当前时间与总时间。
 */
public class Video_play extends Activity implements SeekBar.OnSeekBarChangeListener {
	private VideoView videoView;
	private ImageButton playPause;
	private SeekBar seekBar;
	private TextView timeCurrent;
	private TextView timeTotal;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because a window feature cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.videoview);
		videoView = (VideoView) findViewById(R.id.surface_view);
		View controller = getLayoutInflater().inflate(R.layout.mediacontroller, null);
		// addContentView stacks the bar over the video rather than replacing the layout.
		addContentView(controller, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		playPause = (ImageButton) controller.findViewById(R.id.mediacontroller_play_pause);
		seekBar = (SeekBar) controller.findViewById(R.id.mediacontroller_seekbar);
		timeCurrent = (TextView) controller.findViewById(R.id.mediacontroller_time_current);
		timeTotal = (TextView) controller.findViewById(R.id.mediacontroller_time_total);
		seekBar.setOnSeekBarChangeListener(this);
		playPause.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (videoView.isPlaying()) {
					videoView.pause();
				} else {
					videoView.start();
				}
				// Refreshes at once so the icon swaps without waiting for the next tick.
				update();
			}
		});
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				// The duration is only known after preparing, so the seek bar range is set here.
				seekBar.setMax(videoView.getDuration());
				update();
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				update();
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				new AlertDialog.Builder(Video_play.this)
						.setTitle(R.string.VideoView_error_title)
						.setMessage(what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK
								? R.string.VideoView_error_text_invalid_progressive_playback
								: R.string.VideoView_error_text_unknown)
						.setPositiveButton(R.string.VideoView_error_button,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										finish();
									}
								}).setCancelable(false).show();
				// Returning true marks the error as handled, so the completion listener is not
				// called for it.
				return true;
			}
		});
		videoView.setVideoPath(getIntent().getStringExtra("path"));
		// Start is requested before preparing finishes; VideoView begins playback once it is
		// ready.
		videoView.start();
		handler.post(progress);
	}

	/** 每秒刷新进度和时间 */
	private Runnable progress = new Runnable() {
		public void run() {
			update();
			// Reposts itself, so it keeps running until onDestroy removes it.
			handler.postDelayed(this, 1000);
		}
	};

	private void update() {
		int position = videoView.getCurrentPosition();
		int duration = videoView.getDuration();
		seekBar.setProgress(position);
		timeCurrent.setText(time(position));
		// getDuration is -1 before the video is prepared, and that shows as 00:00.
		timeTotal.setText(time(duration < 0 ? 0 : duration));
		playPause.setImageResource(videoView.isPlaying() ? R.drawable.mediacontroller_pause_button
				: R.drawable.mediacontroller_play_button);
	}

	/** 毫秒转为 分:秒 */
	private String time(int ms) {
		int s = ms / 1000;
		// Minutes are not capped at 59: 3725000 ms is 3725 s, shown as 62:05.
		return String.format("%02d:%02d", s / 60, s % 60);
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// update's setProgress also fires this callback, with fromUser false, so only user drags
		// seek.
		if (fromUser) {
			videoView.seekTo(progress);
			// The label updates at once instead of waiting for the next tick.
			timeCurrent.setText(time(progress));
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	protected void onDestroy() {
		// Removes the pending tick so the loop does not outlive the activity.
		handler.removeCallbacks(progress);
		super.onDestroy();
	}
}

/*
 * The surface callbacks own the camera. surfaceCreated opens it and starts a portrait preview, and
 * surfaceDestroyed stops any recording and then releases it. Each touch-up on the record button
 * switches between startRecord and stopRecord, which pass the camera to a MediaRecorder and take
 * it back. While recording, a Handler reposts the tick runnable every second to advance an
 * hh:mm:ss counter. The output path is read once from CaptureSettings in onCreate, so the confirm
 * and cancel buttons both act on that same file.
 */
package com.solrovex;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

/**
 * 拍摄视频：摄像头预览，按一下按钮开始录制到 CaptureSettings 的路径并计时，再按一下停止；确定后结束（SendPaopao 以
 * RESULT_CANCELED 收到，按视频文件是否存在判断），取消则删除文件重新录制。
 */
public class Solrovex extends Activity implements OnTouchListener {
	private MediaRecorder mMediaRecorder;
	private SurfaceView mSurfaceview;
	private SurfaceHolder mSurfaceHolder;
	protected Camera camera;
	/**
	 * True only after startPreview has succeeded, so surfaceDestroyed never calls stopPreview on a
	 * camera whose preview never started.
	 */
	protected boolean isPreview;
	private Button takeSolroVex;
	private ImageView take_Img;
	private View ok_Cencal;
	private TextView timer;
	private String path;
	/**
	 * Decides whether the next button release starts or stops recording, and whether
	 * surfaceDestroyed must stop the recorder before releasing the camera.
	 */
	private boolean isRecording = false;
	/**
	 * Elapsed recording time shown by the timer. tick carries seconds into minutes and minutes
	 * into hours.
	 */
	private int hour = 0, minute = 0, second = 0;
	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// Read once before any recording starts, so a later change in CaptureSettings does not
		// move this screen's file.
		path = CaptureSettings.getInstance().getPath();
		setContentView(R.layout.vediophoto);
		mSurfaceview = (SurfaceView) findViewById(R.id.solrovex_view);
		takeSolroVex = (Button) findViewById(R.id.solrovex_butn);
		takeSolroVex.setOnTouchListener(this);
		take_Img = (ImageView) findViewById(R.id.vedio_img1);
		take_Img.setBackgroundResource(R.drawable.take_vedio);
		timer = (TextView) findViewById(R.id.solrovex_timer);
		ok_Cencal = findViewById(R.id.OK_cencal);
		ok_Cencal.setVisibility(View.GONE);
		findViewById(R.id.solrovex_OK).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.solrovex_Cencal).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 删除视频，重新录制
				new File(path).delete();
				// Resets the counter to 00:00:00 and brings back the record button. isRecording is
				// already false after stopRecord, so the next touch-up calls startRecord.
				hour = minute = second = 0;
				timer.setText(format(hour) + ":" + format(minute) + ":" + format(second));
				ok_Cencal.setVisibility(View.GONE);
				takeSolroVex.setText("录制");
				takeSolroVex.setVisibility(View.VISIBLE);
			}
		});
		SurfaceHolder surfaceHolder = mSurfaceview.getHolder();
		surfaceHolder.addCallback(new Callback() {
			public void surfaceDestroyed(SurfaceHolder holder) {
				// Recording must stop first: the recorder holds the unlocked camera, and
				// stopRecord locks it again before the release below.
				if (isRecording) {
					stopRecord();
				}
				if (camera != null) {
					if (isPreview) {
						camera.stopPreview();
						isPreview = false;
					}
					camera.release();
					camera = null;
				}
				mSurfaceHolder = null;
			}

			public void surfaceCreated(SurfaceHolder holder) {
				try {
					// A failure here is only logged. If Camera.open itself failed, camera stays
					// null and startRecord returns without doing anything.
					camera = Camera.open();
					camera.setDisplayOrientation(90);// 预览角度
					camera.setPreviewDisplay(holder);
					camera.startPreview();
					isPreview = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Stored even when opening the camera failed, because startRecord checks for both
				// this holder and a camera.
				mSurfaceHolder = holder;
			}

			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
				mSurfaceHolder = holder;
			}
		});
		// The push-buffer surface type is what camera preview needs on older Android versions;
		// newer versions set it automatically.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			takeSolroVex.setBackgroundResource(R.drawable.vedio_button_dow);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			takeSolroVex.setBackgroundResource(R.drawable.vedio_button_normal);
			// The toggle runs on release, not on press, so one tap starts or stops recording
			// exactly once. Returning false lets the button's own touch handling go on.
			if (isRecording) {
				stopRecord();
			} else {
				startRecord();
			}
		}
		return false;
	}

	/** 开始录制 */
	private void startRecord() {
		// There is nothing to record into until surfaceCreated has run and opened the camera.
		if (camera == null || mSurfaceHolder == null) {
			return;
		}
		mMediaRecorder = new MediaRecorder();
		// The camera must be unlocked before MediaRecorder can take it. The set calls below follow
		// the order MediaRecorder requires: sources, then output format, then encoders and output
		// file.
		camera.unlock();
		mMediaRecorder.setCamera(camera);
		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		mMediaRecorder.setOutputFile(path);
		mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
		try {
			mMediaRecorder.prepare();
			mMediaRecorder.start();
			// State changes only after start succeeds, so a failed prepare leaves the button ready
			// for another try.
			isRecording = true;
			takeSolroVex.setText("停止");
			take_Img.setBackgroundResource(R.drawable.take_vedio_2);
			hour = minute = second = 0;
			// The first tick fires one second after start, when the display shows 00:00:01.
			handler.postDelayed(tick, 1000);
		} catch (Exception e) {
			e.printStackTrace();
			mMediaRecorder.release();
			mMediaRecorder = null;
			camera.lock();
		}
	}

	/** 停止录制，显示确定/取消 */
	private void stopRecord() {
		// The timer stops first, so the displayed time freezes at the recorded length.
		handler.removeCallbacks(tick);
		try {
			// MediaRecorder.stop throws RuntimeException when no valid data was recorded, for
			// example after a very short clip. The exception is only logged, so release and relock
			// still run.
			mMediaRecorder.stop();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		mMediaRecorder.release();
		mMediaRecorder = null;
		camera.lock();
		isRecording = false;
		take_Img.setBackgroundResource(R.drawable.take_vedio);
		// The record button stays hidden until cancel restores it. The only ways on from here are
		// confirm, which finishes, or cancel, which deletes the file and allows a retry.
		takeSolroVex.setVisibility(View.GONE);
		ok_Cencal.setVisibility(View.VISIBLE);
	}

	/** 每秒刷新计时 */
	private Runnable tick = new Runnable() {
		public void run() {
			// Example: at 00:59:59 the next tick sets second to 0 and minute to 60, then minute to
			// 0 and hour to 1, showing 01:00:00.
			second++;
			if (second == 60) {
				second = 0;
				minute++;
			}
			if (minute == 60) {
				minute = 0;
				hour++;
			}
			timer.setText(format(hour) + ":" + format(minute) + ":" + format(second));
			// The runnable reposts itself; the chain ends only when stopRecord removes it.
			handler.postDelayed(this, 1000);
		}
	};

	/** 不足两位时前补零 */
	public String format(int i) {
		// Values 0 to 9 get a leading zero, so 7 gives 07. Longer numbers pass through unchanged,
		// so hour 100 shows as 100.
		String s = i + "";
		if (s.length() == 1) {
			s = "0" + s;
		}
		return s;
	}
}

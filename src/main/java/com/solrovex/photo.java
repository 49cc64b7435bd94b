/*
 * Shows a full-screen camera preview and takes a single still. onCreate reads mode and path from
 * the CaptureSettings singleton, and makeSolrovex builds the layout. The layout's surface callback
 * opens the camera when the surface appears and releases it when the surface goes away. A button
 * release leads to takePhoto, where isPreview works as a one-shot guard. The picture callback
 * rotates the image, writes it to path and launches SolrovexPreview. onActivityResult then either
 * returns to the caller or rebuilds the screen.
 */
package com.solrovex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.media.MediaRecorder;
import android.os.Bundle;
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
import java.io.FileOutputStream;

/**
 * Activity that shows a full-screen camera preview, saves one still to the path taken from
 * CaptureSettings, opens SolrovexPreview, then either finishes with the "bool" result or rebuilds
 * the preview.
 */
public class photo extends Activity implements OnTouchListener {
	private MediaRecorder mMediaRecorder;
	private SurfaceView mSurfaceview;
	private SurfaceHolder mSurfaceHolder;
	/**
	 * Opened in surfaceCreated and set back to null in surfaceDestroyed; takePhoto checks it
	 * before every use.
	 */
	protected Camera camera;
	/**
	 * True only while the preview runs and no shot is pending. takePhoto clears it before
	 * takePicture, so a second tap during capture is ignored; only the error path in the picture
	 * callback sets it back.
	 */
	protected boolean isPreview;
	private boolean bool;
	private ImageView take_Img = null;
	private int width;
	private int height;
	private String path;
	private Button takeSolroVex;
	private boolean isRecording=true;
	private int hour = 0, minute = 0, second = 0;
	private TextView timer;
	private File photoFile;
	private int mode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, which only runs later inside makeSolrovex.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		CaptureSettings capture = CaptureSettings.getInstance();
		mode = capture.getMode();
		path = capture.getPath();
		System.out.println(path + "-----------------" + mode);
		// mode is passed through, but makeSolrovex does not read its argument; the layout is the
		// same for every value.
		makeSolrovex(mode);
	}

	private void makeSolrovex(int w) {
		// Also called from onActivityResult when a shot is rejected; each call inflates fresh
		// views and registers a new surface callback on the new SurfaceView.
		setContentView(R.layout.photo);
		mSurfaceview = (SurfaceView) this.findViewById(R.id.photo_view);
			takeSolroVex = (Button) this.findViewById(R.id.photo_butn);
			takeSolroVex.setOnTouchListener(this);
		take_Img = (ImageView) this.findViewById(R.id.photo_img1);
		take_Img.setBackgroundResource(R.drawable.takeing_photo);
		SurfaceHolder surfaceHolder = mSurfaceview.getHolder();
		surfaceHolder.addCallback(new Callback() {
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				if (camera != null) {
					if (isPreview) {
						camera.stopPreview();
						isPreview = false;
					}
					// Releasing frees the camera for other users; setting the field to null makes
					// takePhoto's check fail until the next surfaceCreated.
					camera.release();
					camera = null;
				}
				mSurfaceview = null;
				mSurfaceHolder = null;
				mMediaRecorder = null;
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// If any step fails, the exception is only printed, isPreview stays false and
				// camera may be open but not previewing; takePhoto then does nothing.
				try {
					// Camera.open() returns null when there is no back-facing camera; the next
					// call then throws, and the exception is caught below.
					camera = Camera.open();
					camera.setDisplayOrientation(90);// 控制Camera的角度（预览）
					Parameters parameters = camera.getParameters();
					parameters.setPreviewFrameRate(20);// 设置每秒显示20帧
					parameters.setPictureFormat(ImageFormat.JPEG);
					parameters.set("jpeg-quality", 85); //设置照片质量
					// setParameters throws a RuntimeException if the device rejects any value,
					// such as this 640x480 size, and that case lands in the catch.
					parameters.setPictureSize(640, 480);
					camera.setParameters(parameters);
					camera.setPreviewDisplay(holder);
					camera.startPreview();
					isPreview = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Assigned even when opening the camera failed.
				mSurfaceHolder = holder;
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {

				mSurfaceHolder = holder;
			}
		});
		// Older Android versions need this type for a camera preview surface; newer versions set
		// it automatically and ignore the call.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On a press only the button image changes; the photo is taken on release. A cancelled
		// gesture sends no ACTION_UP, so the pressed image stays and no shot happens.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			
			
				if (v.getId() == R.id.photo_butn) {
					takeSolroVex.setBackgroundResource(R.drawable.vedio_button_dow);
				}

		} else if (event.getAction() == MotionEvent.ACTION_UP) 
				if (v.getId() == R.id.photo_butn) {
					took_VedioPhoto();
					// 拍照
				}
		

		// Returning false leaves the event to the button's own handling, which keeps the later
		// events of the gesture, including ACTION_UP, arriving here.
		return false;
	}
		private void took_VedioPhoto() {
			
				takeSolroVex.setBackgroundResource(R.drawable.vedio_button_normal);
				takePhoto();
			
		}
		
		
	/**
	 * Does nothing when no camera is open or no preview runs, as while a shot is pending. The file
	 * is overwritten on every shot, so only the last picture survives.
	 */
	private void takePhoto() {
		if(camera!=null && isPreview){
			isPreview = false;
			photoFile = new File(path);
			System.out.println(photoFile.getPath() + " ***** solroVex_Path.getPath()");
			// Focusing is started but not awaited; takePicture is called straight away.
			camera.autoFocus(null);
			// After a picture is taken, the camera stops its preview until startPreview is called
			// again.
			camera.takePicture(null,null, new PictureCallback(){

				@Override
				public void onPictureTaken(byte[] data, Camera camera) {
					// decodeByteArray returns null for undecodable data; the getWidth call inside
					// the try then throws, and the catch restarts the preview.
					Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
							data.length);
					BitmapFactory.Options options=new BitmapFactory.Options();
					options.inJustDecodeBounds=true;
			        
					try {
						 Matrix m = new Matrix();		//矩阵对象
						 m.postRotate(90);				//旋转 90 度
					 	// The rotation matches the 90-degree display orientation, so a 640x480
					 	// frame becomes a 480x640 bitmap.
					 	Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
				        try (FileOutputStream out = new FileOutputStream(photoFile)) {
				        // The output is always PNG whatever the path's extension; PNG ignores the
				        // quality value of 100.
				        rotated.compress(Bitmap.CompressFormat.PNG, 100, out);
				        }
						// Reached only after the file was written and closed; the camera stays
						// stopped and isPreview stays false while the preview screen is open.
						solroVex_Preview();
						System.out.println("ok");
					} catch (Exception e) {
						e.printStackTrace();
						camera.startPreview();
						isPreview = true;
					}
					
				}});
			
		}
	}

	/** 不足两位时前补零 */
	public String format(int i) {
		// Pads to two digits: 7 gives "07" and 12 stays "12", while -5 is already two characters
		// long and stays "-5".
		String s = i + "";
		if (s.length() == 1) {
			s = "0" + s;
		}
		return s;
	}

	private void solroVex_Preview() {
		System.out.println(" 预览界面");
		
		Intent intent = new Intent(this, SolrovexPreview.class);
		// onActivityResult does not check this request code of 1000.
		startActivityForResult(intent, 1000);
		
	}

	

		@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
			System.out.println("***********0000000");
			// Any other result code, such as a cancel, leaves the screen as it is.
			if (resultCode == Activity.RESULT_OK) {
				boolean bool = data.getBooleanExtra("bool", false);
				System.out.println(bool + "***********1111111");
				// true ends this screen with a positive result; false rebuilds the layout so
				// another photo can be taken.
				if (bool) {
					back(true);
				} else {
					makeSolrovex(mode);
				}

			}
	}



		/**
		 * Passes save back under the "bool" key with RESULT_OK and then closes this activity.
		 */
		private void back(boolean save) {
			// 把结果返回到上一个类
			System.out.println("***********33333");
			Intent intent = new Intent();
			intent.putExtra("bool", save);
			this.setResult(Activity.RESULT_OK, intent);
			this.finish();
		}

}

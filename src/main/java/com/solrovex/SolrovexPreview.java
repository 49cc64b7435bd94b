/*
 * onCreate decodes the file at the shared CaptureSettings path straight into the image view, and
 * both buttons share one click handler. The handler always returns RESULT_OK. Only the boolean
 * extra tells save from cancel, so the caller has to read "bool" rather than the result code.
 */
package com.solrovex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

/**
 * 照片预览：显示 photo 保存在 CaptureSettings 路径的照片，保存返回 "bool"=true，取消返回 false（photo 重新拍照）。
 */
public class SolrovexPreview extends Activity implements View.OnClickListener {
	private ImageView big_image;
	private Button save_image;
	private Button cancel_save_image;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.vedio_photopreview);
		big_image = (ImageView) findViewById(R.id.big_image);
		save_image = (Button) findViewById(R.id.save_image);
		cancel_save_image = (Button) findViewById(R.id.cancel_save_image);
		save_image.setOnClickListener(this);
		cancel_save_image.setOnClickListener(this);
		// The image is decoded at full size. If the file is missing or unreadable, BitmapFactory
		// returns null and the view shows nothing.
		big_image.setImageBitmap(BitmapFactory.decodeFile(CaptureSettings.getInstance()
				.getPath()));
	}

	@Override
	public void onClick(View v) {
		// 把结果返回到 photo
		Intent intent = new Intent();
		intent.putExtra("bool", v.getId() == R.id.save_image);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}

/*
 * Base screen that loads a shared layout with left and right buttons, a title and a root
 * container; subclasses must call super.onCreate before using these protected fields.
 */
package com.tortatro;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseActivity extends Activity {
	
	protected Button leftButton = null;
	protected Button rightbButton = null;
	protected TextView title = null; 
	protected LinearLayout root = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base);
		// While this screen is shown, the volume keys adjust media volume.
		setVolumeControlStream(AudioManager.STREAM_MUSIC); 
		leftButton = (Button)findViewById(R.id.leftbutton);
		rightbButton = (Button)findViewById(R.id.rightbutton);
		title = (TextView)findViewById(R.id.title);
		root = (LinearLayout)findViewById(R.id.root);
	}

}

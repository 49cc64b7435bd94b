/*
 * Help screen that fills a HelpScrollerView with four full-screen image pages and a last page
 * holding a button. Releasing that button opens TortaTro, passing on the incoming "log" extra
 * (default true) and a parentActivity of "help", and plays a slide transition. It then sends an
 * x9085 message with the user key and type 2 through the shared network manager and finishes this
 * screen.
 */
package com.tortatro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.tortatro.NetModel.x9085;
import com.dortatix.ar.NetWorkManger;

import java.io.IOException;
import java.io.InputStream;

public class Help extends Activity {
	
	private ImageView imgView;
	private int[] imgId ={R.drawable.help01,R.drawable.help02,R.drawable.help03,R.drawable.help04};
	private HelpScrollerView    helpScrollerView;
	private View                v;
	private ViewGroup.LayoutParams  params;
	private Button				 helpButton;
	private Global       global = null;
	private NetWorkManger   manger = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        WindowManager wm = this.getWindowManager();
        wm.getDefaultDisplay();
        init();
        // init only installs the touch listener, and global and manger are read only when the
        // button is released, so setting them after init still works.
        this.global = Global.getInstance();
        this.manger = this.global.getNetWorkManger(null);
    }
    
    
    private void init(){
    	LayoutInflater inflater = getLayoutInflater();
    	helpScrollerView = (HelpScrollerView) findViewById(R.id.helpScrollerView);
    	// The bound of 4 matches the length of imgId, and each page gets its own inflated
    	// help_imgview.
    	for(int i=0;i<4;i++){
    		v = inflater.inflate(R.layout.help_imgview,null);
    		params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
    		helpScrollerView.addView(v, params);
    		ImageView imageView = (ImageView) v.findViewById(R.id.help_imageView);
    		System.out.println(i);
    		// try-with-resources closes each raw stream after decoding, and inSampleSize 1 decodes
    		// the image at full size.
    		try (InputStream is 	= getResources().openRawResource(imgId[i])) {
			Options opt 	= new Options();
			opt.inJustDecodeBounds = false;
			opt.inSampleSize = 1;
			
			Bitmap btp 	= BitmapFactory.decodeStream(is, null, opt);
			imageView.setImageBitmap(btp);	
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    		v = null;
    	}
    	v = inflater.inflate(R.layout.helpitem,null);
		// Unlike the image pages, which fill the parent, the final page wraps its height.
		params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		helpScrollerView.addView(v, params);
		((ImageView)v.findViewById(R.id.help_imageView)).setImageResource(R.drawable.help05);
		helpButton = (Button)v.findViewById(R.id.helpbutton);
		helpButton.setVisibility(View.VISIBLE);
		helpButton.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_UP triggers the navigation; returning false leaves each event to the
				// button's own handling as well.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
    			}else if (event.getAction() == MotionEvent.ACTION_UP) {
    				Intent intent = new Intent(Help.this,TortaTro.class);
    				intent.putExtra("log", getIntent().getBooleanExtra("log", true));
    				intent.putExtra("parentActivity", "help");
    				startActivity(intent);
    				overridePendingTransition(R.anim.right_in, R.anim.left_out);
    				
    				//发送9085 
    				x9085 x9085 = new x9085();
    				x9085.setUkey(global.uKey);
    				x9085.setType(2);
    				manger.setData(x9085,36997);
    				System.out.println("9085");
    				Help.this.finish();
    			}
				return false;
			}
		});
    }
}

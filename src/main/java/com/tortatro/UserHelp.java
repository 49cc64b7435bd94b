/*
 * Shows a read-only text page inside the base layout. It reads the required "parent" extra:
 * "Registered" selects the privacy-agreement title and agreement.txt, and "Set" selects the
 * beginner-help title and help.txt. The chosen asset is read as GBK text into the TextView. The
 * left button and the first Back key press both open the activity named by parent again, with a
 * slide animation, and then finish this one.
 */
package com.tortatro;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class UserHelp extends BaseActivity{
	private View helpView;
	private LayoutInflater inflater;
	private TextView helpText;
	private String parent;
	private String filename;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		leftButton.setText("返回");
		rightbButton.setVisibility(View.GONE);
		inflater=getLayoutInflater();
		helpView=inflater.inflate(R.layout.help_text, root);
		helpText=(TextView)helpView.findViewById(R.id.help);
		
		
		// The extra must be present. parent is kept because back() checks it again to pick the
		// destination, and any other value leaves title and filename unset.
		parent=getIntent().getCharSequenceExtra("parent").toString();
		if(parent.equals("Registered")){
			title.setText("用户隐私协议");
			filename="agreement.txt";
		}else if(parent.equals("Set")){
			title.setText("新手帮助");
			filename="help.txt";
		}
		
		helpText.setText(readFile(filename));
		
	}
	
	/**
	 * 从文本文件读取文本信息，将信息存储在StringBuilder中
	 * 
	 * @param filename
	 * 文件名称
	 *@return StringBuilder类，Stringbuilder对象
	 * */
	private StringBuilder readFile(String filename){
		// Every line is prefixed with "\n", so lines "a" and "b" give "\na\nb" with a leading
		// newline. An empty file gives an empty builder, and on an IOException the lines read so
		// far are returned.
		StringBuilder sb = new StringBuilder();
		try {
			InputStream in = null;
			BufferedReader bin = null;
			in = getAssets().open(filename);
			// Asset files are decoded as GBK, so they must be saved in that encoding.
			bin=new BufferedReader(new InputStreamReader(in,"GBK"));
			String lineStr = null;
			
			while((lineStr = bin.readLine()) !=null)
			{
				sb.append("\n" + lineStr);
			}
			bin.close();
		} catch (IOException e) {
			e.printStackTrace();
		}	
		return sb;
	}
	
	/**
	 * 监听单击事件
	 * @param v
	 * 
	 * */
	public void click(View v){
		int id=v.getId();
		if(id==R.id.leftbutton){
			back();
		}
	}

	/**
	 * 监听单击返回按键
	 * 
	 * */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag=false;
		// Only the first Back event is handled here; held-key repeats go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			back();
			flag= true;		
		}
		else
			flag= super.onKeyDown(keyCode, event);
		
		return flag;
	}
	
	public void back(){
		Intent intent=null;
		if(parent.equals("Registered")){
			intent=new Intent(this,Registered.class);
		}else if(parent.equals("Set")){
			intent=new Intent(this,Set.class);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.left_in,R.anim.right_out);
		finish();
	}
}

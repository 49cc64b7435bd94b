/*
 * Lets the user write a report of at most 140 characters about the item whose id arrives as the
 * "nLetter" extra, and sends it with the user key from Global. onCreate fills the shared base
 * layout and opens the keyboard after 500 ms; click checks and sends the text, and callBack shows
 * the outcome while leaving the screen open for another report. Leaving through the cancel button
 * or a first back press goes through back, which reopens ScanPaopao and then calls finish, which
 * sets Utility.isfinish first.
 */
package com.tortatro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tortatro.Comm.CallBack;
import com.tortatro.Comm.Utility;
import com.tortatro.NetModel.x9060;
import com.tortatro.NetModel.x9061;
import com.dortatix.ar.Constant;
import com.dortatix.ar.NetWorkManger;

import java.util.Timer;
import java.util.TimerTask;

public class ScanPaopao_report extends BaseActivity implements CallBack,TextWatcher {
	private InputMethodManager inputMethodManager;
	private View reportView;
	private View scan_paopao_report;
	private LayoutInflater inflater; 
	private NetWorkManger manager;
	private EditText report_content;
	private Global global = Global.getInstance();
	private TextView textCount;
	private static int TEXTCOUNT = 140;
	private int remain_count = TEXTCOUNT;
	private Long nLetter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		leftButton.setText("取消");
		rightbButton.setText("发送");
		title.setText("举报");
		inflater = getLayoutInflater();
		scan_paopao_report = inflater.inflate(R.layout.scan_paopao_base,root);
		report_content = (EditText) scan_paopao_report.findViewById(R.id.comment_content);
		report_content.addTextChangedListener(this);
		report_content.setHint("请输入举报内容");
		textCount = (TextView) scan_paopao_report.findViewById(R.id.TextCount);
		textCount.setText(TEXTCOUNT+"");
		reportView = scan_paopao_report.findViewById(R.id.comment_report);
		reportView.setVisibility(View.VISIBLE);
		// Defaults to 0 when the extra is missing, and is sent unchanged as the letter id.
		nLetter = getIntent().getLongExtra("nLetter", 0);
		manager = global.getNetWorkManger(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);			
		show_input();
	}
	
	/**
	 * 说明：显示输入法
	 */
	private void show_input() {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				// Cancelling inside the one-shot task ends the Timer thread after its single run.
				timer.cancel();
				runOnUiThread(new Runnable() { public void run() {
				System.out.println("do");
				// 设置焦点
				report_content.requestFocus();
				inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);			
				// Same 500 ms delayed focus and forced keyboard as the comment screen, handed to
				// the UI thread.
				inputMethodManager.showSoftInput(report_content, InputMethodManager.SHOW_FORCED);
				inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
		        		InputMethodManager.HIDE_IMPLICIT_ONLY);
				}});
			}
		},500);
	}
	
	
	public void click(View v) {
		if (v.getId() == R.id.leftbutton) {
			back();
			
		} else if (v.getId() == R.id.rightbutton) {
			// Only an empty field is refused; whitespace-only text passes and is sent.
			if (report_content.getText().toString() == null || report_content.getText().toString().equals("")) {
				Toast.makeText(this, "举报内容不能为空", 3000).show();
			} else {
				inputMethodManager.hideSoftInputFromWindow(report_content.getWindowToken(), 0);
				// 获得 x9060对象
				x9060 oX9060 = new x9060();
				// 设置举报内容
				oX9060.setChReportText(report_content.getText().toString());
				// 设置nLetterId
				oX9060.setnLetterId(nLetter);
				Log.e("nletter", nLetter+"");
				// 设置ukey
				oX9060.setUkey(global.uKey);
				// Sent under code 36960 with a progress dialog; Utility.Asyn receives the handler
				// and 40000, and callBack handles type 36961 and Constant.TIMEOUT.
				manager.setData(oX9060, 36960);
				Utility.showProgressDialog(this, "", "正在发送", false, true);
				Utility.Asyn(this, handler, 40000);
			}
		} 
		
	}
	
	@Override
	public void callBack(Object object, int type) {
		// Utility.setOK(true) runs for any 36961 answer; error code 0 clears the field for a new
		// report, and any other code is shown as already reported.
		if ( type == 36961) {
			Utility.setOK(true);
			x9061 oX9061 = (x9061) object;
			if (oX9061.getErrorCode() == 0) {
				Toast.makeText(this, "举报发送成功", 3000).show();
				report_content.setText("");
				report_content.setHint("请输入举报内容");
			} else {
				Toast.makeText(this, "您已举报过了",3000).show();
			}
		}
		if (type == Constant.TIMEOUT) {
			Toast.makeText(this, "超时", 30000).show();
		}
	}
	
	/**
	 * Only Constant.TIMEOUT is handled, passed to callBack so the timeout toast shows on the UI
	 * thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == Constant.TIMEOUT) {
				callBack(null, Constant.TIMEOUT);
			}
			super.handleMessage(msg);
		}
	};

	/*
	 * 事前操作
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
		
	}

	/*
	 * 正在输入时：
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		
	}

	/*
	 * 输入后操作: 说明：这里采用的是从后面删除掉多出的文字
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// Same trimming as the comment screen: with 141 characters one is deleted from the end,
		// the rewrite re-runs this method at exactly 140, and the cursor goes to the end.
		String tmpstr = s.toString();
		int start = TEXTCOUNT + 1;
		int end = s.length();
		textCount.setText(TEXTCOUNT - tmpstr.length() + "");
		
		remain_count = TEXTCOUNT - tmpstr.length();
		if (remain_count < 0) {
			s.delete(start - 1, end);
			tmpstr = s.toString();
			report_content.setText(tmpstr);
			report_content.setSelection(start - 1);
		}
		
	}


	@Override
	public void finish() {
		// The flag is set before the activity closes, on every exit that calls finish.
		Utility.isfinish = true;
		super.finish();
	}
	
	/**
	 * Hides the keyboard while the field's window is still attached, then opens ScanPaopao with a
	 * slide-out animation and closes this screen.
	 */
	private void back(){
		Intent intent = new Intent();
		inputMethodManager.hideSoftInputFromWindow(report_content.getWindowToken(), 0);
		intent.setClass(this, ScanPaopao.class);
		startActivity(intent);
		overridePendingTransition(R.anim.notmove,R.anim.slipe_out_bottom);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		boolean bool;
		// 按下返回键且不是重复按键
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			back();
			bool = true;
		}else{
			bool= super.onKeyDown(keyCode, event);
		}
		return bool;
	}

}

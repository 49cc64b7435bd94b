/*
 * Shows a search screen with a text field, a hidden date picker and three mode buttons whose looks
 * and state are all driven from one touch listener. Pressing a mode button gives it the down
 * background; releasing clears the field, shows or hides the picker, or moves the content/name
 * selection, with timeFlag and contentFlag holding that state between touches.
 */
package com.tortatro;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

public class Search extends Activity implements View.OnTouchListener {
	private View searchView;
	// 搜索输入框
	private EditText searchEditText;
	// 搜索时间
	private DatePicker datepicker;
	// 删除按钮
	private Button deleteButton;
	// 搜索时间
	private Button timeButton;
	// 搜索内容
	private Button contentButton;
	// 搜索名字
	private Button nameButton;
	// 返回按钮
	private Button leftButton;
	// 保存按钮
	private Button rightbButton;
	// 搜索时间的标志
	private boolean timeFlag;
	// 搜索内容和搜索名字的点击切换标志
	private boolean contentFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seach);
		leftButton = (Button) findViewById(R.id.search_leftbutton);
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		rightbButton = (Button) findViewById(R.id.search_rightbutton);
		rightbButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		init();
	}

	// 初始化
	private void init() {
		searchView = findViewById(R.id.search);
		searchEditText = (EditText) findViewById(R.id.searchEdit);
		deleteButton = (Button) findViewById(R.id.searchDelete);
		deleteButton.setOnTouchListener(this);
		timeButton = (Button) findViewById(R.id.timeSearch);
		timeButton.setOnTouchListener(this);
		contentButton = (Button) findViewById(R.id.contentSearch);
		contentButton.setOnTouchListener(this);
		nameButton = (Button) findViewById(R.id.nameSearch);
		nameButton.setOnTouchListener(this);

		// The picker is built in code and appended to the search container, which must be a
		// ViewGroup, and stays hidden until the time button is released.
		datepicker = new DatePicker(this);
		((ViewGroup) searchView).addView(datepicker);
		datepicker.setVisibility(View.GONE);

		datepicker.init(2010, 7, 27,

		new DatePicker.OnDateChangedListener() {

			@Override
			public void onDateChanged(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {

			}

		});

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// Press only swaps backgrounds; the delete button gets no pressed look.
		case MotionEvent.ACTION_DOWN:
			switch (v.getId()) {
			case R.id.timeSearch:
				timeButton.setBackgroundResource(R.drawable.login_button_down);
				break;
			case R.id.contentSearch:
				contentButton
						.setBackgroundResource(R.drawable.login_button_down);
				break;
			case R.id.nameSearch:
				nameButton.setBackgroundResource(R.drawable.login_button_down);
				break;
			}
			break;
		case MotionEvent.ACTION_UP:
			switch (v.getId()) {
			case R.id.searchDelete:
				// The field is cleared on release, not on press.
				searchEditText.setText("");
				break;
			case R.id.timeSearch:
				// timeFlag true means the date picker is showing; a second tap hides it and
				// restores the time button background.
				if (!timeFlag) {
					datepicker.setVisibility(View.VISIBLE);
					timeFlag = true;
				} else {
					datepicker.setVisibility(View.GONE);
					timeButton
							.setBackgroundResource(R.drawable.login_button_normal);
					timeFlag = false;
				}
				break;
			case R.id.contentSearch:
				// contentFlag true means content search is selected; choosing content restores the name
				// button, and choosing name restores the content button.
				if (!contentFlag) {
					nameButton
							.setBackgroundResource(R.drawable.login_button_normal);
					contentFlag = true;
				}
				break;
			case R.id.nameSearch:
				// Choosing name restores the content button only if content was selected;
				// releasing the already selected button leaves its down background in place.
				if (contentFlag) {
					contentButton
							.setBackgroundResource(R.drawable.login_button_normal);
					contentFlag = false;
				}
				break;
			}
			break;
		default:
			break;
		}
		// Returning false lets each view's own touch and click handling run after this listener.
		return false;
	}

}

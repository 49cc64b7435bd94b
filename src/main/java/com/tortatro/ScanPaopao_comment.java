/*
 * Lets the user write a comment of at most 140 characters on the item whose id arrives as the
 * "parentId" extra, with emoticons picked from a paged panel, and sends it together with the user
 * details held in Global. Keyboard and panel switching, and leaving the screen, go through short
 * Timer delays whose threads post message codes 111 and 123 to the handler, which then builds the
 * panel or returns to ScanPaopao on the UI thread. The chooseExpression and chooseJianpan flags
 * record whether the panel or the keyboard was last chosen, and click and onTouch update them the
 * same way. remain_count, kept by afterTextChanged and the focus listener, decides whether
 * addDialog may insert emoticon text.
 */
package com.tortatro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortatro.Comm.CallBack;
import com.tortatro.Comm.Utility;
import com.tortatro.NetModel.x9010;
import com.tortatro.NetModel.x9011;
import com.dortatix.ar.Constant;
import com.dortatix.ar.NetWorkManger;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

/***
 * <p>
 * 功能：评论泡泡的界面
 * <p>
 * 详细描述：用于用户输入评论内容，对泡泡进行评论
 */
public class ScanPaopao_comment extends BaseActivity implements expression,
		CallBack, View.OnTouchListener, TextWatcher {
	// 输入法服务
	private InputMethodManager inputMethodManager;
	// 表情弹出框布局
	private AbsoluteLayout absoluteLayout;
	// 表情按钮
	private Button expressionButton;
	// 表情布局
	private RelativeLayout commentView;
	// 表情图片
	private int[] imageIds = new int[50];
	// 布局加载器
	private LayoutInflater inflater;
	// 视图
	private View dialogView;
	// 评论根视图
	private View scan_paopao_comment;
	// 表情GridView
	private View gridView;
	// 表情总布局
	private RelativeLayout expressionGridView;
	// 网络通讯
	private NetWorkManger manger;
	// 评论输入框
	private EditText comment_content;
	// 剩余字数
	private int remain_count = TEXTCOUNT;
	// 读取页数的点
	private LinearLayout expressionCountLayout;
	// 控制切换
	private boolean gridView_Flag;
	// 显示字数
	private TextView textCount;
	// 当前表情页
	private int expressionNum;
	// 回复ID
	private long parentId;
	// 回复泡泡的意向值
	private int type;
	// 接收前一个Activity的消息
	private Intent intent;
	// 设置文字最高数
	private static int TEXTCOUNT = 140;
	// 全局数据
	private Global global = Global.getInstance();
	// 表情面板布局
	private LinearLayout linearLayout;
	// 是否选择表情
	private boolean chooseExpression = false;
	// 是否选择键盘
	private boolean chooseJianpan = false;

	/**
	 * Both extras fall back to 0 when absent, and both are copied unchanged into the outgoing
	 * request in click.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获得NetWorkManger对象
		manger = global.getNetWorkManger(this);
		// 获得跳转者的信息
		intent = getIntent();
		// 获得回复泡泡的ID
		parentId = intent.getLongExtra("parentId", 0);
		// 获得回复泡泡的意向值
		type = intent.getIntExtra("type", 0);
		getView();
	}

	// 初始化视图
	private void getView() {
		// 返回
		leftButton.setText("返回");
		// 发送
		rightbButton.setText("发送");
		// 设置标题
		title.setText("评论");

		inflater = getLayoutInflater();
		// The shared base layout is inflated into root, and every view below is looked up in the
		// returned tree.
		scan_paopao_comment = inflater
				.inflate(R.layout.scan_paopao_base, root);
		// 设置表情按钮
		expressionButton = (Button) scan_paopao_comment
				.findViewById(R.id.comment_expression);
		comment_content = (EditText) scan_paopao_comment
				.findViewById(R.id.comment_content);
		comment_content.setHint("请输入评论的内容");
		// 设置ontouch监听
		comment_content.setOnTouchListener(this);
		// afterTextChanged recomputes remain_count and the counter on every edit, so text pasted
		// past the limit is trimmed as well.
		comment_content.addTextChangedListener(this);

		// 设置焦点监听事件，失去焦点时剩余字数置为0
		comment_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Zeroing remain_count makes addDialog stop appending emoticon text, which needs
				// at least 3 characters left, until the next edit recomputes the count.
				if (!hasFocus) {
					remain_count = 0;
				}
			}
		});

		textCount = (TextView) scan_paopao_comment.findViewById(R.id.TextCount);
		textCount.setText(TEXTCOUNT + "");

		commentView = (RelativeLayout) scan_paopao_comment
				.findViewById(R.id.comment_expression_view);
		// 设置为可视
		commentView.setVisibility(View.VISIBLE);
		absoluteLayout = (AbsoluteLayout) scan_paopao_comment
				.findViewById(R.id.comment_expression_layout);
		// 获得表情容器
		expressionGridView = (RelativeLayout) scan_paopao_comment
				.findViewById(R.id.comment_expression_gridView);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		show_input();
	}

	/**
	 * 说明：显示输入法
	 */
	private void show_input() {
		Timer timer = new Timer();
		// Delayed 500 ms so the input box is laid out before focus is requested and the soft
		// keyboard is forced open; the Timer's thread hands the work to the UI thread.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// The Timer is used once, so it is cancelled from its own task to end its thread
				// after the single run.
				timer.cancel();
				runOnUiThread(new Runnable() { public void run() {
				System.out.println("do");
				// 设置焦点
				comment_content.requestFocus();
				inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(comment_content,
						InputMethodManager.SHOW_FORCED);
				inputMethodManager.toggleSoftInput(
						InputMethodManager.SHOW_FORCED,
						InputMethodManager.HIDE_IMPLICIT_ONLY);
				}});
			}
		}, 500);
	}

	/**
	 * 说明：让键盘消失，并过一段时间再执行主UI线程
	 */
	private void start_after_hide_input() {
		// View and Activity calls belong on the UI thread, so after 200 ms the Timer thread only
		// sends message 123, and the handler then opens ScanPaopao and finishes this screen; the
		// delay leaves the keyboard time to hide first.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// 激活主UI线程
				handler.sendEmptyMessage(123);
			}
		}, 200);
	}

	/**
	 * Single entry for the back, send and emoticon buttons, told apart by view id.
	 */
	public void click(View v) {
		if (v.getId() == R.id.leftbutton) {
			// 隐藏输入法
			inputMethodManager.hideSoftInputFromWindow(comment_content
					.getWindowToken(), 0);
			start_after_hide_input();
		} else if (v.getId() == R.id.rightbutton) {
			// 得到评论内容
			String commentContent = comment_content.getText().toString();
			// Only an empty field is refused; text made of spaces alone is still sent.
			if (commentContent == null || commentContent.equals("")) {
				Toast.makeText(this, "评论的内容不能为空", Toast.LENGTH_SHORT).show();
			} else {
				inputMethodManager.hideSoftInputFromWindow(comment_content
						.getWindowToken(), 0);
				// 获得x9010对象
				x9010 oX9010 = new x9010();
				// 设置回复泡泡的ID
				oX9010.setParentId(parentId);
				// 设置userKey
				oX9010.setUkey(global.uKey);
				// 设置昵称
				oX9010.setNickName(global.nickName);
				// 设置头像信息
				oX9010.setHeadInfo(global.headInfo);
				// 设置用户类型
				oX9010.setUsertype(global.userType);
				// 设置评论内容
				oX9010.setText(commentContent);
				// 设置评论的意向值
				oX9010.setType(type);
				// The request goes to manger under code 36880, a progress dialog is shown, and
				// Utility.Asyn receives the handler and 10000; callBack later handles type 36881
				// and Constant.TIMEOUT.
				manger.setData(oX9010, 36880);
				Utility.showProgressDialog(this, "", "正在发送", false, true);
				Utility.Asyn(this, handler, 10000);
			}
		} else if (v.getId() == R.id.comment_expression) {
			// First tap hides the keyboard and builds the panel 80 ms later, and the button
			// switches to the keyboard icon; a later tap, unless the keyboard is already chosen,
			// removes the panel and brings the keyboard back, just as onTouch does for the input
			// field.
			if (!chooseExpression) {
				createExpression_after_input_hide();
				chooseExpression = true;
				chooseJianpan = false;
				// 切换为键盘图标
				expressionButton.setBackgroundResource(R.drawable.jianpan_button);
			} else {
				if (!chooseJianpan) {
					// 删除表情布局
					expressionGridView.removeView(linearLayout);
					// 显示键盘
					inputMethodManager
							.toggleSoftInput(
									InputMethodManager.SHOW_IMPLICIT,
									InputMethodManager.HIDE_NOT_ALWAYS);
					chooseExpression = false;
					chooseJianpan = true;
					expressionButton.setBackgroundResource(R.drawable.biaoqing_button);
				}

			}
		}
	

	}

	// 生成表情窗口
		private void createExpressionDialog() {
			// 隐藏输入法
			inputMethodManager.hideSoftInputFromWindow(comment_content
					.getWindowToken(), 0);
			// number counts the pages built and ends as the number of page dots added below.
			int number = 0;
			// 设置视图
			linearLayout = (LinearLayout) inflater.inflate(
					R.layout.expression, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			expressionGridView.addView(linearLayout, params);
			ScrollerView scrollView = (ScrollerView) linearLayout
					.findViewById(R.id.scrollerView1);
			// 每28个表情为一页
			for (int i = 0; i < imageIds.length; i++) {
				// A page closes after every 28th image unless that image is the last, which the
				// next branch handles. With 50 images, i = 27 makes page 1 covering 0 to 28 and i
				// = 49 makes page 2 covering 28 to 50, so number ends at 2.
				if ((i + 1) % 28 == 0 && i < imageIds.length - 1) {
					number++;
					gridView = new ExpressionGridView(this, (number - 1) * 28,
							number * 28);
					android.view.ViewGroup.LayoutParams params1 = new android.view.ViewGroup.LayoutParams(
							android.view.ViewGroup.LayoutParams.FILL_PARENT,
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					scrollView.addView(gridView, params1);
					// Lifting a finger on the grid removes the preview added by addDialog;
					// returning false keeps the grid's own touch handling running.
					gridView.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_UP) {
								deleteDialog();
							}
							return false;
						}
					});
				} else if (i == imageIds.length - 1) {
					number++;
					gridView = new ExpressionGridView(this, (number - 1) * 28,
							imageIds.length);
					android.view.ViewGroup.LayoutParams params1 = new android.view.ViewGroup.LayoutParams(
							android.view.ViewGroup.LayoutParams.FILL_PARENT,
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					scrollView.addView(gridView, params1);
					gridView.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_UP) {
								deleteDialog();
							}
							return false;
						}
					});
				}

			}
			expressionCountLayout = (LinearLayout) linearLayout
					.findViewById(R.id.scrollCount);
			for (int i = 1; i <= number; i++) {
				// 创建图片
				ImageView imageView = new ImageView(this);
				LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// 第一个参数表示左, 第二个表示上, 第三个表示右，第四个表示下
				par.setMargins(5, 0, 5, 0);
				// The first dot starts selected, matching expressionNum's starting value of 0.
				if (i == 1) {
					imageView
							.setBackgroundResource(R.drawable.common_selected_clicked);
				} else {
					imageView
							.setBackgroundResource(R.drawable.common_selected_no);
				}
				expressionCountLayout.addView(imageView, par);
			}
		}

		// 消除表情窗口
		public void deleteDialog() {
			// dialogView marks that a preview is showing; clearing it together with absoluteLayout
			// makes repeated calls do nothing.
			if (dialogView != null) {
				absoluteLayout.removeAllViews();
				dialogView = null;
			}
		}

		// 添加表情窗口
		public void addDialog(int position, int width, int height, int[] xy) {
			// 计算表情编号
			int resId = expressionNum * 28 + position + 100;
			dialogView = inflater.inflate(R.layout.biaoqing_dialog, null);
			AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
					width, height, xy[0] - 10, xy[1] - 200);
			absoluteLayout.addView(dialogView, params);
			ImageView imageView = (ImageView) dialogView
					.findViewById(R.id.image_biaoqing);
			String filename;
			Field idField;
			// The drawable id is looked up by field name through reflection; an unknown name
			// throws, is caught and printed, and nothing is appended.
			try {
				filename = "biaoqing" + resId;
				idField = R.drawable.class.getDeclaredField(filename);
				int resourceId = Integer.parseInt(idField.get(null).toString());
				imageView.setImageResource(resourceId);
				// Text is appended only with at least 3 characters left; the preview still shows
				// otherwise.
				if (remain_count >= 3) {
					comment_content.append(Global.biaoQing[resId - 100]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 改变表情读取的页数布局
		public void changeExpressionCount(int number) {
			// Stores the current page for addDialog's numbering, resets every dot and highlights
			// the dot at index number, which must be below the dot count.
			expressionNum = number;
			for (int i = 0; i < expressionCountLayout.getChildCount(); i++) {
				expressionCountLayout.getChildAt(i).setBackgroundResource(
						R.drawable.common_selected_no);
			}
			expressionCountLayout.getChildAt(number).setBackgroundResource(
					R.drawable.common_selected_clicked);

			System.out.println(expressionCountLayout.getChildCount()
					+ "+++++++++++++++++++++++");
	}

	@Override
	public void callBack(Object object, int type) {
		// On type 36881 with result 0, other screens' refresh flags are set, the field is cleared
		// and the screen returns to ScanPaopao once the keyboard hides; a non-zero result changes
		// nothing here.
		if (type == 36881) {
			x9011 oX9011 = (x9011) object;
			if (oX9011.getResult() == 0) {
				// 设置在MyPaopao界面中的收到的评论和发出的评论刷新
				MyPaopao.ischange = true;
				// 设置在收集箱中刷新泡泡
				Collect.isChange = true;
				// 设置在附近泡泡中添加回信的泡泡
				ScanPaopao.isScan = false;
				Toast.makeText(this, "评论发送成功", 3000).show();
				Utility.setOK(true);
				comment_content.setText(null);
				comment_content.setHint("请输入评论的内容");
				// 隐藏输入法
				inputMethodManager.hideSoftInputFromWindow(comment_content
						.getWindowToken(), 0);
				start_after_hide_input();
			}
		} else if (type == Constant.TIMEOUT) {
			Toast.makeText(this, "超时", 30000).show();
		}
	}

	/**
	 * Created with the activity on the UI thread, so work sent from Timer threads runs there:
	 * TIMEOUT reports the timeout, 123 leaves the screen and 111 builds the emoticon panel.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// 超时
			if (msg.what == Constant.TIMEOUT) {
				callBack(null, Constant.TIMEOUT);
			}
			// 结束当前的activity，跳转到ScanPaopao
			if (msg.what == 123) {
				Intent intent = new Intent();
				intent.setClass(ScanPaopao_comment.this, ScanPaopao.class);
				startActivity(intent);
				overridePendingTransition(R.anim.notmove,R.anim.buttom_out);
				finish();
			}
			if (msg.what == 111) {
				createExpressionDialog();
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// 抬起时
		case MotionEvent.ACTION_UP:
			// Touching the field while the panel was last chosen, or before either was chosen,
			// removes the panel and toggles the keyboard on.
			if (v.getId() == R.id.comment_content) {
				if (!chooseJianpan) {
					// 删除表情布局
					expressionGridView.removeView(linearLayout);
					// 显示键盘
					inputMethodManager
							.toggleSoftInput(
									InputMethodManager.SHOW_IMPLICIT,
									InputMethodManager.HIDE_NOT_ALWAYS);
					chooseExpression = false;
					chooseJianpan = true;
					expressionButton.setBackgroundResource(R.drawable.biaoqing_button);
				}
			}
			break;
		}
		return false;
	}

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
		// Trims from the end: with 142 characters remain_count is -2, characters 140 to 142 are
		// deleted, and setText with the 140 left re-runs this method, which finds 0 remaining and
		// stops; the cursor goes to 140.
		String tmpstr = s.toString();
		int start = TEXTCOUNT + 1;
		int end = s.length();
		textCount.setText(TEXTCOUNT - tmpstr.length() + "");

		remain_count = TEXTCOUNT - tmpstr.length();
		if (remain_count < 0) {
			s.delete(start - 1, end);
			tmpstr = s.toString();
			comment_content.setText(tmpstr);
			comment_content.setSelection(start - 1);
		}

	}

	/**
	 * 说明：响应back键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press hides the keyboard and leaves after the 200 ms delay, consuming the
		// key; repeats and other keys get the default handling.
		boolean bool;
		// 按下返回键且不是重复按键
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			// 隐藏键盘
			inputMethodManager.hideSoftInputFromWindow(comment_content
					.getWindowToken(), 0);
			start_after_hide_input();
			bool = true;

		} else {
			bool = super.onKeyDown(keyCode, event);
		}
		return bool;
	}


	/**
	 * Hides the keyboard, then after 80 ms sends message 111 so the handler builds the panel on
	 * the UI thread.
	 */
	private void createExpression_after_input_hide() {
		// 隐藏输入法
		inputMethodManager.hideSoftInputFromWindow(comment_content.getWindowToken(), 0);
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				handler.sendEmptyMessage(111);
				
			}
		}, 80);
		
		
	}
}

/*
 * Composes and sends a new paopao letter: text of up to 140 characters with optional emoticons,
 * plus at most one attachment, which is a photo from the camera or album, a recorded video or a
 * voice clip of at most about one minute. The media buttons open a bottom panel that slides in,
 * and the emoticon button opens a paged grid; both are built on the main thread through delayed
 * handler messages. The fields multimedia, change and gridView_Flog record what is attached and
 * which panel is showing. Sending uploads any attachment files through the network manager, with
 * background threads polling their state, and then posts a letter request whose reply arrives in
 * callBack. A separate poll thread started by Asyn turns a missing result into a timeout, and
 * setOK ends every wait in one place.
 */
package com.tortatro;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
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
import com.tortatro.Comm.Tran;
import com.tortatro.Comm.Utility;
import com.tortatro.NetModel.FatLetterStruct;
import com.tortatro.NetModel.ThinLetterStruct;
import com.tortatro.NetModel.x9004;
import com.tortatro.NetModel.x9005;
import com.renren.api.connect.android.AsyncRenren;
import com.renren.api.connect.android.Renren;
import com.renren.api.connect.android.common.AbstractRequestListener;
import com.renren.api.connect.android.exception.RenrenError;
import com.renren.api.connect.android.status.StatusSetRequestParam;
import com.renren.api.connect.android.status.StatusSetResponseBean;
import com.tencent.weibo.api.TAPI;
import com.tencent.weibo.oauthv1.OAuthV1;
import com.solrovex.CaptureSettings;
import com.solrovex.Solrovex;
import com.solrovex.photo;
import com.weibo.net.AsyncWeiboRunner;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;
import com.dortatix.ar.Constant;
import com.dortatix.ar.Guid;
import com.dortatix.ar.JNI;
import com.dortatix.ar.NetWorkManger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * The activity is also its own touch listener, text watcher, network callback and Weibo request
 * listener, so all of these events meet on the shared fields below.
 */
public class SendPaopao extends BaseActivity implements View.OnTouchListener,
		expression, CallBack, TextWatcher, AsyncWeiboRunner.RequestListener {
	public EditText sendPaopaoText;
	private Button deteleSendTextButton;
	public TextView sendPaopaoTextCount;
	private ImageView photoButton;
	private ImageView vedioButton;
	private Button audioButton;
	private Button expressionButton;
	private LinearLayout buttomView;
	private View buttomChangeView;
	private Button cencalbButtonBefor;
	private Button cencalbButtonAfter;
	private Button albumButton;
	private Button takeButton;
	private Button deteleButton;
	private View gridView;
	private AbsoluteLayout absoluteLayout;
	private View dialogView;
	private LinearLayout audioLayout;
	private View audioImage;
	private View sendAnimation;
	private View sendPaopaoView;
	/**
	 * True while the emoticon panel (linearLayout) is attached to buttomView; the back key, the
	 * panel buttons and cleaner each close it first when it is set.
	 */
	private boolean gridView_Flog;
	private LayoutInflater inflater;
	private LinearLayout linearLayout;
	private LinearLayout expressionCountLayout;
	/**
	 * Zero-based page of the emoticon grid now showing; changeExpressionCount sets it and
	 * addDialog uses it to turn a cell index into a global emoticon number.
	 */
	private int expressionNum;
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	private static final int PHOTO_TAKING = 1;
	private static final int PHOTO_CHANGE = 2;
	private static final int VEDIO_TAKING = 3;
	private static String TAKEPHOTON = "拍    照";
	private static String ALBUM = "从 相 册 选 择";
	private static String CENCAL = "取    消";
	private static String DETELEPHOTO = "取 消 照 片";
	private static String TAKEPVEDIO = "拍 摄 视 频";
	private static String DETELEVEDIO = "取 消 视 频";
	private static String DETELEAUDIO = "取 消 音 频";
	private static String SPEAK = "按 住 说 话";
	private static String STOPSPEAK = "松 手 结 束";

	/**
	 * Last tick message built by the recording timer; stopAudio uses its what value to drop ticks
	 * that are still queued.
	 */
	private Message message;
	private Intent intent;
	private MediaRecorder media;
	/**
	 * Recording clock driven by message 1 every 10 ms: count holds hundredths of a second, then
	 * seconds and minutes.
	 */
	private int count;
	private int minutes;
	private int seconds;
	private String vedioPath = null;
	private String photoPath = null;
	private String smallVedioPath = null;
	private String smallPhotoPath = null;
	private String audiePath = null;
	/**
	 * Folder for outgoing files, set in init; the photo and video files sit inside it, joined with
	 * a separator.
	 */
	private String sendFilePath = null;
	private String filePath = null;
	private Guid guid = null;
	/**
	 * Which bottom panel is open: 0 none, 1 photo, 2 video, 3 audio. tanChange sets it, and it
	 * goes back to 0 whenever the panel is removed.
	 */
	private int change = 0;
	/**
	 * Attached media: 0 text only, 1 photo, 2 video, 3 audio. It picks the files that sendFile
	 * uploads, the fields that send writes and the media buttons that otherButton enables.
	 */
	private int multimedia = 0;
	private Timer timer = null;
	private TimerTask task = null;
	private boolean recording;
	/**
	 * Audio release state. It is 1 once the talk button has been released after a recording, so
	 * the following release deletes the clip. The handler sets it to 2 when the one-minute limit
	 * stops recording, and deleting the clip resets it to 0.
	 */
	private int mediaFlog = 0;
	/**
	 * Only its length is read in this code: 50 emoticons, which createExpressionadd splits into
	 * pages of 28.
	 */
	private int[] imageIds = new int[50];
	/**
	 * Keeps the upload poll threads running; setOK and the timeout branch clear it, so each
	 * sendFileThread loop exits on its next pass.
	 */
	private volatile boolean dialogFlog;
	/**
	 * Four minutes in ms (240000). It is the limit for the Asyn poll and also the maximum age of a
	 * letter reply that callBack accepts.
	 */
	private int TIMEOUT = 1000 * 60 * 4;
	private AbsoluteLayout promptLayout;
	private InputMethodManager inputMethodManager;
	/**
	 * Character limit that afterTextChanged enforces and that sendPaopaoTextCount shows as a
	 * countdown.
	 */
	private int TEXTCOUNT = 140;
	private RelativeLayout tishi_RelativeLayout;
	private Button tishi_no_Button;
	private Button tishi_After_Button;
	private Button tishi_Hao_Button;
	/**
	 * Mirrors the "tishi_Flog" preference; once it is true, the share hint bar no longer appears
	 * after a successful send.
	 */
	private Boolean tishi_Flog = false;
	private NetWorkManger manger = null;
	private ThinLetterStruct letter;
	/**
	 * Upload flags, one per file, created by the send button: two slots for a photo or video and
	 * one for audio. It stays null for text-only sends.
	 */
	boolean[] uploaded = null;
	private Global global = Global.getInstance();
	private ProgressDialog dialog = null;
	// 表示是否获得返回
	private volatile boolean OK = false;
	// 表示是否成功
	private volatile int isfinish = 0;

	/**
	 * Panel type asked for by buttomChange; tanChange reads it when message 1004 arrives 200 ms
	 * later.
	 */
	private int nextChange;
	SharedPreferences preferences;
	/**
	 * Time the send button was pressed; callBack rejects any reply that arrives later than TIMEOUT
	 * after it.
	 */
	private long regTime;
	/**
	 * Full text as captured by onTextChanged; afterTextChanged reads it to detect input past the
	 * limit.
	 */
	private String changedText;
	private boolean isFirstSend = false;
	/**
	 * False while the first-send prompt image is showing, so removePrompt hides it only once.
	 */
	private boolean isClosePrompt = true;

	/**
	 * Sets up the two title-bar buttons, gets the input method service and the network manager,
	 * and then inflates the form in init. init needs inputMethodManager and preferences to be set
	 * before it runs.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		leftButton.setText("主界面");
		leftButton.setOnClickListener(new View.OnClickListener() {

			// Hides the keyboard first, then leaves for the main screen 200 ms later through
			// message 1001, so the exit runs on the main thread after the keyboard request.
			public void onClick(View v) {
				removePrompt();
				inputMethodManager.hideSoftInputFromWindow(sendPaopaoText
						.getWindowToken(), 0);
				task = new TimerTask() {
					public void run() {
						Message msg = handler.obtainMessage(1001);
						handler.sendMessage(msg);
					}
				};
				timer = new Timer(true);
				timer.schedule(task, 200);
			}
		});
		rightbButton.setText("发送");
		rightbButton.setOnClickListener(new View.OnClickListener() {
			// Without a login, opens the Login screen once the keyboard has hidden. With a login,
			// the button stays disabled until the wait ends, an empty-text alert is confirmed or
			// the location check fails. Text-only letters go straight to send; with media, the
			// files are uploaded first and send runs after the last upload finishes.
			public void onClick(View v) {
				removePrompt();
				if (global.hasLogin == false) {
					inputMethodManager.hideSoftInputFromWindow(sendPaopaoText
							.getWindowToken(), 0);
					start_after_hide_input();

				} else {
					inputMethodManager.hideSoftInputFromWindow(sendPaopaoText
							.getWindowToken(), 0);

					regTime = System.currentTimeMillis();
					System.out.println("multimedia ====== " + multimedia);

					rightbButton.setEnabled(false);
					if (multimedia == 0) {
						String text = sendPaopaoText.getText().toString();

						// Text only: an empty box shows an alert, and its confirm button enables
						// sending again.
						if (text.equals("") || text == null) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									SendPaopao.this);
							builder.setMessage("泡泡内容为空");
							builder.setTitle("提示");
							builder.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											rightbButton.setEnabled(true);
											dialog.dismiss();
										}
									});
							builder.create().show();
						} else {
							inputMethodManager.hideSoftInputFromWindow(
									sendPaopaoText.getWindowToken(), 0);
							send();
						}
					} else {

						// One Guid per send. The thumbnail goes up under its little id and the
						// original or the audio under its full id, and send writes the same ids
						// into the letter.
						guid = new Guid();
						// A photo or video sends two files, thumbnail first (type 0), so uploaded
						// gets two slots. Audio has one file, sent only by the type 1 call below.
						if (multimedia != 3) {
							uploaded = new boolean[2];
							System.out.println(" 22222222");
							sendFile(0);
						} else {
							uploaded = new boolean[1];
						}

						System.out.println(" 11112200000");
						sendFile(1);

					}
				}
			}

		});
		title.setText("发新泡泡");

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		manger = global.getNetWorkManger(this);

		preferences = getSharedPreferences("tortatro", MODE_PRIVATE);
		init();
	}

	/**
	 * Waits 300 ms for the keyboard to hide, then posts message 123, which opens the Login screen
	 * on the main thread; the one-shot timer cancels itself inside run.
	 */
	private void start_after_hide_input() {
		final Timer timer1 = new Timer();
		timer1.schedule(new TimerTask() {

			public void run() {
				timer1.cancel();
				handler.sendEmptyMessage(123);
			}
		}, 300);

	}

	/**
	 * 初始化
	 */
	private void init() {

		// Global.dir plus "send" is the outgoing folder; save and the touch handlers create the
		// media files inside it.
		sendFilePath = Global.dir + "send";
		inflater = this.getLayoutInflater();
		sendPaopaoView = inflater.inflate(R.layout.sendpaopao, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		root.addView(sendPaopaoView, params);
		// prompt
		promptLayout = (AbsoluteLayout) sendPaopaoView
				.findViewById(R.id.send_paopao_prompt);
		buttomView = (LinearLayout) sendPaopaoView
				.findViewById(R.id.bottomView);
		sendPaopaoText = (EditText) sendPaopaoView
				.findViewById(R.id.sendPaopaoText);
		sendPaopaoText.setHint("点击输入内容，还可以发布照片、视频和语音");
		sendPaopaoText.setOnTouchListener(this);
		sendPaopaoText.addTextChangedListener(this);
		sendPaopaoTextCount = (TextView) sendPaopaoView
				.findViewById(R.id.sendPaopaoTextCount);
		sendPaopaoTextCount.setText(TEXTCOUNT + "");
		deteleSendTextButton = (Button) sendPaopaoView
				.findViewById(R.id.deteleSendText);
		deteleSendTextButton.setOnTouchListener(this);

		photoButton = (ImageView) sendPaopaoView
				.findViewById(R.id.sendPaopaoPhoto);
		photoButton.setBackgroundResource(0);
		photoButton.setImageResource(R.drawable.photo_button);
		photoButton.setOnTouchListener(this);
		vedioButton = (ImageView) sendPaopaoView
				.findViewById(R.id.sendPaopaoVedio);
		photoButton.setBackgroundResource(0);
		vedioButton.setImageResource(R.drawable.vedio_button);
		vedioButton.setOnTouchListener(this);
		audioButton = (Button) sendPaopaoView
				.findViewById(R.id.sendPaopaoAudio);
		audioButton.setBackgroundResource(R.drawable.audio_button);
		audioButton.setOnTouchListener(this);
		expressionButton = (Button) sendPaopaoView
				.findViewById(R.id.sendPaopaoExpression);
		expressionButton.setBackgroundResource(R.drawable.biaoqing_button);
		expressionButton.setOnTouchListener(this);
		// audio
		audioLayout = (LinearLayout) sendPaopaoView
				.findViewById(R.id.audioLayout);
		// animation
		sendAnimation = sendPaopaoView.findViewById(R.id.sendAnimation);
		sendAnimation.setVisibility(View.GONE);

		// prompt
		absoluteLayout = (AbsoluteLayout) findViewById(R.id.abs);

		tishi_RelativeLayout = (RelativeLayout) sendPaopaoView
				.findViewById(R.id.tishi);
		TextView view = (TextView) sendPaopaoView.findViewById(R.id.tishi_Text);

		// "Don't remind again" stores tishi_Flog in preferences, so callBack stops showing this
		// hint bar after later sends.
		tishi_no_Button = (Button) sendPaopaoView.findViewById(R.id.tishi_after);
		tishi_no_Button.setText("不再提示");
		tishi_no_Button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("tishi_Flog", true);
				tishi_Flog = true;
				editor.commit();
				tishi_RelativeLayout.setVisibility(View.GONE);
			}
		});
		// The other two hint buttons go through onTouch, which hides the bar on release. "好" also
		// opens the share screen, and both then reset the form through cleaner.
		tishi_After_Button = (Button) sendPaopaoView
				.findViewById(R.id.tishi_after_change);
		tishi_After_Button.setText("以后再说");
		tishi_After_Button.setOnTouchListener(this);
		tishi_Hao_Button = (Button) sendPaopaoView.findViewById(R.id.tishi_hao);
		tishi_Hao_Button.setText("好");
		tishi_Hao_Button.setOnTouchListener(this);

		tishi_RelativeLayout.setVisibility(View.GONE);

		// Toggles the soft keyboard 600 ms after setup so typing can start without a tap.
		task = new TimerTask() {

			public void run() {
				inputMethodManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		};
		timer = new Timer(true);
		timer.schedule(task, 600);

	}

	/**
	 * changedText is the full text captured in onTextChanged. When it is longer than 140
	 * characters, everything past 140 is cut and the cursor moves to the end; otherwise the counter
	 * shows the remaining count.
	 */
	public void afterTextChanged(Editable s) {
		// The deletion and setText below fire this watcher again, but the second pass sees at most
		// 140 characters and only updates the counter. Example: pasting up to 143 characters
		// deletes positions 140 to 142, puts the cursor at 140 and shows 0 remaining.
		String tmpstr = s.toString();
		System.out.println((tmpstr.length()));
		if (changedText.length() > TEXTCOUNT) {
			s.delete(TEXTCOUNT, changedText.length());
			sendPaopaoText.setText(s);
			sendPaopaoText.setSelection(s.toString().length());
			sendPaopaoTextCount.setText("0");
		} else {
			sendPaopaoTextCount.setText((TEXTCOUNT - tmpstr.length()) + "");
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		String tmpstr = s.toString();
		System.out.println(start + " --- " + start + " --- " + count + " --- "
				+ tmpstr);

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Saves the whole new text for afterTextChanged, which compares its length with TEXTCOUNT.
		changedText = s.toString();
		System.out.println(start + " --- " + before + " --- " + count + " --- "
				+ changedText);
	}

	// 物理键监听事件，activity自身的
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the emoticon panel if it is showing. Otherwise it calls cleaner and leaves
		// when nothing is attached and no panel is open, or when buttomChangeView is null; since
		// && binds tighter than ||, the null test alone is enough. In every other case it removes
		// the panel view and clears buttomChangeView, so a second back press leaves.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			System.out.println(" *******12245678989***");
			if (gridView_Flog) {
				expressionButton.setBackgroundResource(R.drawable.biaoqing_button);
				buttomView.removeView(linearLayout);
				gridView_Flog = false;
			} else if (multimedia == 0 && change == 0 || buttomChangeView == null) {
				cleaner();
				intent = new Intent(this, TortaTro.class);
				startActivity(intent);
				overridePendingTransition(R.anim.notmove, R.anim.buttom_out);
				finish();
			} else {
				buttomView.removeView(buttomChangeView);
				buttomChangeView = null;

			}

		}

		// Returns true for every key, so no key event reaches the default Activity handling,
		// including the default finish on back.
		return true;
	}
	
	
	/**
	 * Shared touch handler for most controls. It acts on ACTION_DOWN for the photo, video and talk
	 * buttons, and on ACTION_UP for the rest. It returns false so the views still get their normal
	 * touch handling, such as the text box taking focus.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		removePrompt();
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			switch (v.getId()) {
			case R.id.sendPaopaoPhoto:
				// The photo panel cannot open while a video or audio is attached, and likewise the
				// video panel below cannot open while a photo or audio is attached.
				if (multimedia == 2 || multimedia == 3)
					break;
				buttomChange(1, 0);
				break;
			case R.id.sendPaopaoVedio:
				if (multimedia == 1 || multimedia == 3)
					break;
				buttomChange(2, 0);

				break;
			case R.id.detele:

				// Pressing the talk button starts recording only when nothing is attached;
				// recording is cleared first so that audioRecording builds a new recorder.
				if (change == 3 && multimedia == 0) {

					deteleButton.setBackgroundResource(R.drawable.long_button_down);
					deteleButton.setText(STOPSPEAK);
					recording = false;
					audioRecording();

				}
				break;

			}
			break;
		case MotionEvent.ACTION_UP:
			switch (v.getId()) {
			// Hint bar buttons: both hide the bar and reset the form, and "好" first opens the
			// share screen.
			case R.id.tishi_after_change:
				tishi_RelativeLayout.setVisibility(View.GONE);
				cleaner();
				break;
			case R.id.tishi_hao:
				tishi_RelativeLayout.setVisibility(View.GONE);
				SharePaopao();
				cleaner();
				break;
			case R.id.detele:
				// 分离拍照 拍摄视频 录音 功能 ，delete 控件负责取消
				if (change == 1) {
					if (multimedia == 1) {
						photoButton.setImageResource(R.drawable.photo_button);
						quXiao();
						System.out.println("detele +1 ===" + multimedia);
						multimedia = 0;
						otherButton();
						delete_File(photoPath, smallPhotoPath);
					}
				} else if (change == 2) {
					if (multimedia == 2) {
						vedioButton.setImageResource(R.drawable.vedio_button);
						quXiao();
						System.out.println("detele +2 ===" + multimedia);
						multimedia = 0;
						otherButton();
						delete_File(vedioPath, smallVedioPath);
					} else {
						// Video capture writes vedio.mp4 into the send folder, using the capture
						// settings singleton in mode 1; onActivityResult handles the result under
						// VEDIO_TAKING.
						if (Utility.folderIsExists(sendFilePath)) {
							vedioPath = sendFilePath + File.separator
									+ "vedio.mp4";
							CaptureSettings capture = CaptureSettings.getInstance();
							capture.setMode(1);
							capture.setPath(vedioPath);
							intent = new Intent(this, Solrovex.class);
							startActivityForResult(intent, VEDIO_TAKING);
						}
					}
				} else if (change == 3) {
					// A release after the clip was kept (mediaFlog 1) deletes it. Otherwise this
					// release ends the recording, and the button turns into the delete-audio
					// button.
					if (multimedia == 3 && mediaFlog == 1) {
						mediaFlog = 0;
						audioButton.setBackgroundResource(R.drawable.audio_button);
						quXiao();
						System.out.println("detele +3 ===" + multimedia);
						multimedia = 0;
						otherButton();
						delete_File(audiePath, null);
					} else {
						deteleButton.setBackgroundResource(R.drawable.long_button_normal);
						deteleButton.setText(DETELEAUDIO);
						mediaFlog = 1;
						// recording becomes true only on the first 10 ms timer tick after start,
						// and stopAudio runs only when it is set.
						if (recording) {

							stopAudio();
						}
					}
				}
				break;
			case R.id.takePhoto:
				// Camera capture in mode 0 to sendphoto.png; onActivityResult reads photoPath back
				// under PHOTO_TAKING.
				if (Utility.folderIsExists(sendFilePath)) {
					photoPath = sendFilePath + File.separator
							+ "sendphoto.png";
					CaptureSettings capture = CaptureSettings.getInstance();
					capture.setMode(0);
					capture.setPath(photoPath);
					intent = new Intent(this, photo.class);
					this.startActivityForResult(intent,
							PHOTO_TAKING);
				}
				break;
			// Album pick through the media store; onActivityResult copies the chosen image into
			// the send folder.
			case R.id.album:
				Intent in = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				in.setType("image/*");
				startActivityForResult(in, PHOTO_CHANGE);

				break;

			// Tapping the text box closes the emoticon panel, or else any media panel, and puts
			// back the emoticon icon.
			case R.id.sendPaopaoText:
				expressionButton.setBackgroundResource(R.drawable.biaoqing_button);
				if (gridView_Flog) {
					buttomView.removeView(linearLayout);
					gridView_Flog = false;
				} else if (multimedia != 0 || change != 0) {
					buttomView.removeView(buttomChangeView);
				}

				break;
			case R.id.deteleSendText:
				sendPaopaoText.setText("");
				break;
			// createExpressionDialog flips gridView_Flog, so the icon is chosen after the call:
			// the keyboard icon while the panel shows, the emoticon icon otherwise.
			case R.id.sendPaopaoExpression:
				createExpressionDialog();
				if (gridView_Flog)
					expressionButton.setBackgroundResource(R.drawable.jianpan_button);
				else
					expressionButton.setBackgroundResource(R.drawable.biaoqing_button);
				break;
			case R.id.sendPaopaoAudio:
				buttomChange(3, 0);

				break;
			// Both cancel buttons close the panel and bring the keyboard back without changing the
			// attachment.
			case R.id.cencalAfter:
			case R.id.cencalBefor:
				quXiao();
				break;

			}

			break;

		}
		return false;
	}

	/**
	 * 背景按钮监听事件
	 * 
	 * @param v
	 */
	public void click(View v) {

	}

	/**
	 * A media panel still open when the activity resumes, for example after returning from the
	 * camera, is closed through message 1006, which calls quXiao on the main thread.
	 */
	protected void onResume() {

		System.out.println(change + " ======cahange");
		if (change != 0) {
			Message msg = handler.obtainMessage(1006);
			handler.sendMessage(msg);

		}
		super.onResume();
	}

	/**
	 * Camera and album results each produce a full JPEG copy and a 150 px thumbnail, then a 54 px
	 * preview on the photo button. multimedia becomes 1 only after a bitmap has decoded; a failed
	 * decode or a missing file leaves the form as it was.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("返回", requestCode + "---------------------+" + resultCode);
		Bitmap bitmap;
		switch (requestCode) {

		case PHOTO_TAKING:
			if (resultCode == RESULT_OK
					&& Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
				if (Utility.fileIsExists(photoPath)) {
					bitmap = Tran.bitmapZoom(photoPath);
					if (bitmap == null) {
						System.out.println(photoPath + "******photoPath");
						break;
					}

					System.out.println(photoPath + "***333***photoPath");
					// Writes the full image to sendphoto.png, then the 150 px thumbnail. Scaling
					// inside save assigns a new bitmap to its own parameter, so the bitmap here is
					// still full size for the preview below.
					save(bitmap, 3);
					save(bitmap, 1);
					
					bitmap = scaleBitmap(bitmap, 54);
					
					photoButton.setImageBitmap(bitmap);
					multimedia = 1;
					otherButton();

				}
			}
			break;
		case PHOTO_CHANGE:
			if (resultCode == RESULT_OK
					&& Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {

				// Resolves the picked content uri to a file path through the DATA column of the
				// first row.
				Uri uri = data.getData();
				String[] img = { MediaStore.Images.Media.DATA };
				Cursor cursor = managedQuery(uri, img, null, null, null);
				int index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String path = cursor.getString(index);
				if (Utility.fileIsExists(path)) {

					bitmap = Tran.bitmapZoom(path);
					if (bitmap != null) {
						// save mode 3 also sets photoPath, so the upload and cleaner use the copy
						// in the send folder, not the album file.
						save(bitmap, 3);
						save(bitmap, 1);
						bitmap = scaleBitmap(bitmap, 54);
						photoButton.setImageBitmap(bitmap);
						multimedia = 1;
						System.out.println(photoPath + "******");
						otherButton();
					}
				}

			}

			break;
		// 拍的返回
		case VEDIO_TAKING:
			// The video capture result is taken on RESULT_CANCELED and judged by whether vedio.mp4
			// exists. Its MINI_KIND thumbnail is saved as smallVedio.png and shown on the video
			// button.
			if (resultCode == RESULT_CANCELED) {
				Log.e("返回", "返回了");
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {

					if (Utility.fileIsExists(vedioPath)) {

						Bitmap bitmaps = ThumbnailUtils.createVideoThumbnail(
								vedioPath, MediaStore.Video.Thumbnails.MINI_KIND);
						bitmaps = Tran.bitmapRotate(bitmaps, 2);
						save(bitmaps, 2);
						bitmaps = scaleBitmap(bitmaps, 54);
						vedioButton.setImageBitmap(bitmaps);
						multimedia = 2;
						otherButton();
					} else
						Log.e("视频不 存在", "不存在");
				}
			}

			break;

		}
	}

	/**
	 * 改变multimedia 获取有效值的时候其他按钮消亡
	 */
	private void otherButton() {
		// Enables only the button for the attached media type and greys out the others; with
		// nothing attached, all three are enabled with their normal icons.
		switch (multimedia) {
		case 0:
			photoButton.setClickable(true);
			photoButton.setBackgroundResource(0);
			photoButton.setImageResource(R.drawable.photo_button);
			vedioButton.setClickable(true);
			vedioButton.setBackgroundResource(0);
			vedioButton.setImageResource(R.drawable.vedio_button);
			audioButton.setClickable(true);
			audioButton.setBackgroundResource(R.drawable.audio_button);

			break;
		case 1:
			photoButton.setClickable(true);
			photoButton.setBackgroundResource(R.drawable.button_bg);
			vedioButton.setClickable(false);

			vedioButton.setImageResource(R.drawable.vedio_button_down);
			vedioButton.setBackgroundResource(0);

			audioButton.setClickable(false);
			audioButton.setBackgroundResource(R.drawable.audio_button_down);

			break;
		case 2:
			photoButton.setClickable(false);

			photoButton.setImageResource(R.drawable.photo_button_down);
			photoButton.setBackgroundResource(0);
			vedioButton.setClickable(true);
			vedioButton.setBackgroundResource(R.drawable.button_bg);
			audioButton.setClickable(false);
			audioButton.setBackgroundResource(R.drawable.audio_button_down);
			break;
		case 3:
			photoButton.setClickable(false);
			photoButton.setBackgroundResource(0);
			photoButton.setImageResource(R.drawable.photo_button_down);
			vedioButton.setClickable(false);
			vedioButton.setBackgroundResource(0);
			vedioButton.setImageResource(R.drawable.vedio_button_down);
			audioButton.setClickable(true);
			break;
		}
	}

	/**
	 * 
	 * @param changeType
	 *            1 照相 2视频 3语音
	 * 
	 */
	private void buttomChange(int changeType, int clickType) {
		System.out.println(changeType + "   " + multimedia + "-----      ------"
				+ change + "  " + clickType);
		// flog decides whether the panel for changeType opens after the checks below. With media
		// attached, tapping the button of the open panel again closes it (clickType 0). With
		// nothing attached and clickType 0, any open panel is removed and the requested one
		// reopened, so the tap never just closes it. Every call here passes 0; values 1 and 2
		// reopen the panel, and 2 also clears multimedia.
		boolean flog = true;
		if (multimedia != 0) {
			if (gridView_Flog) {
				expressionButton.setBackgroundResource(R.drawable.biaoqing_button);
				buttomView.removeView(linearLayout);
				gridView_Flog = false;
				flog = true;

			} else if (change != 0 && change == changeType && clickType == 0) {
				buttomView.removeView(buttomChangeView);
				change = 0;
				flog = false;

			} else if (change != 0 && change == changeType && clickType == 1) {
				buttomView.removeView(buttomChangeView);
				change = 0;
				flog = true;
			} else if (change != 0 && change == changeType && clickType == 2) {
				buttomView.removeView(buttomChangeView);
				change = 0;
				System.out.println("11111111 ===" + multimedia);
				multimedia = 0;
				flog = true;
			} else {
				flog = true;
			}

		}
		// multimedia==0
		else {
			if (gridView_Flog) {
				expressionButton.setBackgroundResource(R.drawable.biaoqing_button);
				buttomView.removeView(linearLayout);
				gridView_Flog = false;
				flog = true;
			} else if (change != 0 && change == changeType && clickType != 0) {
				buttomView.removeView(buttomChangeView);
				change = 0;
				flog = false;
			} else if (change != 0 && change != changeType && clickType != 0) {
				buttomView.removeView(buttomChangeView);
				flog = true;
			} else {
				if (clickType == 0) {
					buttomView.removeView(buttomChangeView);
					flog = true;
				}

			}

		}
		// Hides the keyboard, then opens the panel 200 ms later on the main thread through message
		// 1004 and tanChange; nextChange carries the type across the delay.
		if (flog) {
			inputMethodManager.hideSoftInputFromWindow(sendPaopaoText
					.getWindowToken(), 0);
			nextChange = changeType;
			task = new TimerTask() {
				public void run() {
					Message msg = handler.obtainMessage(1004);
					handler.sendMessage(msg);
				}
			};
			timer = new Timer(true);
			timer.schedule(task, 200);
		}

	}

	/**
	 * Inflates the bottom panel and labels it for nextChange. The three-button layout (take,
	 * album, cancel) appears only for a photo panel with nothing attached; otherwise the
	 * two-button layout appears, and its detele button reads take video, talk, or remove the
	 * attached item.
	 */
	private void tanChange() {
		buttomChangeView = inflater.inflate(R.layout.buttom_change, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		buttomView.addView(buttomChangeView, params);
		View threeView = buttomChangeView.findViewById(R.id.threeButtonView);
		View twoView = buttomChangeView.findViewById(R.id.twoButtonView);
		takeButton = (Button) buttomChangeView.findViewById(R.id.takePhoto);
		takeButton.setText(TAKEPHOTON);
		takeButton.setOnTouchListener(this);
		albumButton = (Button) buttomChangeView.findViewById(R.id.album);
		albumButton.setText(ALBUM);
		albumButton.setOnTouchListener(this);
		cencalbButtonBefor = (Button) buttomChangeView
				.findViewById(R.id.cencalBefor);
		cencalbButtonBefor.setText(CENCAL);
		cencalbButtonBefor.setOnTouchListener(this);
		deteleButton = (Button) buttomChangeView.findViewById(R.id.detele);
		deteleButton.setOnTouchListener(this);
		cencalbButtonAfter = (Button) buttomChangeView
				.findViewById(R.id.cencalAfter);
		cencalbButtonAfter.setOnTouchListener(this);
		// change is set here, not in buttomChange, so it becomes non-zero only once the panel view
		// has actually been added.
		switch (nextChange) {
		case 1:
			change = 1;
			System.out.println("789**********************" + multimedia);
			if (multimedia == 0) {
				threeView.setVisibility(View.VISIBLE);
				twoView.setVisibility(View.GONE);
			} else if (multimedia == 1) {
				threeView.setVisibility(View.GONE);
				twoView.setVisibility(View.VISIBLE);
				deteleButton.setText(DETELEPHOTO);
				cencalbButtonAfter.setText(CENCAL);
			}
			break;
		case 2:
			change = 2;
			threeView.setVisibility(View.GONE);
			twoView.setVisibility(View.VISIBLE);
			if (multimedia == 0) {
				deteleButton.setText(TAKEPVEDIO);
				cencalbButtonAfter.setText(CENCAL);
			} else if (multimedia == 2) {
				deteleButton.setText(DETELEVEDIO);
				cencalbButtonAfter.setText(CENCAL);
			}
			break;
		case 3:
			change = 3;
			threeView.setVisibility(View.GONE);
			twoView.setVisibility(View.VISIBLE);
			if (multimedia == 0) {
				deteleButton.setText(SPEAK);
				cencalbButtonAfter.setText(CENCAL);
			} else if (multimedia == 3) {
				deteleButton.setText(DETELEAUDIO);
				cencalbButtonAfter.setText(CENCAL);
			}
			break;

		}
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.slipe_in_bottom);
		buttomChangeView.startAnimation(animation);

	}

	private void audioRecording() {

		// Records mono AMR-NB audio at 8 kHz from the microphone. No separator is added, so
		// "sss.amr" is joined straight onto the send folder path. Once recording starts, a 10 ms
		// repeating timer sets recording and posts tick message 1, which drives the clock in the
		// handler.
		if (!recording) {
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {

				Toast.makeText(SendPaopao.this, "NO", 5000).show();
			}
			media = new MediaRecorder();
			media.reset();
			media.setAudioSource(MediaRecorder.AudioSource.MIC);
			media
					.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
			media.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			media.setAudioSamplingRate(8000);
			media.setAudioChannels(1);
			try {
				audiePath = sendFilePath;
				if (Utility.folderIsExists(audiePath)) {
					audiePath = audiePath + "sss.amr";
					media.setOutputFile(audiePath);
					media.prepare();
					media.start();
					System.out.println("start =================");
					addAudioAnimation();
					task = new TimerTask() {
						public void run() {
							recording = true;
							message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						}
					};

					timer = new Timer(true);
					timer.schedule(task, 10, 10);

				} else {
					// If the folder check fails, the recorder is released and nothing starts; an
					// exception in prepare or start also releases it and shows a failure toast.
					media.release();
					media = null;
				}

			} catch (Exception e) {
				media.release();
				media = null;
				e.printStackTrace();
				System.out.println("start =================" + e.toString());
				Toast.makeText(SendPaopao.this, "录制失败", 5000).show();
			}
		}
	}

	/**
	 * Toggles the emoticon panel. If it is showing, it is removed and the keyboard toggled back.
	 * Otherwise any media panel is closed, the keyboard hidden, gridView_Flog set at once and the
	 * panel built 200 ms later through message 1005.
	 */
	private void createExpressionDialog() {
		System.out.println(gridView_Flog);
		boolean flog = true;
		if (gridView_Flog) {

			buttomView.removeView(linearLayout);
			gridView_Flog = false;
			flog = false;
			inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
					InputMethodManager.HIDE_NOT_ALWAYS);

		} else {
			if (change != 0) {
				buttomView.removeView(buttomChangeView);
				change = 0;
				flog = true;
			}

		}
		if (flog) {
			inputMethodManager.hideSoftInputFromWindow(sendPaopaoText
					.getWindowToken(), 0);
			// gridView_Flog is set before the delayed build, so the caller's icon choice already
			// sees the new state.
			gridView_Flog = true;
			task = new TimerTask() {
				public void run() {
					Message msg = handler.obtainMessage(1005);
					handler.sendMessage(msg);
				}
			};
			timer = new Timer(true);
			timer.schedule(task, 200);
		}

	}

	public void createExpressionadd() {
		// Builds one ExpressionGridView per page of 28 in the scroller, each taking a half-open
		// range of emoticon indexes, plus one indicator dot per page with the first one selected.
		// With 50 emoticons, i = 27 gives page one [0, 28) and i = 49 gives the last page [28,
		// 50), so dex ends at 2. The i < length - 1 test leaves a final full page to the second
		// branch, so that page is not built twice.
		int dex = 0;
		linearLayout = (LinearLayout) inflater
				.inflate(R.layout.expression, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		buttomView.addView(linearLayout, params);
		ScrollerView scrollView = (ScrollerView) linearLayout
				.findViewById(R.id.scrollerView1);
		int i = 0;
		// 每页 28 个表情
		for (i = 0; i < imageIds.length; i++) {

			if ((i + 1) % 28 == 0 && i < imageIds.length - 1) {
				dex++;
				gridView = new ExpressionGridView(this,
						(dex - 1) * 28, dex * 28);

				ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				scrollView.addView(gridView, params1);
				// Lifting a finger anywhere on a page removes the enlarged emoticon preview that
				// addDialog placed.
				gridView.setOnTouchListener(new View.OnTouchListener() {

					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							deleteDialog();
						}
						return false;
					}
				});

			} else if (i == imageIds.length - 1) {
				dex++;
				gridView = new ExpressionGridView(this,
						(dex - 1) * 28, imageIds.length);
				ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				scrollView.addView(gridView, params1);
				gridView.setOnTouchListener(new View.OnTouchListener() {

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
		for (i = 1; i <= dex; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			par.setMargins(5, 0, 5, 0);
			if (i == 1) {
				imageView.setBackgroundResource(R.drawable.common_selected_clicked);
			} else {
				imageView.setBackgroundResource(R.drawable.common_selected_no);
			}
			expressionCountLayout.addView(imageView, par);
		}
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.slipe_in_bottom);
		linearLayout.startAnimation(animation);
	}

	public void changeExpressionCount(int i) {
		// Records the visible page and highlights its dot; i must be below the number of dots
		// created in createExpressionadd.
		expressionNum = i;
		for (int j = 0; j < expressionCountLayout.getChildCount(); j++) {
			expressionCountLayout.getChildAt(j)
					.setBackgroundResource(R.drawable.common_selected_no);
		}
		expressionCountLayout.getChildAt(i)
				.setBackgroundResource(R.drawable.common_selected_clicked);

		System.out.println(expressionCountLayout.getChildCount()
				+ "+++++++++++++++++++++++");
	}

	private void addAudioAnimation() {
		ImageView img = null;
		// Adds the recording indicator and starts its frame animation, which requires the
		// background of imageView2 in R.layout.audio to be an AnimationDrawable.
		audioImage = inflater.inflate(R.layout.audio, null);
		audioLayout.addView(audioImage);
		img = (ImageView) audioImage.findViewById(R.id.imageView2);
		AnimationDrawable animationDrawable = (AnimationDrawable) img.getBackground();
		animationDrawable.start();

	}

	private void stopAudioAnimation() {
		audioLayout.removeView(audioImage);
	}

	private void stopAudio() {
		// Marks the clip as attached and ends recording in a fixed order: stop then release the
		// recorder, remove the indicator, cancel the tick timer, reset the clock, drop queued
		// ticks, then close the panel. media and timer are left null, so a new recording needs
		// audioRecording again.
		multimedia = 3;
		otherButton();
		audioButton.setBackgroundResource(R.drawable.icon_sound);
		System.out.println("end =================");
		media.stop();
		audioImage.setVisibility(View.GONE);
		stopAudioAnimation();
		media.release();
		media = null;
		recording = false;
		task.cancel();
		task = null;
		timer.cancel();
		timer.purge();
		timer = null;
		minutes = 0;
		seconds = 0;
		count = 0;
		handler.removeMessages(message.what);
		quXiao();
	}

	/**
	 * 添加表情
	 * 
	 * @param id
	 */
	public void addDialog(int id, int x, int y, int[] location) {

		// Turns a cell on the current page into a global number offset by 100. Example: page 1
		// (the second), cell 3 gives 1 * 28 + 3 + 100 = 131, which loads drawable biaoqing131 for
		// the preview and appends Global.biaoQing[31] to the text.
		id = expressionNum * 28 + id + 100;

		dialogView = inflater.inflate(R.layout.biaoqing_dialog, null);
		// The preview is placed 10 px left of and 200 px above the touched cell's location, with x
		// and y as its size.
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(x, y, location[0] - 10,
				location[1] - 200);

		absoluteLayout.addView(dialogView, params);
		ImageView imageView = (ImageView) dialogView
				.findViewById(R.id.image_biaoqing);
		try {
			// The resource id is looked up by reflection on R.drawable; a missing field lands in
			// the catch, which also skips appending the text.
			int resourceId = Integer.parseInt(R.drawable.class.getDeclaredField("biaoqing"
					+ id).get(null).toString());
			imageView.setImageResource(resourceId);

			String st = sendPaopaoText.getText().toString();

			// Appends only while the text is under 137 characters, leaving room below the 140
			// limit; the preview still shows when the text is full.
			if (st.length() < TEXTCOUNT - 3)
				sendPaopaoText.append(Global.biaoQing[id - 100]);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteDialog() {

		// Clears every view in absoluteLayout, not just the preview, and only when a preview
		// exists.
		if (dialogView != null) {
			absoluteLayout.removeAllViews();
			dialogView = null;
		}
	}

	private Bitmap scaleBitmap(Bitmap bitmap, float num) {
		// Scales the bitmap so its longer side becomes num, keeping the aspect ratio with integer
		// truncation: 640 x 480 at 54 gives 54 x 40 (40.5 truncated). Both sides must be non-zero.
		int BitmapWidth = bitmap.getWidth();
		int BitmapHeight = bitmap.getHeight();
		if (BitmapWidth >= BitmapHeight) {
			bitmap = Bitmap.createScaledBitmap(bitmap, (int) (num),
					(int) (num * BitmapHeight / BitmapWidth), true);

			System.out.println("图片缩略图，宽大于高");
		} else {
			bitmap = Bitmap.createScaledBitmap(bitmap, (int) (num * BitmapWidth
					/ BitmapHeight), (int) (num), true);

			System.out.println("图片缩略图，高大于宽******");
		}
		return bitmap;
	}

	private void save(Bitmap bitmap, int i) {

		// Mode 1 writes a 150 px PNG photo thumbnail, mode 2 a 150 px PNG video thumbnail, and
		// mode 3 the full bitmap as a quality-100 JPEG to sendphoto.png. Each mode also sets the
		// path field that sendFile and cleaner read. A null bitmap writes nothing.
		if (bitmap != null) {
			FileOutputStream fos = null;
			try {
				if (i == 1) {
					if (Utility.folderIsExists(sendFilePath)) {
						smallPhotoPath = sendFilePath
								+ File.separator + "smallPhoto.png";
						fos = new FileOutputStream(
								smallPhotoPath);
						bitmap = scaleBitmap(bitmap, 150);
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					}
				} else if (i == 2) {
					if (Utility.folderIsExists(sendFilePath)) {
						smallVedioPath = sendFilePath + File.separator
								+ "smallVedio.png";
						fos = new FileOutputStream(
								smallVedioPath);
						bitmap = scaleBitmap(bitmap, 150);
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					}
				} else if (i == 3) {
					if (Utility.folderIsExists(sendFilePath)) {
						photoPath = sendFilePath
								+ File.separator + "sendphoto.png";
						fos = new FileOutputStream(
								photoPath);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						System.out.println("photoPath  +++++  " + photoPath);
					}
				}
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs on the main thread and routes what timers and background threads post: 1 recording
	 * tick, Constant.TIMEOUT and Constant.SENDPAOPAOOK to callBack, 1001 exit, 123 login, 1002 end
	 * of wait, 1003 failure toast, 1004 media panel, 1005 emoticon panel, 1006 close panel, 291
	 * prompt removal.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Tick example: 100 ticks make one second and 60 seconds one minute; at the first
				// full minute, mediaFlog becomes 2 and stopAudio ends the recording.
				count++;
				// 获取经过时间 进行处理
				if (count > 99) {
					count = 0;
					seconds++;
					if (seconds > 59) {
						seconds = 0;
						minutes++;
					}
				}

				if (minutes >= 1) {
					mediaFlog = 2;
					stopAudio();
				}

			} else if (msg.what == Constant.TIMEOUT) {
				// 发送信件超过4分钟
				callBack(null, msg.what);
			} else if (msg.what == Constant.SENDPAOPAOOK) {
				// 发送讯息成功

				System.out.println("多媒体发送成功");
				callBack(null, msg.what);
			} else if (msg.what == 1001) {
				cleaner();
				intent = new Intent(SendPaopao.this, TortaTro.class);
				startActivity(intent);
				overridePendingTransition(R.anim.notmove, R.anim.buttom_out);
				finish();

			}

			else if (msg.what == 123) {
				Intent intent = new Intent(SendPaopao.this, Login.class);

				startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			} else if (msg.what == 1002) {

				// 1002 ends a wait: it enables sending again, marks the Asyn poll as finished so
				// it posts no timeout, and dismisses the progress dialog.
				rightbButton.setEnabled(true);
				isfinish = 1;
				disProgressDialog();
			} else if (msg.what == 1003) {
				Toast.makeText(SendPaopao.this, "发送失败", 30000).show();
			} else if (msg.what == 1004) {
				tanChange();
			} else if (msg.what == 1005) {
				createExpressionadd();
			} else if (msg.what == 1006) {
				quXiao();
			}

		
			// Checked on its own after the chain above; message 291 hides the first-send prompt.
			if (msg.what == 291) {
				removePrompt();
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * 退出
	 */
	private void quXiao() {
		// Closes the media panel and gives the text box focus and the keyboard; the attachment
		// itself is kept.
		buttomView.removeView(buttomChangeView);
		change = 0;
		sendPaopaoText.requestFocus();
		inputMethodManager.showSoftInput(sendPaopaoText, InputMethodManager.SHOW_FORCED);
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		System.out.println("detele +1 ===" + multimedia);

	}

	private void delete_File(String path, String smallPath) {
		File file = null;
		// Deletes the file and its thumbnail when they exist; either path may be null.
		if (path != null) {
			if (Utility.fileIsExists(path)) {
				file = new File(path);
				file.delete();
			}
		}
		if (smallPath != null) {
			if (Utility.fileIsExists(smallPath)) {
				file = new File(smallPath);
				file.delete();
			}
		}
		
	}

	/**
	 * 点击左键自动退出界面
	 * 
	 * 清除重置
	 */
	private void cleaner() {
		// Resets the form for the next letter. It closes panels, hides the keyboard, deletes every
		// temporary photo, video and audio file, clears paths and wait flags, takes a fresh Guid
		// and empties the text. It runs before leaving for the main screen and after the hint bar
		// is answered.
		if (gridView_Flog) {

			expressionButton.setBackgroundResource(R.drawable.biaoqing_button);
			buttomView.removeView(linearLayout);
			gridView_Flog = false;

		} else {
			buttomView.removeView(buttomChangeView);
			change = 0;
		}
		View view = getWindow().peekDecorView();
		if (view != null) {
			System.out.println("inputMethodManager   *******");
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		System.out.println(" multimedia  ++++++" + multimedia);
		multimedia = 0;

		delete_File(photoPath, smallPhotoPath);
		delete_File(vedioPath, smallVedioPath);
		delete_File(audiePath, null);
		
		media = null;
		vedioPath = null;
		photoPath = null;
		audiePath = null;
		filePath = null;
		guid = new Guid();
		gridView_Flog = false;
		otherButton();
		dialogFlog = false;
		isfinish = 0;
		OK = false;
		photoButton.setClickable(true);
		vedioButton.setClickable(true);
		audioButton.setClickable(true);
		photoButton.setBackgroundResource(R.drawable.photo_button);
		vedioButton.setBackgroundResource(R.drawable.vedio_button);
		audioButton.setBackgroundResource(R.drawable.audio_button);
		expressionButton.setBackgroundResource(R.drawable.biaoqing_button);

		sendPaopaoText.setText("");
		
	}

	/**
	 * 
	 * @param id x9005 id
	 */
	private void sendLetterShow(long id) {

		// Hands the sent letter to the main screen for display, with the server id from the reply,
		// the creation time in whole seconds and the letter built in send. The send animation
		// starts first, so it runs even when global.tortaTro is null.
		sendAnimation();
		int time = (int) ((System.currentTimeMillis()) / 1000);

		FatLetterStruct fatLetter = new FatLetterStruct();
		fatLetter.setId(id);

		fatLetter.setCreateTime(time);
		
		
		fatLetter.setThinLetter(letter);
		
		System.out.println("id ++++" + id);
		if (global.tortaTro != null) {
			global.tortaTro.sendToShow(fatLetter);

			System.out.println("id =====" + id);
		}
	}

	private void sendAnimation() {
		// Fills the animation view with the letter's image: the text bubble with its text, the
		// photo or video thumbnail from the send folder (video adds the play mark), or the audio
		// icon. It reads the thumbnails from disk, so they must still exist when this runs.
		sendAnimation.setVisibility(View.VISIBLE);
		ImageView sendAnimation_img = (ImageView) sendPaopaoView
				.findViewById(R.id.sendAnimation_img);
		TextView sendAnimation_Text = (TextView) sendPaopaoView
				.findViewById(R.id.sendAnimation_Text);
		ImageView sendAnimation_play = (ImageView) sendPaopaoView
				.findViewById(R.id.sendAnimation_Play);
		Bitmap bitmap;
		if (multimedia == 0) {
			sendAnimation_Text.setText(sendPaopaoText.getText().toString());
			sendAnimation_play.setVisibility(View.GONE);
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.paopao_text);
			
		} else if (multimedia == 1) {
			sendAnimation_Text.setVisibility(View.GONE);
			sendAnimation_play.setVisibility(View.GONE);
			bitmap = BitmapFactory.decodeFile(smallPhotoPath);
		} else if (multimedia == 2) {
			sendAnimation_Text.setVisibility(View.GONE);
			sendAnimation_play.setVisibility(View.VISIBLE);
			bitmap = BitmapFactory.decodeFile(smallVedioPath);
		} else {
			sendAnimation_Text.setVisibility(View.GONE);
			sendAnimation_play.setVisibility(View.GONE);
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.audio);
		}

		Drawable dl = new BitmapDrawable(bitmap);
		sendAnimation_img.setImageDrawable(dl);
		sendAnimation_img.setBackgroundResource(R.drawable.button_bg);
		sendAnimation.startAnimation(new TVOffAnimation());
	}

	/**
	 * Over 2 s with ease-in-out timing, moves the view up by 600 px times the progress and scales
	 * it about its centre, ending at 1.5 wide and 1.51 high; fill-after keeps the final frame.
	 */
	class TVOffAnimation extends Animation {
		private int centerX = 0;
		private int centerY = 0;

		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			setDuration(2000);

			setFillAfter(true);
			centerX = width / 2;
			centerY = height / 2;

			setInterpolator(new AccelerateDecelerateInterpolator());

		}

		protected void applyTransformation(float interpolatedTime, Transformation t) {

			Matrix matrix = t.getMatrix();

			matrix.preTranslate(0, -600 * interpolatedTime);
			matrix.preScale(1 + 0.5f * interpolatedTime, 1 + 0.5f
					* interpolatedTime + 0.01f, centerX, centerY);

		}
	}

	private void SharePaopao() {
		// Opens the share screen, passing "sendpaopao" under the "class" extra.
		intent = new Intent(SendPaopao.this, ShareContent.class);
		intent.putExtra("class", "sendpaopao");
		startActivity(intent);
		overridePendingTransition(R.anim.buttom_in, R.anim.notmove);
	}

	private void shareSina(String content) {

		// Posts the text as a status through Weibo's statuses/update.json with the app key as
		// source. The reply arrives asynchronously in onComplete, onIOException or onError on this
		// activity.
		Weibo weibo = Weibo.getInstance();
		try {
			WeiboParameters bundle = new WeiboParameters();
			bundle.add("source", Weibo.getAppKey());
			bundle.add("status", content);
			String url = Weibo.SERVER + "statuses/update.json";
			AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
			weiboRunner.request(this, url, bundle, "POST",
					this);
			System.out.println("我正在玩一款应用泡泡");
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}

	private void shareTencent(String content) {
		// Posts the text synchronously with OAuth 1.0 HMAC-SHA1, using the QQ token, secret and
		// verifier stored in preferences, which default to empty. A "ret" of "0" in the JSON reply
		// counts as success and calls saveShareOnce; any exception is only logged.
		SharedPreferences preferences = getSharedPreferences("tortatro",
				MODE_PRIVATE);
		OAuthV1 oAuthV1 = new OAuthV1();
		oAuthV1.setOauthConsumerKey("YOUR_TENCENT_APP_KEY");
		oAuthV1.setOauthConsumerSecret("YOUR_TENCENT_APP_SECRET");
		oAuthV1.setOauthSignatureMethod("HMAC-SHA1");

		oAuthV1.setOauthToken(preferences.getString("QQoauthToken", ""));
		oAuthV1.setOauthTokenSecret(preferences
				.getString("QQoauthTokenSecret", ""));
		oAuthV1.setOauthVerifier(preferences.getString("QQoauthVerifier", ""));

		TAPI tapi = new TAPI("1.0");

		try {
			String sr = tapi.add(oAuthV1, "json", content, "127.0.0.1");
			System.out.println(sr + "*******");
			JSONObject jObject = new JSONObject(sr);
			String result = jObject.getString("ret");
			if (result.equals("0")) {
				saveShareOnce();
			}

		} catch (Exception e) {
			System.out.println(e.toString() + "*******");
			e.printStackTrace();
		}
	}

	private void shareRenRen(String content) {
		// Publishes the trimmed text as a status only when the stored Renren session is valid;
		// otherwise nothing is sent and no message is shown. Results come back in
		// StatusSetListener.
		Renren renren = new Renren("YOUR_RENREN_API_KEY",
				"YOUR_RENREN_SECRET", "YOUR_RENREN_APP_ID", SendPaopao.this);
		if (renren.isSessionKeyValid()) {
			StatusSetRequestParam param = new StatusSetRequestParam(content
					.trim());
			AsyncRenren asyncRenren = new AsyncRenren(renren);
			StatusSetListener listener = new StatusSetListener(SendPaopao.this);

			asyncRenren.publishStatus(param, listener, true);
		}
	}

	private String toJPG(String path) {

		// Swaps the last extension for .jpg: "send/a.png" becomes "send/a.jpg". The path must
		// contain a dot, or substring gets -1 and throws.
		return path.substring(0, path.lastIndexOf(".")) + ".jpg";
	}

	/**
	 * Its Handler is bound to the context's main looper, so the result toasts and saveShareOnce
	 * run on the main thread whichever thread delivers the callback.
	 */
	private class StatusSetListener extends
			AbstractRequestListener<StatusSetResponseBean> {
		private Context context;

		private Handler handler;

		public StatusSetListener(Context context) {
			this.context = context;
			this.handler = new Handler(context.getMainLooper());
		}

		@Override
		public void onRenrenError(RenrenError renrenError) {

			renrenError.getErrorCode();
			renrenError.getMessage();

			handler.post(new Runnable() {
				public void run() {
					Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
				}
			});
		}

		@Override
		public void onFault(Throwable fault) {

			fault.toString();
			handler.post(new Runnable() {
				public void run() {
					Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
				}
			});
		}

		@Override
		public void onComplete(final StatusSetResponseBean bean) {
			bean.toString();
			handler.post(new Runnable() {
				public void run() {
					Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
					 
					saveShareOnce();
				}
			});
		}
	}

	/**
	 * 
	 * @param type
	 *            0表示缩略图 1表示原图
	 */
	private void sendFile(int type) {
		System.out.println("type === " + type);

		// Picks the file for this call: the thumbnail (type 0) or the original (type 1) for photo
		// and video, while audio uses its clip for either type. If the chosen file is missing,
		// this call uploads nothing and starts no wait.
		switch (multimedia) {
		case 1:
			if (type == 0) {
				filePath = smallPhotoPath;
			} else if (type == 1) {
				filePath = photoPath;
			}
			break;
		case 2:
			if (type == 0) {
				filePath = smallVedioPath;
			} else if (type == 1) {
				filePath = vedioPath;
			}
			break;
		case 3:
			filePath = audiePath;
			System.out.println("有------------音频");

			break;
		}

		System.out.println(filePath);
		if (Utility.fileIsExists(filePath)) {
			File file = new File(filePath);
			if (file.exists())
				System.out.println("file.exists");
			if (file.canRead()) {
				System.out.println("file.canRead");
			}
			System.out.println(filePath + "---------" + guid.getGuid());

			// Audio skips the thumbnail upload here because its only file goes out with type 1.
			if (type == 0) {
				if (multimedia != 3) {
					showProgressDialog(this, "", "正在发送..", false, true);
					// dialogFlog is set before the upload thread starts, so its loop runs; Asyn
					// starts the four-minute timeout poll.
					Asyn(this, TIMEOUT);
					dialogFlog = true;
					System.out.println("发送++++++++音频");
					// manger.sendFile returns a handle, which the poll thread passes to
					// JNI.GetSendCloudFileState.
					int filehandler = manger.sendFile(guid.getGuidLittle(),

					filePath);

					Thread thread = new sendFileThread(guid.getGuidLittle(),
							filehandler, 0);
					thread.start();
				}
			} else if (type == 1) {

				System.out.println("发送++++++++");
				// With two files, the dialog and the timeout poll were already started by the type
				// 0 call. Only a single-file send starts them here.
				if (uploaded.length == 1) {
					showProgressDialog(this, "", "正在发送.....", false, true);
					Asyn(this, TIMEOUT);
					dialogFlog = true;
				}

				int filehandler = manger.sendFile(guid.getGuid(),

				filePath);

				Thread thread = new sendFileThread(guid.getGuid(), filehandler,
						1);
				thread.start();

			}
		}
	}

	/**
	 * Polls one upload's state every 500 ms. Only the first constructor is used here; path stays
	 * null in it and appears only in the log line.
	 */
	private class sendFileThread extends Thread {
		long guid = 0;
		String path = null;
		boolean sendOK = false;
		// 0 缩略图 1为原图
		int type = 9999;
		int filehandler;

		public sendFileThread(long guid, int filehandler, int type) {
			this.guid = guid;
			this.type = type;
			this.filehandler = filehandler;
			if (path != null && !path.equals(""))
				this.path = path;
		}

		public sendFileThread(long guid, String path, int type) {
			this.guid = guid;
			this.type = type;
			if (path != null && !path.equals(""))
				this.path = path;

		}

		public sendFileThread(long guid, String dir, String name, int type) {
			this.guid = guid;
			this.type = type;
			if (dir != null && name != null && !dir.equals("")
					&& !name.equals("")) {
				path = dir + File.separator + name;
			}

		}

		public void run() {

			int fileState = 0;

			// State 1 means done and 2 means still sending; any other value, 0 included, fails the
			// whole send through setOK(false) with isfinish -1. The loop also ends quietly when
			// dialogFlog is cleared by a timeout, a back press or a failure in the other upload
			// thread.
			while (sendOK == false && dialogFlog) {
				fileState = JNI.GetSendCloudFileState(filehandler);
				System.out.println("fileState    " + fileState + "   " + guid
						+ "  " + path + "   " + type);
				if (fileState == 1) {
					sendOK = true;
					break;
				} else if (fileState == 1 || fileState == 2) {
					try {
						sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {

					isfinish = -1;

					System.out.println("-1");
					setOK(false);
					break;
				}

			}
			// uploaded has one slot per file in the send. It holds one slot for audio and two for
			// photo or video, where index 0 is the thumbnail and index 1 is the original. Message
			// 4102 is posted only after every slot is true, so whichever of the two uploads
			// finishes last triggers the letter send.
			if (sendOK) {
				int length;
				// Both upload threads share uploaded, hence the lock on it around reading and
				// setting the two slots.
				if (uploaded != null) synchronized (uploaded) {
					length = uploaded.length;
					System.out.println("uploaded.length==== " + length);
					if (length == 1) {

						uploaded[0] = true;
						Message msg = handler.obtainMessage(Constant.SENDPAOPAOOK);
						handler.sendMessage(msg);
						System.out.println("语音");
					} else if (length == 2) {
						if (type == 0) {
							uploaded[0] = true;
							System.out.println("缩略图发送成功");
							if (uploaded[1]) {

								// callBack treats SENDPAOPAOOK as the signal to send the letter
								// itself.
								Message msg = handler.obtainMessage(Constant.SENDPAOPAOOK);
								handler.sendMessage(msg);
								System.out.println("发送成功");
							}
						} else if (type == 1) {
							uploaded[1] = true;
							System.out.println("图片发送成功");
							if (uploaded[0]) {
								Message msg = handler.obtainMessage(Constant.SENDPAOPAOOK);
								handler.sendMessage(msg);
								System.out.println("发送成功");
							}

						}

					}

				}
			}
		}

	}

	/**
	 * Builds the letter request and posts it as command 36868 (0x9004, the x9004 type). A position
	 * is required: if latitude or longitude is exactly 0, nothing is posted and sending is enabled
	 * again. For media letters the progress dialog and Asyn poll are already running from
	 * sendFile, so only a text-only send starts them here.
	 */
	private void send() {
		letter = new ThinLetterStruct();
		letter.setUkey(global.uKey);
		letter.setHeadInfo(global.headInfo);
		if (global.Latitude == 0 || global.Longitude == 0) {
			rightbButton.setEnabled(true);
			Toast.makeText(this, "您的设备暂时检测不到定位信息", 30000).show();
		} else {
			letter.setLongitude(global.Longitude);
			letter.setLatitude(global.Latitude);
			letter.setHeight(global.Altitude);
			letter.setUsertype(global.userType);
			if (multimedia == 1) {
				// Photo and video carry both ids and audio only the full id, matching the ids
				// sendFile used for the uploads.
				letter.setGuid(guid.getGuid());
				letter.setGuidLittile(guid.getGuidLittle());
				letter.setImageCount(1);
			} else if (multimedia == 2) {
				letter.setGuid(guid.getGuid());
				letter.setGuidLittile(guid.getGuidLittle());
				letter.setHaveVideo(2);
			} else if (multimedia == 3) {
				letter.setGuid(guid.getGuid());
				letter.setHaveAudio(2);
			} else {
				letter.setHaveAudio(0);
				letter.setHaveVideo(0);
				letter.setImageCount(0);
			}
			letter.setNickName(global.nickName);

			letter.setText(sendPaopaoText.getText().toString());
			x9004 obj = new x9004();
			obj.setUkey(global.uKey);
			obj.setThinLetter(letter);
			manger.setData(obj, 36868);
			if (multimedia == 0) {
				showProgressDialog(this, "", "正在发送...", false, true);
				Asyn(this, TIMEOUT);
				dialogFlog = true;
			}
		}

	}

	public void callBack(Object object, int cmd) {
		System.out.println("sendpaopao call 0x9005");
		// Handles the letter reply (36869, an x9005 carrying a result and an id), the
		// upload-complete signal and the timeout. A reply older than TIMEOUT from regTime counts
		// as a failure even when its result is 0.
		if (cmd == 36869) {
			if (System.currentTimeMillis() - regTime < TIMEOUT) {
				x9005 x9005obj = (x9005) object;

				int Result = x9005obj.getResult();

				// A non-zero result is a failure. isFirstSend defaults to true. The first successful
				// reply shows the one-time prompt image, and every later one a short toast instead.
				isFirstSend = preferences.getBoolean("isFirstSend", true);
				if (Result != 0) {
					isfinish = -1;
					setOK(false);
				} else if (isFirstSend) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("isFirstSend", false);
					editor.commit();
					
					showPromptDialog();
				}
				else {
					Toast.makeText(SendPaopao.this, "成功", 30000).show();
				}
				System.out
						.println(Result + "==Result      ukey====");
				// On success the wait ends, the letter is shown on the main screen and the share
				// hint bar appears unless the user turned it off.
				if (Result == 0) {
					setOK(true);
					long id = x9005obj.getId();
					sendLetterShow(id);
					tishi_Flog = preferences.getBoolean("tishi_Flog",
							false);
					if (tishi_Flog == false) {
						
							tishi_RelativeLayout.setVisibility(View.VISIBLE);
					}

				}
			} else {
				isfinish = -1;
				setOK(false);
			}

		} else if (cmd == Constant.SENDPAOPAOOK) {
			System.out.println("发送泡泡");
			send();

		} else if (cmd == Constant.TIMEOUT) {
			// Timeout ends the wait without going through setOK, so the only message is "超时";
			// clearing dialogFlog stops the upload threads.
			rightbButton.setEnabled(true);
			disProgressDialog();
			dialogFlog = false;
			Toast.makeText(SendPaopao.this, "超时", 30000).show();
		}

	}


	public void onComplete(String response) {
		// The Weibo share succeeded; saveShareOnce records it for this user.
		Toast.makeText(this, "分享成功", 30000).show();
		saveShareOnce();
	}

	public void onIOException(IOException e) {
		Toast.makeText(this, "分享....", 30000).show();
	}

	public void onError(WeiboException e) {
		System.out.println(e.toString());
		Toast.makeText(this, "分享失败", 30000).show();
	}

	private void saveShareOnce() {
		// Writes false under a key equal to global.uKey as text in the "tortatro" preferences.
		SharedPreferences preferences = getSharedPreferences("tortatro",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean((global.uKey) + "", false);
		editor.commit();
	}

	public void showProgressDialog(Context context, String title,
			String message, boolean indeterminate, boolean cancelable) {
		// Touching outside or pressing cancel cannot dismiss the dialog; the cancelable argument
		// is not applied, and the key listener below handles back.
		dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			// 等待中不可回退
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back during a wait (isfinish still 0) cancels it as -2: setOK(false) stops the
				// upload polls and dismisses the dialog, and no failure toast appears because that
				// needs -1. Later back presses are swallowed too.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					System.out.println("已取消发送");
					if (isfinish == 0) {
						isfinish = -2;
						setOK(false);
						System.out.println("已取消发送");
						Toast.makeText(SendPaopao.this, "已取消发送", 30000).show();
					}
				}
				return true;
			}
		});
	}

	public void disProgressDialog() {

		// Dismisses the current dialog if there is one and drops the reference, so a repeat call
		// does nothing.
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = null;

	}

	/**
	 * Starts a background poll for the result of a send. isfinish is 0 while waiting, 1 on
	 * success, -1 on failure and -2 when the user backs out. The loop ends once isfinish leaves
	 * 0, either because OK turns true or because another path sets it, or once time ms have
	 * passed. If it ends on any other value, message 4096 is posted, which reaches callBack as
	 * 0x1000 (the timeout branch).
	 */
	public void Asyn(final Context context, final int time) {
		OK = false;
		isfinish = 0;
		// Example: with time 240000 and no result after four minutes, the loop ends with isfinish
		// still 0 and posts the timeout, and callBack then enables the send button again.
		final long end = System.currentTimeMillis() + time;
		new Thread() {

			@Override
			public void run() {
				while (isfinish == 0 && System.currentTimeMillis() < end) {

					// 得到结果表示 成功
					if (OK) {
						isfinish = 1;
						break;
					}
					try {
						sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
				// Success (1), failure (-1) and cancel (-2) all end quietly; only running out of
				// time posts the timeout.
				if (!((isfinish == 1) || (isfinish == -1) || (isfinish == -2))) {
					Message msg = handler.obtainMessage(Constant.TIMEOUT);
					handler.sendMessage(msg);

				}
			}
		}.start();
	}

	public synchronized void setOK(boolean flog) {
		// Ends any wait in one place, for success and failure alike. It records the outcome for
		// the Asyn poll, stops the upload polls and queues message 1002 to enable sending and
		// close the dialog. synchronized makes calls from the upload threads and the main thread
		// run one at a time.
		OK = flog;

		// 无论什么情况 等待时间立即结束
		dialogFlog = false;
		Message msg = handler.obtainMessage(1002);
		handler.sendMessage(msg);

		// 结果是失败
		if (!OK && isfinish == -1) {
			msg = handler.obtainMessage(1003);
			handler.sendMessage(msg);
		}

	}

	private void showPromptDialog() {
		// Shows the first-send prompt image at one fifteenth of the screen width and one fifth of
		// its height; on a 480 x 800 screen that is (32, 160). Touching the layout removes it
		// through onTouch, and Utility.removePromptLater is given the handler.
		isClosePrompt = false;
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, global.screenWidth / 15, global.screenHeight / 5);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.prompt, null);
		promptLayout.addView(layout, params);
		promptLayout.setOnTouchListener(this);
		ImageView prompt = (ImageView) layout.findViewById(R.id.prompt_image);
		prompt.setBackgroundResource(R.drawable.prompt_04);
		Utility.removePromptLater(handler);
	}

	private void removePrompt() {
		// Hides the whole prompt layout once; later calls do nothing until showPromptDialog runs
		// again.
		if (isClosePrompt == false) {
			promptLayout.setVisibility(View.GONE);
			isClosePrompt = true;
		}
	}
}

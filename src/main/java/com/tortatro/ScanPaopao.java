/*
 * Shows one post (a regular letter, an advert, a coupon or a push item) with its avatar, media and
 * a paged comment list, and handles praise, collect, comment, report and media-save actions.
 * onCreate picks the item from a shared or static list chosen by the parentActivity and type
 * extras, copies its fields into one Paopao_content, and show_content renders the header. The
 * header uses files already in Global.downLoadDir or starts getImgFileThread downloads, whose
 * results reach the UI through handler. Comment pages are requested through the network manager
 * and handled in callBack, where getListItems builds or extends the rows that ListViewAdapter
 * shows. Comment avatars are queued in loadingFileInfos and drained by a dispatcher thread limited
 * by threadCount, which isFinish stops on pause and onResume restarts.
 */
package com.tortatro;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortatro.Comm.CallBack;
import com.tortatro.Comm.Utility;
import com.tortatro.NetModel.AdvertStruct;
import com.tortatro.NetModel.CommentStruct;
import com.tortatro.NetModel.CouponStruct;
import com.tortatro.NetModel.FatLetterStruct;
import com.tortatro.NetModel.PushLetterStruct;
import com.tortatro.NetModel.ThinLetterStruct;
import com.tortatro.NetModel.x9012;
import com.tortatro.NetModel.x9013;
import com.tortatro.NetModel.x9014;
import com.tortatro.NetModel.x9015;
import com.tortatro.NetModel.x9038;
import com.tortatro.NetModel.x9039;
import com.tortatro.NetModel.x9054;
import com.tortatro.NetModel.x9055;
import com.tortatro.video.Video_play;
import com.dortatix.ar.JNI;
import com.dortatix.ar.Constant;
import com.dortatix.ar.NetWorkManger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements CallBack so the network manager can hand replies to callBack, and OnTouchListener so
 * a touch on the first-open prompt layer dismisses it.
 */
public class ScanPaopao extends BaseActivity implements CallBack,
		View.OnTouchListener {
	/**
	 * Root of the inflated scan_paopao layout, added under the root container that BaseActivity
	 * supplies.
	 */
	private View scan_paopao_view;
	/**
	 * Layer that holds the first-open hint; removePrompt hides it once.
	 */
	private AbsoluteLayout promptLayout;
	private ListView scan_paopao_listView;
	/**
	 * Header view that holds the post itself; getView finds all the post widgets inside it, so it
	 * must be inflated first.
	 */
	private View scan_paopao_header;
	/**
	 * Footer with the "more" button and the loading spinner and hint used while later comment
	 * pages load.
	 */
	private View scan_paopao_footer;

	private ImageView scan_paopao_head_flag;
	private ImageView scan_paopao_head;
	private Button scan_paopao_play;
	private TextView scan_paopao_username;
	private TextView scan_paopao_publishTime;
	private TextView scan_paopao_comment_count;
	private TextView scan_paopao_praise_count;
	private TextView scan_paopao_content_text;
	private ImageView scan_paopao_content_video;
	private ImageView scan_paopao_content_ImageView;
	private Button collect_button;
	private Button praise_button;
	/**
	 * Spinner for the first comment page only; later pages use the footer spinner.
	 */
	private ProgressBar progressBar;
	/**
	 * Audio playback progress, with its maximum set to the clip duration in milliseconds.
	 */
	private ProgressBar audioBar;
	private ProgressBar load_vedioImageProgressBar;
	private ImageView load_vedioImageView;
	private ImageView scan_content_background;
	private View scan_content_view;

	private LayoutInflater inflater;

	private int screenWidth;
	private int screenHeight;
	/**
	 * Static and public, so other screens can change it. When it is false, onRestart reloads
	 * comments from page 0 and a comment reply writes the new count back into the shared list.
	 */
	public static boolean isScan = true;
	private static String fileSuffix = ".jpg";
	/**
	 * Comments per server page; init_comment_page splits the total comment count by this value.
	 */
	private static int PAGE_COUNT = 10;//一页请求10条评论
	
	/**
	 * Download kinds passed to getImgFileThread. They are also used as handler message what codes,
	 * together with the values below, so every value in this set must differ from the others.
	 */
	private static int VIDEO_TYPE = 1;// 视频
	private static int IMAGE_TYPE = 2;// 图片
	private static int AUDIO_TYPE = 3;// 音频
	private static int HEADINFO_TYPE = 4;// 头像
	private static int COMMENT_HEADINFO_TYPE = 5;//评论头像

	private static int VIDEO_THUMB_TYPE = 10;// 视频缩略图
	private static int TIME_OUT = 6;//请求超时
	private static int AUDIO_PLAY_OVER = 7;// 音频播放完毕
	private static int MORE = 8;// "更多"事件
	private static int UPDATEBAR = 9;//更新进度条

	/**
	 * Set after a praise reply of either outcome, so later taps show a dialog instead of sending
	 * another request.
	 */
	boolean praise_flag = false;

	boolean isAudio = false;
	/**
	 * Cleared when the post has no comments; callBack sets it again for push items that have more
	 * than one page.
	 */
	boolean hasComment = true;

	private NetWorkManger manger = null;
	private ListViewAdapter listViewAdapter;

	/**
	 * Rows for the adapter, each a map with a "noComment" marker. A page 0 reply replaces the list
	 * and later pages append to it.
	 */
	private List<Map<String, Object>> listItems = null; 
	/**
	 * Synchronized cache of rounded comment avatars keyed by headInfo, written by download threads
	 * and read by getView.
	 */
	private Map<Long, Bitmap> map = null;
	/**
	 * Kept parallel to listItems by position: getView reads the ukey, headInfo and userType at the
	 * same index as the row.
	 */
	private List<CommentInfo> commentInfo = null;// 评论用户信息
	private Paopao_content paopao_content;

	/**
	 * Name of the opening screen: "TortaTro", "Collect" or "MyPaopao". It selects the data source
	 * in onCreate and the return target in back.
	 */
	private String parentActivity = null;
	private Button footer_moreButton;
	private ProgressBar footer_progressBar;
	private TextView footer_hintTextView;
	private MediaPlayer mPlayer;
	private boolean isPlaying = false;
	private boolean ispause = false;
	/**
	 * Source kind from the type extra: 0 main list, 1 advert, 2 coupon, 3 push, 4 search. It is
	 * read again when counts are written back to the shared lists.
	 */
	private byte type;
	/**
	 * Position of the item in the shared list, so updated counts can be written back with set.
	 */
	private int listIndex;
	/**
	 * page and remain_count come from init_comment_page. current_page is the next page to request,
	 * and old_page is the page last answered, which lets callBack tell a new page from a repeated
	 * one.
	 */
	private int page = 0;// 评论总页数
	private int remain_count = 0;// 剩下的评论数
	private int current_page = 0;// 当前请求的页数
	private int old_page = 0;// 防止重复请求

	/**
	 * Only one of the four source objects is set for a given start, matching type and
	 * parentActivity.
	 */
	private CouponStruct couponStruct;// 优惠券
	private PushLetterStruct pushLetterStruct;// 推天下

	private AdvertStruct advertStruct;
	private FatLetterStruct fatLetter;

	private Global global = Global.getInstance();

	/**
	 * Synchronized FIFO queue of comment avatars waiting for download, filled by getView and
	 * drained by the dispatcher thread.
	 */
	private List<LoadingFileInfo> loadingFileInfos;
	/**
	 * Free download slots. The dispatcher takes one for each avatar download it starts, and
	 * downLoad returns one when a file leaves the waiting state. The dispatcher starts nothing
	 * while the count is 0.
	 */
	private volatile int threadCount = 4;

	/**
	 * When true, the dispatcher loop ends; set by onPause and finish, and cleared by onResume.
	 */
	private volatile boolean isFinish = false;
	
	/**
	 * True means there is no prompt to remove, so removePrompt does nothing.
	 */
	private boolean isClosePrompt = true;
	
	/**
	 * From the isFirstOpen extra; when set, the hint overlay is shown over the post.
	 */
	private boolean isFirstOpen = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Screen size places the first-open hint and sets the target size in getBitmap.
		WindowManager windowManager = this.getWindowManager();
		Display display = windowManager.getDefaultDisplay();

		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		
		leftButton.setText(R.string.scan_back);
		rightbButton.setVisibility(View.GONE);
		title.setText(R.string.scan_paopao);

		inflater = getLayoutInflater();
		scan_paopao_view = inflater.inflate(R.layout.scan_paopao, root);
		promptLayout = (AbsoluteLayout)scan_paopao_view.findViewById(R.id.scan_paopao_prompt);
		collect_button = (Button) scan_paopao_view.findViewById(R.id.scan_paopao_collect);

		scan_paopao_listView = (ListView) scan_paopao_view
				.findViewById(R.id.scan_paopao_content_list);
		scan_paopao_listView.setVerticalScrollBarEnabled(false);

		manger = global.getNetWorkManger(this);
		// Synchronized because download threads put bitmaps in while the UI thread reads them in
		// getView.
		map = Collections.synchronizedMap(new HashMap<Long, Bitmap>());
		paopao_content = new Paopao_content();
		commentInfo = new ArrayList<CommentInfo>();
		loadingFileInfos = Collections.synchronizedList(new ArrayList<LoadingFileInfo>());

		Intent intent = getIntent();
		// Every later branch calls equals on this value, so the extra has to be present on each
		// start.
		parentActivity = (String) intent.getCharSequenceExtra("parentActivity");
		isFirstOpen = intent.getBooleanExtra("isFirstOpen", false);
		Log.e("isFirstOpen", isFirstOpen+"");
		// Must run before the content is set up, because it finds the header widgets that
		// init_content, show_content and unclick write to.
		init_HeaderAndFooterView();
		if(isFirstOpen){
			isClosePrompt = false;
			// Places the hint at one fifteenth of the width and one fifth of the height; on a 480
			// by 800 screen that is x 32 and y 160.
			AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, screenWidth/15, screenHeight/5);
			RelativeLayout child = (RelativeLayout) inflater.inflate(R.layout.prompt, null);
			promptLayout.addView(child, params);
			promptLayout.setOnTouchListener(this);
			ImageView promptImage = (ImageView)child.findViewById(R.id.prompt_image);
			promptImage.setBackgroundResource(R.drawable.prompt_03);
			
			// Utility.removePromptLater receives the handler; the handler removes the prompt when
			// it receives what code 291.
			Utility.removePromptLater(handler);
		}
		
		// Loads the next comment page when scrolling stops on the last row.
		scan_paopao_listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			// 是否滚到了底部
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					if (view.getLastVisiblePosition() == view.getCount() - 1
							&& current_page != 0) {// 滚动到底部
						loadMore();
					}
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		// parentActivity selects which shared list the item index points into. "TortaTro" also uses
		// the type extra: 0 is the main list, 4 is search, 1 is advert, 2 is coupon, 3 is push.
		if (parentActivity.equals("TortaTro")) {
			listIndex = intent.getIntExtra("index", 0);
			type = intent.getByteExtra("type", (byte) 0);
			// Both the main list and the search list hold FatLetterStruct items, so they share one
			// path and differ only in which list is read.
			if (type == 0 || type == 4) {
				// 普通朋友圈
				if (type == 0) {
					fatLetter = (FatLetterStruct) global.paopaoList.get(listIndex);
				} else {
					fatLetter = (FatLetterStruct) global.SearchPaoPaoList.get(listIndex);
				}
				// Sets page and remain_count from the stored count before init_content sends the
				// first comment request, so callBack can decide whether more pages follow.
				init_comment_page(fatLetter.getCommentCount());
				init_content(fatLetter);
			} else if (type == 1) {
				// 广告
				unclick();
				advertStruct = (AdvertStruct) global.advertList.get(listIndex);
				init_comment_page(advertStruct.getCommentCount());
				init_content(advertStruct);
			} else if (type == 2) {
				// 优惠券
				unclick();
				Log.e("coupon", "优惠券");
				couponStruct = (CouponStruct) global.couponList.get(listIndex);
				init_comment_page(couponStruct.getCommentCount());
				init_content(couponStruct);
				// Coupons also send an x9038 with the coupon id and the user key; callBack handles
				// cmd 36921 by appending the code from an x9039 to the text.
				x9038 oX9038 = new x9038();
				oX9038.setId(couponStruct.getId());
				oX9038.setUkey(global.uKey);
				manger.setData(oX9038, 36920);
			} else if (type == 3) {
				// 推天下
				unclick();
				pushLetterStruct = (PushLetterStruct) global.pushList.get(listIndex);
				init_comment_page(pushLetterStruct.getCommentCount());
				init_content(pushLetterStruct);
			}
		} else if (parentActivity.equals("Collect")) {
			int index = intent.getIntExtra("index", 0);
			fatLetter = Collect.exLetter.get(index).getFatLetter();
			init_comment_page(fatLetter.getCommentCount());
			init_content(fatLetter);
		} else if (parentActivity.equals("MyPaopao")) {
			int index = intent.getIntExtra("index", 0);
			fatLetter = MyPaopao.fatLetter.get(index);
			init_comment_page(fatLetter.getCommentCount());
			init_content(fatLetter);
		}
		// Starts the avatar dispatcher before the adapter exists, so heads that getView queues are
		// picked up.
		thread.start();
		// The adapter starts with one placeholder row; the first comment reply replaces it.
		init_adapter();
	}

	/**
	 * Alpha 100 out of 255 dims both button backgrounds to show they are inactive.
	 */
	private void unclick() {
		collect_button.setClickable(false);
		praise_button.setClickable(false);
		collect_button.getBackground().setAlpha(100);
		praise_button.getBackground().setAlpha(100);
	}

	/**
	 * Splits a total count into full pages and a remainder: 30 comments give page 3 and
	 * remain_count 0, 7 give page 0 and remain_count 7, and 0 gives 0 and 0.
	 */
	public void init_comment_page(int allCount) {

		page = allCount / PAGE_COUNT;// 总共页数
		remain_count = allCount % PAGE_COUNT;

	}

	/**
	 * Resets the list to a single placeholder row, so the "no comment" view shows until a page 0
	 * reply builds real rows.
	 */
	public void init_adapter() {
		listItems = init_comment();
		listViewAdapter = new ListViewAdapter(this, listItems);
		scan_paopao_listView.setAdapter(listViewAdapter);
	}

	/**
	 * Header and footer are added before any adapter is set, as older ListView versions require,
	 * and getView then caches their widgets.
	 */
	public void init_HeaderAndFooterView() {

		scan_paopao_header = LayoutInflater.from(this).inflate(
				R.layout.scan_paopao_header, null);
		scan_paopao_footer = LayoutInflater.from(this).inflate(
				R.layout.scan_paopao_footer, null);
		scan_paopao_listView.addHeaderView(scan_paopao_header);
		scan_paopao_listView.addFooterView(scan_paopao_footer);
		getView();

	}

	/**
	 * Caches the header and footer widgets. The comment spinner and the more button start hidden,
	 * and show_content and callBack decide when they appear.
	 */
	public void getView() {
		scan_paopao_head = (ImageView) scan_paopao_header
				.findViewById(R.id.user_head);
		scan_paopao_head_flag = (ImageView) scan_paopao_header
				.findViewById(R.id.head_flag);
		scan_paopao_username = (TextView) scan_paopao_header
				.findViewById(R.id.scan_username);
		praise_button = (Button) scan_paopao_header
				.findViewById(R.id.scan_paopao_praise);
		scan_paopao_publishTime = (TextView) scan_paopao_header
				.findViewById(R.id.scan_paopao_publish_time);
		scan_paopao_content_text = (TextView) scan_paopao_header
				.findViewById(R.id.scan_paopao_content_text);
		scan_paopao_content_video = (ImageView) scan_paopao_header
				.findViewById(R.id.scan_paopao_content_image);
		scan_paopao_content_ImageView = (ImageView) scan_paopao_header
				.findViewById(R.id.scan_content_imageView);
		scan_paopao_play = (Button) scan_paopao_header
				.findViewById(R.id.scan_paopao_play);
		scan_paopao_comment_count = (TextView) scan_paopao_header
				.findViewById(R.id.scan_paopao_comment_count);
		scan_paopao_praise_count = (TextView) scan_paopao_header
				.findViewById(R.id.scan_paopao_praise_count);
		progressBar = (ProgressBar) scan_paopao_header
				.findViewById(R.id.comment_progressbar);
		progressBar.setVisibility(View.GONE);

		audioBar = (ProgressBar) scan_paopao_header
				.findViewById(R.id.scan_paopao_audio_play);
		load_vedioImageProgressBar = (ProgressBar) scan_paopao_header
				.findViewById(R.id.scan_paopao_image_load);

		load_vedioImageView = (ImageView) scan_paopao_header
				.findViewById(R.id.scan_paopao_vedioImage_load);

		scan_content_background = (ImageView) scan_paopao_header
				.findViewById(R.id.scan_content_background);
		scan_content_view = scan_paopao_header
				.findViewById(R.id.scan_content_view);
		// footer
		footer_moreButton = (Button) scan_paopao_footer
				.findViewById(R.id.more_button);
		footer_moreButton.setVisibility(View.GONE);
		
		footer_hintTextView = (TextView) scan_paopao_footer
				.findViewById(R.id.pull_up_footer_text);
		footer_progressBar = (ProgressBar) scan_paopao_footer
				.findViewById(R.id.pull_up_footer_loading);
	}

	/**
	 * Copies a letter and its ThinLetter into paopao_content with comment kind 0, which enables
	 * the profile, collect and praise actions in click.
	 */
	public void init_content(FatLetterStruct fatLetterStruct) {
		FatLetterStruct paopao = fatLetterStruct;

		ThinLetterStruct letter = paopao.getThinLetter();
		paopao_content.id = paopao.getId();
		paopao_content.ukey = letter.getUkey();
		paopao_content.headInfo = letter.getHeadInfo();
		paopao_content.commentCount = fatLetterStruct.getCommentCount();
		paopao_content.createTime = fatLetterStruct.getCreateTime();
		paopao_content.guid = letter.getGuid();
		paopao_content.haveAudio = letter.getHaveAudio();
		paopao_content.haveVideo = letter.getHaveVideo();
		paopao_content.imageCount = letter.getImageCount();
		paopao_content.up = paopao.getUp();
		paopao_content.name = letter.getNickName();
		paopao_content.text = letter.getText().toString();
		paopao_content.smallguid = letter.getGuidLittile();
		paopao_content.type = 0;

		show_content(paopao_content);
		System.out.println(paopao_content.guid+"     paopao_content.guid");
		System.out.println(paopao_content.haveVideo+"     paopao_content.haveVideo");
		// User type 0 hides the badge, and 1 to 3 pick one of three badge images. Any other value
		// leaves the badge as the layout defines it.
		if (letter.getUsertype() == 0) {
			scan_paopao_head_flag.setVisibility(View.GONE);
		} else if (letter.getUsertype() == 1) {
			scan_paopao_head_flag.setBackgroundResource(R.drawable.sina_flag);
		} else if (letter.getUsertype() == 2) {
			scan_paopao_head_flag.setBackgroundResource(R.drawable.tencent_flag);
		} else if (letter.getUsertype() == 3) {
			scan_paopao_head_flag.setBackgroundResource(R.drawable.renren_flag);
		}
	}

	/**
	 * Fills paopao_content from an advert with comment kind 3. up is not set, so the praise count
	 * shows 0.
	 */
	public void init_content(AdvertStruct advert) {

		paopao_content.id = advert.getId();
		paopao_content.ukey = advert.getUkey();
		paopao_content.headInfo = advert.getHeadInfo();
		paopao_content.commentCount = advert.getCommentCount();
		paopao_content.createTime = advert.getCreateTime();
		paopao_content.guid = advert.getGuid();
		paopao_content.smallguid = advert.getGuidLittile();
		paopao_content.haveAudio = advert.getHaveAudio();
		paopao_content.haveVideo = advert.getHaveVideo();
		paopao_content.imageCount = advert.getImageCount();
		// For an advert the company name takes the place of the author name.
		paopao_content.name = advert.getCompanyName().toString();
		paopao_content.text = advert.getText();
		paopao_content.type = 3;
		show_content(paopao_content);
	}

	/**
	 * Fills paopao_content from a coupon with comment kind 4. The identifying code id is put in
	 * ukey, and getFacedeId is cast to int and used as the time.
	 */
	public void init_content(CouponStruct coupon) {
		paopao_content.id = coupon.getId();
		paopao_content.ukey = coupon.getIdentifyingCodeId();
		paopao_content.headInfo = coupon.getHeadInfo();
		paopao_content.commentCount = coupon.getCommentCount();
		paopao_content.createTime = (int) coupon.getFacedeId();
		paopao_content.guid = coupon.getGuid();
		paopao_content.smallguid = coupon.getGuidLittile();
		paopao_content.haveAudio = coupon.getHaveAudio();
		paopao_content.haveVideo = coupon.getHaveVideo();
		paopao_content.imageCount = coupon.getImageCount();
		paopao_content.name = coupon.getName();
		paopao_content.text = coupon.getText();
		paopao_content.type = 4;

		show_content(paopao_content);
	}

	/**
	 * Fills paopao_content from a push item, using its title as the name and its own type as the
	 * comment kind. ukey and up are left unset.
	 */
	public void init_content(PushLetterStruct pStruct) {
		paopao_content.id = pStruct.getId();
		paopao_content.headInfo = pStruct.getHeadInfo();
		paopao_content.name = pStruct.getTitle();
		paopao_content.commentCount = pStruct.getCommentCount();
		Log.e("commentcount", paopao_content.commentCount + "");
		paopao_content.createTime = pStruct.getCreateTime();
		paopao_content.guid = pStruct.getGuid();
		paopao_content.haveAudio = pStruct.getHaveAudio();
		paopao_content.haveVideo = pStruct.getHaveVideo();
		paopao_content.imageCount = pStruct.getImageCount();
		paopao_content.smallguid = pStruct.getGuidLittile();
		paopao_content.text = pStruct.getText();
		// paopao_content.type is the comment kind sent in request_comment. It is not the
		// activity's type field: an advert is 3 here, while activity type 3 means a push item.
		paopao_content.type = pStruct.getType();

		show_content(paopao_content);

	}

	/**
	 * Renders the header from paopao_content. It loads the avatar, then shows at most one media
	 * kind in the order video, audio, image, then sets the text and finally asks for the first
	 * comment page unless there is nothing to fetch.
	 */
	public void show_content(Paopao_content paopao) {
		if (Utility.folderIsExists(Global.downLoadDir)) {
			File file = new File(Global.downLoadDir + paopao.headInfo);
			// An empty file counts as missing, so an interrupted download is fetched again.
			if (file.exists() && file.length() != 0) {
				try (FileInputStream in = new FileInputStream(file)) {
					Bitmap bitmap = BitmapFactory
							.decodeStream(in);
					if (bitmap != null) {
						scan_paopao_head
								.setBackgroundDrawable(null);
						// Rounds the avatar corners by 5 before showing it; downloaded avatars get
						// the same treatment in the handler.
						bitmap = Utility.toRoundCorner(bitmap, 5);
						scan_paopao_head.setImageBitmap(bitmap);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				getImageFile(paopao.headInfo, HEADINFO_TYPE);
			}
		}
		System.out.println("Guid=" + paopao.guid);
		System.out.println("HeadInfo=" + paopao.headInfo);
		System.out.println("Text=" + paopao.text.toString());
		System.out.println("NickName=" + paopao.name.toString());
		System.out.println("ImageCount()=" + paopao.imageCount);
		System.out.println("haveVideo=" + paopao.haveVideo);
		scan_paopao_username.setText(paopao.name.toString());
		scan_paopao_publishTime.setText(Utility.localTime(paopao.createTime,
				global.nowtime));
		scan_paopao_comment_count.setText(paopao.commentCount + "");
		scan_paopao_praise_count.setText(paopao.up + "");

		// Video and audio files are stored under the bare guid; images get the .jpg suffix after
		// download.
		File file = new File(Global.downLoadDir + paopao.guid);
		if (paopao.haveVideo > 0) {
			load_vedioImageView.setBackgroundResource(R.drawable.scan_paopao_vedio_load);
			if (Utility.fileIsExists(Global.downLoadDir)) {
				if (file.exists() && file.length() != 0) {
					// A video thumbnail is taken from the file itself. If that yields nothing, the
					// small preview image stored under smallguid is used instead.
					Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(
							Global.downLoadDir + paopao.guid,
							MediaStore.Images.Thumbnails.MICRO_KIND);
					Log.e("bitmap", bitmap+"");
					if (bitmap == null) {
						file = new File(Global.downLoadDir + paopao.smallguid);
						if (file.exists() && file.length() != 0) {
							bitmap = getBitmap(file);
							Log.e("bitmap2=====", ""+ bitmap);
						}
					}
					load_vedioImageProgressBar.setVisibility(View.GONE);
					load_vedioImageView.setVisibility(View.GONE);
					scan_content_background.setVisibility(View.VISIBLE);
					scan_content_background
							.setBackgroundResource(R.drawable.scan_paopao_playvideo_background);
					// The background is not clickable for video; playback starts from the separate
					// play button.
					scan_content_background.setClickable(false);
					scan_paopao_play.setVisibility(View.VISIBLE);
					Drawable d = new BitmapDrawable(bitmap);
					scan_paopao_content_video.setBackgroundDrawable(d);
				} else {
					getImageFile(paopao.guid, VIDEO_TYPE);
				}
			}
		} else if (paopao.haveAudio > 0) {
			load_vedioImageView.setVisibility(View.GONE);
			scan_content_background.setVisibility(View.VISIBLE);
			scan_content_background.setBackgroundResource(R.drawable.scan_paopao_playaudio_background);
			
			// The long click only logs and returns true, which consumes the long press so a normal
			// click is not fired after it.
			scan_content_background.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					Log.e("long", "long click");
					return true;
				}
			});
			
			if (Utility.folderIsExists(Global.downLoadDir)) {
				if (file.exists() && file.length() != 0) {
					load_vedioImageProgressBar.setVisibility(View.GONE);
				} else {
					getImageFile(paopao.guid, AUDIO_TYPE);
				}
				// Set only when the download folder exists, even while the audio file is still
				// downloading.
				isAudio = true;
			}
		} else if (paopao.imageCount > 0) {
			// Images are looked up with the .jpg suffix because getImgFileThread renames the file
			// after it downloads.
			File imgfile = new File(Global.downLoadDir + paopao.guid
					+ fileSuffix);
			scan_paopao_content_video.setVisibility(View.GONE);
			load_vedioImageView.setBackgroundResource(R.drawable.scan_paopao_image_load);
			if (Utility.fileIsExists(Global.downLoadDir)) {
				if (imgfile.exists() && imgfile.length() != 0) {
					Bitmap bitmap = getBitmap(imgfile);
					load_vedioImageProgressBar.setVisibility(View.GONE);
					load_vedioImageView.setVisibility(View.GONE);
					scan_paopao_content_ImageView.setVisibility(View.VISIBLE);
					scan_paopao_content_ImageView.setImageBitmap(bitmap);
				} else {
					getImageFile(paopao.guid, IMAGE_TYPE);
				}
			}
		} else {
			// A post with no media hides the whole content area.
			scan_content_view.setVisibility(View.GONE);
		}

		if (paopao.text.length() > 0) {
			scan_paopao_content_text.setText(Utility.SetImage(getResources(),
					paopao.text.toString()));
		}

		// With no comments the footer button becomes a fixed "no comment" label. Push items
		// (activity type 3) always send the request, because their stored count may be 0 while the
		// reply has comments.
		if (paopao.commentCount == 0 && type != 3) {
			hasComment = false;
			footer_moreButton.setVisibility(View.VISIBLE);
			footer_moreButton.setText("暂时没有评论");
			footer_moreButton.setClickable(false);
		} else {
			request_comment(paopao_content.id, paopao_content.type);
		}
	}

	/**
	 * Asks for the comment page at current_page for this post and comment kind; callBack handles
	 * the result under cmd 36883 as an x9013.
	 */
	private void request_comment(Long id, int type) {
		x9012 oX9012 = new x9012();
		oX9012.setId(id);
		oX9012.setUkey(global.uKey);
		oX9012.setPage(current_page);
		oX9012.setMyletter(0);
		oX9012.setType(type);
		manger.setData(oX9012, 36882);// 请求评论
		// Only the first page shows the header spinner; later pages use the footer spinner that
		// loadMore shows.
		if (current_page == 0) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Click handler keyed on view id. It first dismisses the hint, and each id check below runs
	 * independently, so only the branch for the clicked id acts.
	 */
	public void click(View v) {
		removePrompt();
		Intent intent = new Intent();
		if (v.getId() == R.id.leftbutton) {
			back();
		}
		// Opening the author's profile works only for letters (kind 0), since only they carry a
		// user key and a user type.
		if (v.getId() == R.id.user_head && paopao_content.type == 0) {

			intent.setClass(this, MyInformation.class);
			intent.putExtra("parentActivity", "ScanPaopao");
			intent.putExtra("ukey", paopao_content.ukey);
			intent.putExtra("headInfo", paopao_content.headInfo);
			if (paopao_content.type == 0) {
				intent.putExtra("userType", fatLetter.getThinLetter()
						.getUsertype());
			}
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
		if (v.getId() == R.id.scan_content_background) {
			File file = new File(Global.downLoadDir, "" + paopao_content.guid);
			Log.e("filename", file.getPath());
			Log.e("isExists", file.exists() + "");
			// A missing or empty file means the audio is still downloading. Once it exists, the
			// first tap starts playback and later taps toggle between pause and resume.
			if (!file.exists() || file.length() == 0) {
				Toast.makeText(this, "音频加载中...", 3000).show();
			} else {
				load_vedioImageProgressBar.setVisibility(View.GONE);
				if (isPlaying && mPlayer != null) {
					if (!ispause) {
						mPlayer.pause();
						ispause = true;
					} else {
						mPlayer.start();
						ispause = false;
					}
				} else {
					audioBar.setVisibility(View.VISIBLE);
					audio_play(paopao_content.guid);
				}
			}
		}
		if (v.getId() == R.id.scan_content_imageView) {
			File file = new File(Global.downLoadDir, paopao_content.guid
					+ fileSuffix);
			// Decoding the file first confirms the image has fully arrived before an external
			// viewer opens it. Request code 0 leads to the save prompt in onActivityResult.
			if (getBitmap(file) != null) {
				Uri uri = Uri.fromFile(file);
				Intent intent2 = new Intent(Intent.ACTION_VIEW);
				intent2.setDataAndType(uri, "image/*");
				startActivityForResult(intent2, 0);
			}else {
				Toast.makeText(this, "图片加载中...", Toast.LENGTH_SHORT).show();
			}
		}
		// Plays the downloaded video in Video_play. Request code 1 leads to the save-video prompt
		// when it returns.
		if (v.getId() == R.id.scan_paopao_play) {
			File file = new File(Global.downLoadDir, "" + paopao_content.guid);
			if (!file.exists() || file.length() == 0) {
				Toast.makeText(this, "视频加载中...", 3000).show();
			} else {
				Log.e("guid", paopao_content.guid + "");
				Intent intent2 = new Intent(this, Video_play.class);
				intent2.putExtra("path", file.getPath());
				startActivityForResult(intent2, 1);
			}
		}
		// Refresh resets both page counters and the rows before asking for page 0, so the reply
		// replaces the list instead of appending to it.
		if(v.getId() == R.id.scan_paopao_refresh){
			old_page = 0;
			current_page = 0;
			scan_paopao_publishTime.setText(Utility.localTime(
					paopao_content.createTime, global.nowtime));
			footer_moreButton.setVisibility(View.GONE);
			init_adapter();
			request_comment(paopao_content.id, paopao_content.type);
		}
		// Commenting needs a login. Both paths pass the parent id and comment kind so the comment
		// screen can be reached after logging in.
		if (v.getId() == R.id.scan_paopao_comment) {
			if (!global.hasLogin) {
				intent.setClass(this, Login.class);
				intent.putExtra("to", "comment");
				intent.putExtra("parentId", paopao_content.id);
				intent.putExtra("type", paopao_content.type);
			} else {
				intent.setClass(this, ScanPaopao_comment.class);
				intent.putExtra("parentId", paopao_content.id);
				intent.putExtra("type", paopao_content.type);
			}
			startActivity(intent);
			overridePendingTransition(R.anim.slipe_in_bottom, R.anim.notmove);
		}
		// Only letters can be collected. For other kinds the tap just disables the button. A
		// successful send shows a progress dialog, and callBack handles the reply under cmd 36949.
		if (v.getId() == R.id.scan_paopao_collect) {
			if (paopao_content.type == 0) {
				if (!global.hasLogin) {
					intent.setClass(this, Login.class);
					intent.putExtra("to", "scanPaopao");
					startActivity(intent);
					overridePendingTransition(R.anim.right_in, R.anim.left_out);
				} else {
					x9054 ox9054 = new x9054();
					ox9054.setnLetterId(fatLetter.getId());
					ox9054.setUkey(global.uKey);
					manger.setData(ox9054, 36948);
					Utility.showProgressDialog(this, "", "正在收藏泡泡", false,
							true);
					Utility.Asyn(this, handler, 40000);
				}
			} else {
				collect_button.setClickable(false);
			}
		}
		if (v.getId() == R.id.scan_paopao_report) {
			intent.setClass(this, ScanPaopao_report.class);
			intent.putExtra("nLetter", paopao_content.id);
			startActivity(intent);
			overridePendingTransition(R.anim.slipe_in_bottom, R.anim.notmove);
		}
		// Sends the next praise total, worked out from the shown count: a shown 7 sends 8. The
		// label itself changes only when callBack receives a success under cmd 36885.
		if (v.getId() == R.id.scan_paopao_praise && paopao_content.type == 0) {
			if (!global.hasLogin) {
				intent.setClass(this, Login.class);
				intent.putExtra("to", "scanPaopao");
				startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			} else {
				if (!praise_flag) {
					int i = Integer.parseInt(scan_paopao_praise_count.getText()
							.toString());
					x9014 oX9014 = new x9014();
					oX9014.setUkey(global.uKey);
					oX9014.setId(paopao_content.id);
					oX9014.setUpCount(++i);
					manger.setData(oX9014, 36884);
				} else {
					new AlertDialog.Builder(this).setTitle("您已赞过了")
							.setPositiveButton("确定", null).show();
				}
			}
		}
		
		if (v.getId() == R.id.more_button) {
			loadMore();
		}
	}

	/**
	 * Swaps the more button for the footer spinner and hint; callBack switches them back when the
	 * page arrives.
	 */
	private void loadMore() {
		footer_moreButton.setVisibility(View.GONE);
		footer_progressBar.setVisibility(View.VISIBLE);
		footer_hintTextView.setVisibility(View.VISIBLE);
		
		request_comment(paopao_content.id, paopao_content.type);
	}

	/**
	 * Handles the return from the image viewer (0) and the video player (1) by offering to copy
	 * the downloaded file into the shared media store.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("requestCode", requestCode + "");
		Log.e("resultCode", resultCode + "");
		// resultCode 0 is RESULT_CANCELED, which a viewer returns when the user backs out of it.
		if (requestCode == 0 && resultCode == 0) {

			new AlertDialog.Builder(this)
					.setTitle("是否保存图片")
					.setPositiveButton("保存",
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									File file = new File(Global.downLoadDir,
											paopao_content.guid + fileSuffix);
									if (!file.exists() || file.length() == 0) {
										Toast.makeText(ScanPaopao.this,
												"图片下载失败", 3000).show();
									} else {
										// Creates a MediaStore image row named after the guid,
										// then re-encodes the local file into it as JPEG at
										// quality 100.
										ContentValues values = new ContentValues();
										values.put(MediaStore.Images.Media.DISPLAY_NAME, ""
												+ paopao_content.guid);
										values.put(MediaStore.Images.Media.DESCRIPTION, ""
												+ paopao_content.guid);
										values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
										Uri uri = getContentResolver().insert(
												MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
												values);
										try {
											Bitmap bitmap = BitmapFactory
													.decodeStream(new FileInputStream(
															file));
											OutputStream os = getContentResolver()
													.openOutputStream(uri);
											bitmap.compress(
													Bitmap.CompressFormat.JPEG,
													100, os);
											os.close();
											Toast.makeText(ScanPaopao.this,
													"保存成功", 3000).show();
										} catch (FileNotFoundException e) {

											e.printStackTrace();
											Toast.makeText(ScanPaopao.this,
													"保存失败", 3000).show();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}
							}).setNegativeButton("取消", null).show();
		}
		if (requestCode == 1) {
			new AlertDialog.Builder(this)
					.setTitle("是否保存视频")
					.setPositiveButton("保存",
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Video is saved by writing the raw bytes of the downloaded
									// file into a new MediaStore video row named after the guid.
									File file = new File(Global.downLoadDir, ""
											+ paopao_content.guid);
									if (file.exists() && file.length() != 0) {
										ContentValues values = new ContentValues();
										values.put(MediaStore.Video.Media.DISPLAY_NAME, ""
												+ paopao_content.guid);
										values.put(MediaStore.Video.Media.DESCRIPTION, ""
												+ paopao_content.guid);
										values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
										Uri uri = getContentResolver().insert(
												MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
												values);
										try {
											OutputStream os = getContentResolver()
													.openOutputStream(uri);
											byte[] b = readFile(file.getName());
											os.write(b);
											os.close();
											Toast.makeText(ScanPaopao.this,
													"保存成功", 3000).show();
										} catch (FileNotFoundException e) {
											Toast.makeText(ScanPaopao.this,
													"保存失败", 3000).show();
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}
							}).setNegativeButton("取消", null).show();
		}
	}

	/**
	 * Reads a file from the download folder into one array sized by available() and filled by a
	 * single read. It returns null if the file cannot be opened.
	 */
	private byte[] readFile(String t_file) {
		FileInputStream t_FInput = null;
		byte[] bytes = null;

		try {
			t_FInput = new FileInputStream(Global.downLoadDir + t_file);
			int t_finputLen = t_FInput.available();

			bytes = new byte[t_finputLen];

			t_FInput.read(bytes);
			t_FInput.close();
			t_FInput = null;

		} catch (FileNotFoundException ex1) {
			ex1.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return bytes;
	}

	/**
	 * Handles network replies by command code: comment pages, collect and praise results, timeouts
	 * and the coupon code.
	 */
	@Override
	public void callBack(Object object, int cmd) {
		if(cmd == 36883){
			x9013 oX9013 = (x9013) object;
			Log.e("do====", "do");
			if (oX9013.getResult() == 0) {
				// For a later page there are three outcomes. A changed total recomputes the pages
				// and appends. A page number that moved past old_page appends. The same page
				// answered twice means the last page was reached and only a toast is shown.
				if(current_page !=0){
					if(oX9013.getAllCount() != paopao_content.commentCount){
						scan_paopao_comment_count.setText(oX9013.getAllCount()+"");
						paopao_content.commentCount = oX9013.getAllCount();
						init_comment_page(oX9013.getAllCount());
						refresh_comment(oX9013);
					}else if(current_page != old_page){
						refresh_comment(oX9013);
					}else{
						Toast.makeText(this, "已经是最后一页了", Toast.LENGTH_SHORT).show();
					}
					footer_moreButton.setVisibility(View.VISIBLE);
					footer_progressBar.setVisibility(View.GONE);
					footer_hintTextView.setVisibility(View.GONE);
					
				}else{
					progressBar.setVisibility(View.GONE);
					if (oX9013.getAllCount() > PAGE_COUNT) {
						if(type == 3){
							hasComment = true;
						}
						init_comment_page(oX9013.getAllCount());
						footer_moreButton.setVisibility(View.VISIBLE);
						footer_moreButton.setText("更多");
						footer_moreButton.setClickable(true);
					} else {
						footer_moreButton.setVisibility(View.GONE);
					}
					scan_paopao_comment_count.setText(oX9013.getAllCount() + "");
					getListItems(oX9013);
					listViewAdapter = new ListViewAdapter(this, listItems);
					scan_paopao_listView.setAdapter(listViewAdapter);
				}
				// Recorded before the increment, so the next reply can be compared with the page
				// that was just answered.
				old_page = current_page;
				// Moves to the next page only while pages remain. With 25 comments, page is 2 and
				// remain_count is 5, so current_page goes 0 to 1 to 2 and then stops. With an
				// exact multiple such as 20, the last page is page - 1, so it goes 0 to 1.
				if (current_page < page - (remain_count > 0 ? 0 : 1)) {
					current_page++;
				} 
			}
			// A total of zero turns the footer button into a fixed "no comment" label, whichever
			// page was asked for.
			if (oX9013.getAllCount() == 0) {
				progressBar.setVisibility(View.GONE);
				footer_moreButton.setVisibility(View.VISIBLE);
				footer_moreButton.setText("暂时没有评论");
				footer_moreButton.setClickable(false);

			}
			// Copies the fresh comment count into the matching shared list entry, so the list
			// screen shows it when the user returns.
			if (!isScan) {
				isScan = false;
				if (parentActivity.equals("TortaTro")) {
					if (type == 0 || type == 4) {
						fatLetter.setCommentCount(oX9013.getAllCount());
						if (type == 0) {
							global.paopaoList.set(listIndex, fatLetter);
						}else {
							global.SearchPaoPaoList.set(listIndex, fatLetter);
						}
					} else if (type == 1) {
						advertStruct.setCommentCount(oX9013.getAllCount());
						global.advertList.set(listIndex, advertStruct);
					} else if (type == 2) {
						couponStruct.setCommentCount(oX9013.getAllCount());
						global.couponList.set(listIndex, couponStruct);
					} else if (type == 3) {
						pushLetterStruct.setCommentCount(oX9013.getAllCount());
						global.pushList.set(listIndex, pushLetterStruct);
					}
				}
			}
		}
		

		// An error code of 0 means the post was added; any other code is reported as already being
		// in the collection.
		if (cmd == 36949) {
			Utility.setOK(true);
			x9055 oX9055 = (x9055) object;
			if (oX9055.getErrorCode() == 0) {
				Toast.makeText(this, "收藏成功", 3000).show();
			} else {
				Toast.makeText(this, "已在收藏夹中", 3000).show();
			}

		}

		// On success the shown count goes up by one and is written back to a main or search list
		// entry. The Collect and MyPaopao change flags are set so those screens refresh.
		if (cmd == 36885) {
			x9015 oX9015 = (x9015) object;
			if (oX9015.getResult() == 0) {
				int count = Integer.parseInt(scan_paopao_praise_count.getText()
						.toString());
				scan_paopao_praise_count.setText(++count + "");
				Toast.makeText(this, "赞成功", 3000).show();
				if (parentActivity.equals("TortaTro")) {
					if (type == 0 || type == 4) {
						fatLetter.setUp(count);
						if (type == 0) {
							global.paopaoList.set(listIndex, fatLetter);
						}else {
							global.SearchPaoPaoList.set(listIndex, fatLetter);
						}
					}
				}
				praise_flag = true;
				if (parentActivity.equals("Collect")) {
					Collect.isChange = true;
				} else if (parentActivity.equals("MyPaopao")) {
					MyPaopao.ischange = true;
				}
			} else {
				new AlertDialog.Builder(this).setTitle("您已赞过了")
						.setPositiveButton("确定", null).show();
				praise_flag = true;
			}
		}
		// A timeout hides whichever spinner belongs to the page being loaded: the header spinner
		// for page 0 and the footer widgets otherwise.
		if (cmd == Constant.TIMEOUT) {
			Toast.makeText(this, "请求超时", 3000).show();
			if(current_page == 0){
				progressBar.setVisibility(View.GONE);
			}else{
				footer_progressBar.setVisibility(View.GONE);
				footer_hintTextView.setVisibility(View.GONE);
			}
		}

		// Appends the returned coupon code to the text and lowers the coupon's user count by one
		// in the shared coupon list.
		if (cmd == 36921) {
			x9039 oX9039 = (x9039) object;
			if (oX9039.getResult() == 0) {
				StringBuffer sBuffer = new StringBuffer();
				sBuffer.append(scan_paopao_content_text.getText().toString()
						+ "\n" + "[" + "优惠码:" + oX9039.getCode() + "]");
				if (type == 2) {
					scan_paopao_content_text.setText(sBuffer);
					couponStruct.setUserCount(couponStruct.getUserCount()-1);
					global.couponList.set(listIndex, couponStruct);
				}
			}
		}
	}

	/**
	 * Turns a page of comments into row maps and CommentInfo entries. Page 0 replaces both lists,
	 * and later pages append to both, which keeps them aligned by position.
	 */
	private void getListItems(x9013 oX9013) {
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		List<CommentInfo> listCommentInfos = new ArrayList<CommentInfo>();
		CommentStruct[] commentStruct = oX9013.getComment();
		
		for (int i = 0; i < commentStruct.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			CommentInfo commentInformation = new CommentInfo();
			map.put("headInfo", commentStruct[i].getHeadInfo());
			map.put("nickname", commentStruct[i].getNickName());
			map.put("publishTime", commentStruct[i].getCreateTime());
			map.put("content", commentStruct[i].getText());
			map.put("userType", commentStruct[i].getUsertype());
			// The marker "1" tells getView this is a real comment row rather than the placeholder.
			map.put("noComment", "1");
			listItems.add(map);
			
			commentInformation.ukey = commentStruct[i].getUkey();
			commentInformation.headInfo = commentStruct[i].getHeadInfo();
			commentInformation.userType = commentStruct[i].getUsertype();
			if (current_page != 0) {
				this.listItems.add(map);
				commentInfo.add(commentInformation);
			}
			listCommentInfos.add(commentInformation);
		}
		if (current_page == 0) {
			this.listItems = listItems;
			commentInfo = listCommentInfos;
		}
	}

	/**
	 * Appends the page and tells the adapter, which is pointed back at the field list so it shows
	 * the appended rows.
	 */
	private void refresh_comment(x9013 oX9013) {
		getListItems(oX9013);
		listViewAdapter.listItems = listItems;
		listViewAdapter.notifyDataSetChanged();
	}

	/**
	 * A single placeholder row marked "0" gives the list one item to draw before any comments
	 * load.
	 */
	private List<Map<String, Object>> init_comment() {
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("noComment", "0");// 防止出现空指针
		listItems.add(map);
		return listItems;
	}

	/**
	 * Header media and avatar downloads each get their own thread directly and do not wait for a
	 * slot in the dispatcher queue.
	 */
	public void getImageFile(long guid, int type) {

		getImgFileThread thread = new getImgFileThread(guid, type);
		thread.start();

	}

	/**
	 * When another screen has cleared isScan, the comments are reloaded from page 0 on return.
	 */
	@Override
	protected void onRestart() {
		if (!isScan) {
			old_page = 0;
			current_page = 0;
			footer_moreButton.setVisibility(View.GONE);
			request_comment(paopao_content.id, paopao_content.type);
		}
		super.onRestart();
	}

	/**
	 * Creates a new player for each start and prepares it synchronously. An IOException releases
	 * the player, hides the bar and returns before playback starts.
	 */
	private void audio_play(Long guid) {

		mPlayer = new MediaPlayer();
		mPlayer.reset();
		File file = new File(Global.downLoadDir, "" + guid);
		if (file.exists()) {
			try {
				mPlayer.setDataSource(file.getPath());
				mPlayer.prepare();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				mPlayer.release();
				audioBar.setVisibility(View.GONE);
				return;
			}

			audioBar.setMax(mPlayer.getDuration());
			audioBar.setProgress(0);
			mPlayer.start();
			isPlaying = true;
			// Sends the position to the handler every 100 ms. The loop ends when isPlaying is
			// cleared, for example by back, in which case the player is stopped and released, or
			// when the position reaches the duration.
			new Thread() {
				public void run() {
					super.run();
					while (isPlaying
							&& mPlayer.getCurrentPosition() != mPlayer
									.getDuration()) {
						Message msg = new Message();
						msg.arg1 = mPlayer.getCurrentPosition();
						msg.what = UPDATEBAR;
						handler.sendMessage(msg);
						try {
							sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					if (!isPlaying) {
						mPlayer.stop();
						mPlayer.release();
					}

				};
			}.start();
		}

		// The completion listener clears isPlaying and sends AUDIO_PLAY_OVER so the bar is hidden.
		// It only acts if playback had not already been stopped.
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (isPlaying) {
					isPlaying = false;
					Message message = new Message();
					message.what = AUDIO_PLAY_OVER;
					handler.sendMessage(message);
				}
			}
		});
	}

	/**
	 * Decodes an image scaled to fit the screen. The first pass reads only the bounds, which uses
	 * up its stream, so a second stream is used for the real decode.
	 */
	public Bitmap getBitmap(File file) {
		Log.e("filename=====", file.getPath());
		Bitmap bitmap = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		Rect outPadding = new Rect(0, 0, screenWidth * 3 / 4, screenHeight * 3/4);
		double scale = 1.0;
		double compress = (double) screenHeight / 2;
		try (FileInputStream in1 = new FileInputStream(file); FileInputStream in2 = new FileInputStream(file)) {
			bitmap = BitmapFactory.decodeStream(in1,
					outPadding, opts);
			opts.inJustDecodeBounds = false;
			Log.e("screen_h_w", "h" + screenHeight + "----w" + screenWidth);
			Log.e("options_h_w", "o_h" + opts.outHeight + "---o-w"
					+ opts.outWidth);
			// The target size depends on the shape: screenHeight - 175 for tall images,
			// screenWidth - 100 for wide ones, and half the screen height for square ones.
			if (opts.outHeight > opts.outWidth) {
				compress = screenHeight - 175;
			}else if(opts.outHeight < opts.outWidth){
				compress = screenWidth - 100;
			}else if (opts.outHeight > opts.outWidth *2){
				compress = screenWidth / 3.0;
			}
			Log.e("compress", compress+"-----");
			// The scale is the longer side divided by the target and is truncated into
			// inSampleSize. A 2000 by 1500 image on a 480-wide screen gives target 380, scale
			// about 5.26 and sample size 5. The decoder may round the sample size down to a power
			// of two.
			scale = (opts.outHeight > opts.outWidth ? opts.outHeight
					: opts.outWidth) / compress;
			if (scale <= 1.0) {
				scale = 1;
			}
			opts.inSampleSize = (int) scale;
			bitmap = BitmapFactory.decodeStream(in2,
					outPadding, opts);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// When the scale had a fraction and was above 1, the result is resized so its longer side
		// equals the target. For example, a 500 by 375 decode with target 380 becomes 380 by 285.
		// Square and very tall images keep their decoded size.
		if ((int) (10 * scale) % 10 > 0 && (int) (10 * scale) > 10
				&& bitmap != null) {
			int h = (int) compress;
			int w = (int) compress;
			if (bitmap.getHeight() > bitmap.getWidth() && bitmap.getHeight() < bitmap.getWidth() * 2) {
				h = (int) compress;
				w = (int) ((bitmap.getWidth() * compress) / bitmap
						.getHeight());
				bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
			} else if(bitmap.getHeight() < bitmap.getWidth()){
				w = (int) compress;
				h = (int) ((bitmap.getHeight() * compress) / bitmap
						.getWidth());
				bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
			}
		}
		return bitmap;
	}

	
	/**
	 * Stops the dispatcher loop before the activity closes, and sets the shared Utility.isfinish
	 * flag.
	 */
	public void finish() {
		Utility.isfinish = true;
		isFinish = true;
		super.finish();
	}

	/**
	 * Pausing stops the dispatcher too, and onResume clears the flag and starts the dispatcher
	 * again when its thread has ended.
	 */
	@Override
	protected void onPause() {
		isFinish = true;
		super.onPause();
	}
	/**
	 * A Thread that has ended cannot be started again, so a new Thread wraps the old one and runs
	 * its run method. The field is pointed at the wrapper, so later isAlive checks see the running
	 * thread.
	 */
	@Override
	protected void onResume() {
		isFinish = false;
		if (!thread.isAlive()) {
			(thread = new Thread(thread)).start();
		}
		super.onResume();
	}
	
	
	/**
	 * Common view of the item, whatever its source type. type holds the comment kind sent with
	 * comment requests.
	 */
	class Paopao_content {
		Long id;
		Long ukey;
		Long headInfo;
		Long smallguid;
		int commentCount;
		int createTime;
		String text;
		String name;
		Long guid;
		int haveAudio;
		int imageCount;
		int haveVideo;
		int up;
		int type;
	}

	/**
	 * Shows the placeholder or the comment rows. Its listItems field is replaced by
	 * refresh_comment, so the adapter and the activity may briefly hold different lists.
	 */
	public class ListViewAdapter extends BaseAdapter {
		List<Map<String, Object>> listItems;

		private LayoutInflater listInflater;
		@SuppressWarnings("unused")
		private Context context;

		public ListViewAdapter(Context context,
				List<Map<String, Object>> listItems) {
			this.context = context;
			listInflater = LayoutInflater.from(context);
			this.listItems = listItems;
		}

		public int getCount() {
			return listItems.size();
		}

		/**
		 * getItem returns the position and getItemId returns 0; the rows are read from listItems
		 * directly.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ListItemview listItemview = null;

			// A new row caches its widgets in a holder. A recycled row is cleared, and its avatar
			// tag is set to null so a late avatar download is not drawn on it.
			if (convertView == null) {
				listItemview = new ListItemview();
				convertView = listInflater.inflate(
						R.layout.scan_paopao_comment_content_item, null);

				listItemview.comment_item_view = (LinearLayout) convertView
						.findViewById(R.id.comment_item_view);
				listItemview.comment_item_view.setVisibility(View.GONE);
				listItemview.no_comment_view = (LinearLayout) convertView
						.findViewById(R.id.no_commtent_view);
				listItemview.no_comment_view.setVisibility(View.GONE);
				listItemview.userHead = (ImageView) convertView
						.findViewById(R.id.comment_userhead);

				listItemview.userHead_flag = (ImageView) convertView
						.findViewById(R.id.comment_userhead_flag);

				listItemview.username = (TextView) convertView
						.findViewById(R.id.comment_username);

				listItemview.publishTime = (TextView) convertView
						.findViewById(R.id.comment_publish_time);

				listItemview.comment_content = (TextView) convertView
						.findViewById(R.id.comment_content);

				convertView.setTag(listItemview);

			} else {
				listItemview = (ListItemview) convertView.getTag();
				listItemview.userHead
						.setImageBitmap(null);
				listItemview.userHead.setTag(null);
				listItemview.userHead_flag
						.setBackgroundDrawable(null);
				listItemview.username.setText("");
				listItemview.publishTime.setText("");
				listItemview.comment_content.setText("");
			}

			if (listItems.get(position).get("noComment") == "1") { //if the comment is not zero
				listItemview.comment_item_view.setVisibility(View.VISIBLE);
				listItemview.username.setText((String) listItems.get(position)
						.get("nickname"));
				String time = Utility.localTime((Integer) listItems
						.get(position).get("publishTime"), global.nowtime);
				listItemview.publishTime.setText(time);
				String content = (String) listItems.get(position).get("content");
				// Comments longer than 30 characters get a leading space before emoji images are
				// applied.
				if(content.length() > 30){
					content = " " + content;
				}
				listItemview.comment_content.setText(Utility.SetImage(
						getResources(), content));

				if (((Integer) listItems.get(position).get("userType")).intValue() == 1) {
					listItemview.userHead_flag
							.setBackgroundResource(R.drawable.sina_flag);
				} else if (((Integer) listItems.get(position).get("userType"))
						.intValue() == 2) {
					listItemview.userHead_flag
							.setBackgroundResource(R.drawable.tencent_flag);
				} else if (((Integer) listItems.get(position).get("userType"))
						.intValue() == 3) {
					listItemview.userHead_flag
							.setBackgroundResource(R.drawable.renren_flag);
				}

				// The avatar comes from the memory cache first, then from a file on disk, which is
				// then cached. Otherwise it is queued for the dispatcher when the folder exists.
				// The tag is set to headInfo so the handler can check that the row still matches.
				if (commentInfo.size() > position
						&&commentInfo.get(position).headInfo != null) {
					listItemview.userHead.setTag(commentInfo.get(position).headInfo);
					File file = new File(Global.downLoadDir + commentInfo.get(position).headInfo);
					if(map.get(commentInfo.get(position).headInfo) != null){
						listItemview.userHead.setImageBitmap(map.get(commentInfo
								.get(position).headInfo));
					}else if (file.exists()) {
						try {
							Bitmap bitmap = BitmapFactory
									.decodeStream(new FileInputStream(file));
							if (bitmap != null) {
								bitmap = Utility.toRoundCorner(bitmap, 50, 50,
										5);
								map.put(commentInfo.get(position).headInfo,
										bitmap);
								listItemview.userHead
										.setImageBitmap(bitmap);
							}
						} catch (Exception e) {
						}
					} else if (Utility.fileIsExists(Global.downLoadDir)) {
						LoadingFileInfo lFileInfo = new LoadingFileInfo();
						lFileInfo.headInfo = commentInfo.get(position).headInfo;
						lFileInfo.userhead = listItemview.userHead;
						lFileInfo.type = COMMENT_HEADINFO_TYPE;
						loadingFileInfos.add(lFileInfo);
					}
				}
				
				// ACTION_UP opens the commenter's profile with their key, avatar and user type.
				// Returning false lets the touch continue to normal click handling.
				listItemview.userHead.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						removePrompt();
						switch (event.getAction()) {
						case MotionEvent.ACTION_UP:{
							if (v.getId() == R.id.comment_userhead) {
								Intent intent = new Intent();
								intent.setClass(ScanPaopao.this,
										MyInformation.class);
								intent.putExtra("parentActivity", "ScanPaopao");
								intent.putExtra("ukey",
										commentInfo.get(position).ukey);
								intent.putExtra("headInfo",
										commentInfo.get(position).headInfo);
								intent.putExtra("userType",
										commentInfo.get(position).userType);
								startActivity(intent);
								overridePendingTransition(R.anim.right_in,
										R.anim.left_out);
							}
						}
						default:
							break;
						}
						return false;
					}
				});
				
			}else{
				listItemview.no_comment_view.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		private final class ListItemview {
			public LinearLayout comment_item_view;
			public LinearLayout no_comment_view;
			public ImageView userHead;
			public ImageView userHead_flag;
			public TextView username;
			public TextView publishTime;
			public TextView comment_content;
		}
	}

	/**
	 * Per-comment data needed to open the commenter's profile and to load their avatar.
	 */
	class CommentInfo {
		Long ukey;
		Long headInfo;
		int userType;
	}

	/**
	 * Created without a Looper on the activity's thread, so every message from the download and
	 * audio threads is handled on the UI thread, where views may be changed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 291){
				Log.e("do", "do");
				removePrompt();
			}
			if (msg.what == VIDEO_TYPE) {
				// 视频
				Bitmap bitmap = (Bitmap) msg.obj;
				load_vedioImageProgressBar.setVisibility(View.GONE);
				load_vedioImageView.setVisibility(View.GONE);
				scan_content_background.setVisibility(View.VISIBLE);
				scan_content_background
						.setBackgroundResource(R.drawable.scan_paopao_playvideo_background);
				scan_content_background.setClickable(false);
				scan_paopao_play.setVisibility(View.VISIBLE);
				Drawable d = new BitmapDrawable(bitmap);
				scan_paopao_content_video.setBackgroundDrawable(d);
			}
			if (msg.what == IMAGE_TYPE) {
				Bitmap bitmap = (Bitmap) msg.obj;
				load_vedioImageProgressBar.setVisibility(View.GONE);
				load_vedioImageView.setVisibility(View.GONE);
				scan_paopao_content_ImageView.setVisibility(View.VISIBLE);
				scan_paopao_content_ImageView.setImageBitmap(bitmap);

			}
			if (msg.what == AUDIO_TYPE) {
				load_vedioImageProgressBar.setVisibility(View.GONE);
			}
			if (msg.what == HEADINFO_TYPE) {
				// The header avatar is rounded at 50 by 50 with corner 5 before it is shown.
				Bitmap bitmap = Utility.toRoundCorner((Bitmap)msg.obj, 50, 50, 5);
				scan_paopao_head.setBackgroundDrawable(null);
				scan_paopao_head.setImageBitmap(bitmap);
			}
			if(msg.what == COMMENT_HEADINFO_TYPE){
				Map2ImageView map2ImageView = (Map2ImageView)msg.obj;
				// Only a row still showing the downloaded head takes it; a recycled row has moved on.
				if (map2ImageView.guid.equals(map2ImageView.imageView.getTag())) {
				map2ImageView.imageView.setImageBitmap(Utility.toRoundCorner(map2ImageView.bitmap, 50, 50, 5));
				}
			}
			
			// Forwards a timeout to callBack, so spinners are hidden in the same way as for a
			// network timeout.
			if(msg.what == Constant.TIMEOUT){
				callBack(null, Constant.TIMEOUT);
			}
			if (msg.what == TIME_OUT) {
				Toast.makeText(ScanPaopao.this, "请求超时", 3000).show();
				load_vedioImageProgressBar.setVisibility(View.GONE);
			}
			if(msg.what == UPDATEBAR){
				audioBar.setProgress(msg.arg1);
				Log.e("bar", msg.arg1+"");
			}
			if (msg.what == AUDIO_PLAY_OVER) {
				audioBar.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Downloads one file by guid into the download folder, then sends the result to handler
	 * according to its kind. The ImageView field is set only for comment avatars.
	 */
	private class getImgFileThread extends Thread {
		long guid;
		int type;
		boolean getOK;
		long startTime;
		ImageView imageView;
		public getImgFileThread(long guid, int type) {
			this.type = type;
			this.guid = guid;
			startTime = System.currentTimeMillis();
		}
		public getImgFileThread(long guid,ImageView imageView,  int type) {
			this(guid, type);
			this.imageView = imageView;
		}
		/**
		 * Starts the file fetch, then polls JNI.GetCloudFileState every 50 ms while it returns 2.
		 * Any other state ends the wait and returns one slot to threadCount.
		 */
		public void downLoad() {
			int fileHandle = manger.getFile(guid, Global.downLoadDir, "" + guid);
			while (!getOK) {
				int fileState = JNI.GetCloudFileState(fileHandle);
				if (fileState == 2) {
					System.out.println("fileState="+fileState +
							" guid="+guid +
							" handler="+fileHandle +"  "
							+(System.currentTimeMillis() - startTime));
					try {
						sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					System.out.println(" ok "+guid +
							" handler="+fileHandle);
					synchronized (loadingFileInfos) { threadCount++; }
					getOK = true;
					break;
				}
			}
		}

		/**
		 * Downloads when the file is missing or empty, then acts only if a file now exists at that
		 * path.
		 */
		public void run() {
			System.out.println("run "+guid);
			Message msg = null;
			File imgfile = new File(Global.downLoadDir, "" + guid);
			if (!imgfile.exists()) {
				downLoad();				
			} else if (imgfile.exists() && imgfile.length() == 0) {
				downLoad();
			}
			if (imgfile.exists()) {
				try (FileInputStream in = new FileInputStream(imgfile)) {
					msg = new Message();
					if (type == VIDEO_TYPE) {
						Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(
								Global.downLoadDir + guid,
								MediaStore.Images.Thumbnails.MICRO_KIND);
						if (bitmap == null) {
							imgfile = new File(Global.downLoadDir
									+ paopao_content.smallguid);
							if (imgfile.exists() && imgfile.length() != 0) {
								bitmap = getBitmap(imgfile);
								Log.e("bitmap2=====", "" + bitmap);
							}
						}
						msg.what = VIDEO_TYPE;
						msg.obj = bitmap;
						handler.sendMessage(msg);
					}
					if (type == AUDIO_TYPE) {
						msg.what = AUDIO_TYPE;
						handler.sendMessage(msg);
					}
					if (type == IMAGE_TYPE) {
						// Downloaded images are renamed with the .jpg suffix, which is the name
						// show_content and click look for.
						imgfile.renameTo(new File(imgfile.getPath()
								+ ScanPaopao.fileSuffix));
						imgfile = new File(imgfile.getPath()
								+ ScanPaopao.fileSuffix);
						Bitmap bitmap = getBitmap(imgfile);
						msg.what = IMAGE_TYPE;
						msg.obj = bitmap;
						handler.sendMessage(msg);
					}
					if (type == HEADINFO_TYPE) {
						Bitmap bitmap = BitmapFactory
								.decodeStream(in);
						msg.what = HEADINFO_TYPE;
						msg.obj = bitmap;
						// The header avatar message is sent only for a decodable bitmap, since the
						// handler rounds it straight away.
						if(bitmap != null){
							handler.sendMessage(msg);
						}
					}
					if(type == COMMENT_HEADINFO_TYPE){
						Bitmap bitmap = BitmapFactory
								.decodeStream(in);
						// A decoded avatar is rounded, cached under its guid and sent with that
						// guid for the tag check. A file that cannot be decoded is fetched again,
						// but nothing is sent after that second fetch.
						if(bitmap != null){
							bitmap = Utility.toRoundCorner(bitmap, 5);
							map.put(guid, bitmap);
							Map2ImageView map2ImageView = new Map2ImageView();
							map2ImageView.bitmap = bitmap;
							map2ImageView.imageView = imageView;
							map2ImageView.guid = guid;
							msg = handler.obtainMessage(COMMENT_HEADINFO_TYPE, map2ImageView);
							handler.sendMessage(msg);
						}else{
							downLoad();
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Carries a downloaded comment avatar, its target row view and its guid, so the handler can
	 * skip rows that were recycled.
	 */
	class Map2ImageView{
		Bitmap bitmap;
		ImageView imageView;
		Long guid;
	}
	
	/**
	 * Dispatcher that moves queued avatar downloads into threads while slots are free, checking
	 * every 100 ms until isFinish is set.
	 */
	Thread thread = new Thread() {
		public void run() {
			super.run();
			while (!isFinish){
				// The queue is a synchronized list shared with the UI thread, and the slot count
				// changes under its lock. Items are taken from the head in FIFO order.
				while (!loadingFileInfos.isEmpty() && threadCount != 0) {
					Long guid = loadingFileInfos.get(0).headInfo;
					ImageView imageView = loadingFileInfos.get(0).userhead;
					int type = loadingFileInfos.get(0).type;
					new getImgFileThread(guid, imageView, type).start();
					synchronized (loadingFileInfos) { threadCount--; }
					loadingFileInfos.remove(0);
				}
				try {
					sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
	};
	
	/**
	 * One queued avatar download: the guid, the row view to fill and the download kind.
	 */
	class LoadingFileInfo {
		Long headInfo;
		ImageView userhead;
		int type;
	}
	
	/**
	 * Handles only the first back press of a hold (repeat count 0). It stops the audio loop and
	 * returns through back; other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyDown = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (isPlaying) {
				isPlaying = false;
			}
			isKeyDown = true;
			back();
		} else {
			isKeyDown = super.onKeyDown(keyCode, event);
		}
		return isKeyDown;
	}
	
	/**
	 * Returns to the screen named by parentActivity. For any source except "TortaTro", a downloaded
	 * video is deleted first. When both the Collect and MyPaopao change flags are set, only the
	 * destination's own flag is kept.
	 */
	public void back() {
		Intent intent = new Intent();
		if (isPlaying) {
			isPlaying = false;
		}
		if (parentActivity.equals("TortaTro")) {
			deleteVideoFile();
			intent.setClass(this, TortaTro.class);
		} else if (parentActivity.equals("Collect")) {
			deleteVideoFile();
			if (Collect.isChange && MyPaopao.ischange) {
				MyPaopao.ischange = false;
			}
			intent.setClass(this, Collect.class);
		} else if (parentActivity.equals("MyPaopao")) {
			deleteVideoFile();
			if (Collect.isChange && MyPaopao.ischange) {
				Collect.isChange = false;
			}
			intent.setClass(this, MyPaopao.class);
		}
		startActivity(intent);
		if(parentActivity.equals("TortaTro")){
			overridePendingTransition(R.anim.notmove, R.anim.buttom_out);
		}else{
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		}
		finish();
	}
	
	/**
	 * Removes the downloaded video file for this post; other media kinds are kept on disk.
	 */
	private void deleteVideoFile() {
		if (paopao_content.haveVideo > 0) {
			File file = new File(Global.downLoadDir, ""
					+ paopao_content.guid);
			if (file.exists()) {
				boolean deleted = file.delete();
				Log.e("deleted", deleted+"");
			}
		}
	}

	/**
	 * A touch on the prompt layer dismisses it and returns false, so the touch still reaches the
	 * views below.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		removePrompt();
		return false;
	}
	
	/**
	 * Hides the first-open prompt once; later calls do nothing because isClosePrompt stays true.
	 */
	private void removePrompt() {
		if(!isClosePrompt){
			promptLayout.setVisibility(View.GONE);
			isClosePrompt = true;
		}
	}
	
}

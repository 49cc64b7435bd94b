/*
 * Lists the user's letters page by page, lets the user open or delete one, and fills each row with
 * a head image, an image, a video thumbnail or an audio state from a download directory. onCreate
 * shows a placeholder row and sends the page-0 request. callBack merges each page reply into
 * listItems, the static fatLetter list and letterInfos, which stay index-aligned, and it also
 * handles delete replies and timeouts. The adapter's loadImage uses the bitmap map, then the disk,
 * and otherwise queues a DownloadFileInfo. The dispatcher thread starts getImgFileThread workers
 * from that queue, and the workers post decoded bitmaps to handler, which applies them on the UI
 * thread unless the list is flinging.
 */
package com.tortatro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.tortatro.NetModel.FatLetterStruct;
import com.tortatro.NetModel.ThinLetterStruct;
import com.tortatro.NetModel.x900e;
import com.tortatro.NetModel.x900f;
import com.tortatro.NetModel.x9036;
import com.tortatro.NetModel.x9037;
import com.dortatix.ar.Constant;
import com.dortatix.ar.JNI;
import com.dortatix.ar.NetWorkManger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * callBack receives reply objects keyed by cmd, and handler also routes Constant.TIMEOUT messages
 * into it, so every list and footer change happens on the UI thread.
 */
public class MyPaopao extends BaseActivity implements CallBack
{
	/**
	 * Checked in onRestart: when true, the list reloads from page 0 and the flag is reset to
	 * false.
	 */
	public static boolean ischange = false;
	/**
	 * Static, so it outlives this activity instance. init_myLetter replaces it for page 0 and
	 * appends to it for later pages, and it is kept index-aligned with listItems and letterInfos.
	 */
	public static List<FatLetterStruct> fatLetter = null;
	private LayoutInflater inflater;
	private View myPaopao_view;
	private ListView myLetter_listView;
	private MyPaopaoAdapter myLetterAdapter = null;
	/**
	 * Starts as a single placeholder map so the list has one row (the empty-state row) before any
	 * letter arrives.
	 */
	private List<Map<String, Object>> listItems = null;
	private View myLetter_footer;
	private TextView footer_hintTextView;
	private ProgressBar footer_progressBar;
	private Button footer_moreButton;
	private List<LetterInfo> letterInfos = null;
	private NetWorkManger manager;
	private long requestTime;
	/**
	 * Page number sent by the next request. It moves forward only after a reply holds a full page
	 * of 20 letters.
	 */
	private int currentPage = 0;
	/**
	 * Page of the last handled reply. When it equals currentPage, no further page is known and
	 * loadMore reports the last page instead of asking.
	 */
	private int oldPage = 0;
	// True from request_MyLetter until its reply or timeout; loadMore asks nothing meanwhile.
	private boolean isLoading = false;
	private Global global = Global.getInstance();
	/**
	 * Set once a reply carries letters. Until then the adapter shows the empty-state row and both
	 * click listeners ignore taps.
	 */
	private boolean haveLetter = false;
	/**
	 * Row index of the pending delete. It is recorded before the request is sent, so the delete
	 * reply removes that same row from all three lists.
	 */
	private int position = 0;
	private boolean isNotify = false;
	private static String fileSuffix = ".jpg";
	/**
	 * Guid-to-bitmap cache. Workers write it through sendMessage2handler and loadImage reads it.
	 * Each scroll-state change clears it once it holds 5 or more entries, and evicted rows are
	 * then decoded again from disk on their next bind.
	 */
	private Map<Long, Bitmap> map = null;
	/**
	 * Free download slots. It is decremented by the dispatcher and incremented by workers from
	 * several threads, each under downloadFileInfos' lock.
	 */
	private volatile int threadCount = 4;
	private List<DownloadFileInfo> downloadFileInfos;
	/**
	 * volatile so the dispatcher thread sees the write made by finish or onDestroy on the UI
	 * thread.
	 */
	private volatile boolean isFinish = false;
	/**
	 * These type codes serve both as download kinds and as handler message what values, alongside
	 * 123 and Constant.TIMEOUT on the same handler.
	 */
	private static int VIDEO_TYPE = 1;
	private static int IMAGE_TYPE = 2;
	private static int AUDIO_TYPE = 3;
	private static int HEADINFO_TYPE = 4;
	private static int TIME_OUT = 6;
	private long id = 0;
	/**
	 * The footer is added before setAdapter, because older ListView versions reject addFooterView
	 * once an adapter is set.
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		leftButton.setText("返回");
		rightbButton.setVisibility(View.GONE);
		title.setText("我的泡泡");
		inflater = getLayoutInflater();
		myPaopao_view = inflater.inflate(R.layout.scan_collect, root);
		myLetter_listView = (ListView) myPaopao_view
				.findViewById(R.id.scan_collect_listView);
		addFooterView();
		manager = global.getNetWorkManger(this);
		listItems = init_myLetter();
		letterInfos = new ArrayList<MyPaopao.LetterInfo>();
		// Both shared collections are synchronized wrappers and are created before
		// dispatcher.start, because the loop reads downloadFileInfos as soon as it runs.
		map=Collections.synchronizedMap(new HashMap<Long, Bitmap>());
		downloadFileInfos=Collections.synchronizedList(new ArrayList<MyPaopao.DownloadFileInfo>());
		dispatcher.start();
		myLetterAdapter = new MyPaopaoAdapter(this, listItems);
		myLetter_listView.setAdapter(myLetterAdapter);
			// First request, for page 0. It is the only request that shows the blocking progress
			// dialog.
			request_MyLetter();
		myLetter_listView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
				{
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, final int index, long id)
					{
						// The footer row's index equals fatLetter.size(), so a long press on the
						// footer, or on the placeholder row before letters arrive, opens no
						// dialog.
						if (!haveLetter || index >= fatLetter.size())
							return false;
						new AlertDialog.Builder(MyPaopao.this)
								.setTitle("是否删除")
								.setPositiveButton(
										"删除",
										new DialogInterface.OnClickListener()
										{
											public void onClick(
													DialogInterface dialog,
													int which)
											{
												// Sends x9036 with the ukey and the letter's id
												// under cmd 36918. Utility.Asyn gets the handler and
												// 40000, a longer wait than the 20000 used for page
												// requests.
												x9036 request=new x9036();
												request.setUkey(global.uKey);
												request.setId(fatLetter.get(index).getId());
												manager.setData(request, 36918);
												position=index;
												Utility.showProgressDialog(MyPaopao.this, "", "正在发送请求",false,true);
												Utility.Asyn(MyPaopao.this, handler, 40000);																								
											}
										}).setNegativeButton("取消", null).show();
						return true;
					}
				});
		myLetter_listView
		.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view,
					int index, long id)
			{
				if (!haveLetter || index >= fatLetter.size())
					return;
				Intent intent=new Intent();
				// ScanPaopao receives only the row index and a parent label, so the index must
				// match the position in the shared static fatLetter list.
				intent.putExtra("index", index);
				intent.putExtra("parentActivity", "MyPaopao");
				intent.setClass(MyPaopao.this, ScanPaopao.class);
				startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		});
		myLetter_listView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				switch (scrollState)
				{
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// While flinging, the busy flag stops loadImage from loading images and the
					// handler from applying finished ones. On idle or touch scroll the
					// notifyDataSetChanged below rebinds visible rows with images.
					myLetterAdapter.setBusyFlag(false);
					// Caps the cache at a few entries on every scroll-state change. Evicted
					// bitmaps are rebuilt by loadImage from the files on disk.
					if(map.size()>=5){
						map.clear();
						System.gc();
					}
					// getCount includes the footer, so the last visible position equals count - 1
					// only when the footer is on screen. That triggers the next-page request.
					if (view.getLastVisiblePosition() == (view.getCount() - 1))
						loadMore();
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					myLetterAdapter.setBusyFlag(false);
					if(map.size()>=5){
						map.clear();
						System.gc();
					}
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					myLetterAdapter.setBusyFlag(true);
					if(map.size()>=5){
						map.clear();
						System.gc();
					}
					break;
				}
				// Runs on every state change, so visible rows are rebound with the new busy flag.
				// On idle, rows skipped during a fling get their images.
				myLetterAdapter.notifyDataSetChanged();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount)
			{

			}

		});
	}

	/**
	 * The footer holds a progress bar, a hint text and the more button. The button stays hidden
	 * until a reply or timeout shows it.
	 */
	private void addFooterView()
	{
		myLetter_footer = inflater.inflate(R.layout.scan_paopao_footer, null);
		myLetter_listView.addFooterView(myLetter_footer);
		footer_hintTextView = (TextView) myLetter_footer
				.findViewById(R.id.pull_up_footer_text);
		footer_progressBar = (ProgressBar) myLetter_footer
				.findViewById(R.id.pull_up_footer_loading);
		footer_moreButton = (Button) myLetter_footer
				.findViewById(R.id.more_button);
		footer_moreButton.setVisibility(View.GONE);

	}

	/**
	 * The placeholder map's key is never read by bindRow, because rows are bound with letter data
	 * only after haveLetter is set.
	 */
	private List<Map<String, Object>> init_myLetter()
	{
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("haveCollect", "0");
		listItems.add(map);
		return listItems;
	}

	/**
	 * For page 0 it builds fresh lists and swaps them in after the loop. For later pages it
	 * appends each letter straight into the live lists. LetterInfo.index holds the position within
	 * this reply only: the second letter of page 1 gets index 1, although it sits at list position
	 * 21.
	 */
	private void init_myLetter(FatLetterStruct[] myLetter)
	{
		List<Map<String, Object>> myLetterList = new ArrayList<Map<String, Object>>();
		List<FatLetterStruct> fatLetterStructs = new ArrayList<FatLetterStruct>();
		List<LetterInfo> letterInfos = new ArrayList<LetterInfo>();
		for (int i = 0; i < myLetter.length; i++)
		{
			FatLetterStruct fatLetter = myLetter[i];
			ThinLetterStruct thinLetter = fatLetter.getThinLetter();
			Map<String, Object> map = new HashMap<String, Object>();
			// The map gets global.headInfo's value in either branch, because the else branch runs
			// only when the two compare equal.
			if (thinLetter.getHeadInfo() != global.headInfo)
				map.put("userHead", global.headInfo);
			else
				map.put("userHead", thinLetter.getHeadInfo());
			map.put("nickName", thinLetter.getNickName());
			map.put("createTime", fatLetter.getCreateTime());
			map.put("content", thinLetter.getText());
			map.put("commentCount", fatLetter.getCommentCount());
			map.put("praiseCount", fatLetter.getUp());
			// Row type codes: "3" audio takes priority over "1" video, then "2" image, then "4"
			// text-only. bindRow compares these with ==, which relies on the same interned
			// literals stored here.
			if (thinLetter.getHaveAudio() > 0)
				map.put("type", "3");
			else if (thinLetter.getHaveVideo() > 0)
				map.put("type", "1");
			else if (thinLetter.getImageCount() > 0)
				map.put("type", "2");
			else if(thinLetter.getImageCount()==0)
				map.put("type", "4");
			myLetterList.add(map);
			fatLetterStructs.add(myLetter[i]);
			LetterInfo letterInfo = new LetterInfo();
			letterInfo.index = i;
			letterInfo.headInfo = thinLetter.getHeadInfo();
			letterInfo.guid = thinLetter.getGuid();
			letterInfos.add(letterInfo);
			// Appending to the list objects the adapter already holds lets callBack just call
			// notifyDataSetChanged for later pages.
			if (currentPage != 0)
			{
				listItems.add(map);
				MyPaopao.fatLetter.add(myLetter[i]);
				this.letterInfos.add(letterInfo);
			}
		}
		// Replacing the list objects is why callBack builds a new adapter after a page-0 reply.
		if (currentPage == 0)
		{
			listItems = myLetterList;
			fatLetter = fatLetterStructs;
			this.letterInfos = letterInfos;
		}
	}

	/**
	 * Sends x900e with the ukey, page and usertype 0 under cmd 36878, marks a load in progress and
	 * records requestTime, which callBack uses to drop late replies.
	 */
	private void request_MyLetter()
	{
		x900e oX900e = new x900e();
		oX900e.setUkey(global.uKey);
		oX900e.setPage(currentPage);
		oX900e.setUsertype(0);
		manager.setData(oX900e, 36878);
		isLoading = true;
		if (currentPage == 0)
			Utility.showProgressDialog(this, "", "加载中,请稍候...", false, true);
		Utility.Asyn(this, handler, 20000);
		requestTime = System.currentTimeMillis();
	}

	/**
	 * Shows the load placeholder drawable for image or video rows and the frame for head rows. Any
	 * other type only makes the placeholder visible.
	 */
	private void setBackground(int type, MyPaopaoAdapter.ListItemview listItemview)
	{
		listItemview.ImageVideo_load.setVisibility(View.VISIBLE);
		if (type == IMAGE_TYPE)
			listItemview.ImageVideo_load
					.setBackgroundResource(R.drawable.scan_paopao_image_load);
		else if (type == VIDEO_TYPE)
			listItemview.ImageVideo_load
					.setBackgroundResource(R.drawable.scan_paopao_vedio_load);
		else if (type == HEADINFO_TYPE)
			listItemview.userHead.setBackgroundResource(R.drawable.photo_frame);
		
	}

	/**
	 * The three cmd checks are independent ifs, so each call is handled by at most the one branch
	 * whose cmd matches.
	 */
	public void callBack(Object object, int cmd)
	{
		if (cmd == 36879)
		{
			// A reply that arrives 20000 ms or more after requestTime is ignored entirely, so the
			// footer and lists are left as they were.
			if (System.currentTimeMillis() - requestTime < 20000)
			{
				Utility.setOK(true);
				isLoading = false;
				x900f response = (x900f) object;
				if (response.getResult() == 0)
				{
					if (currentPage != 0)
					{
						footer_progressBar.setVisibility(View.GONE);
						footer_hintTextView.setVisibility(View.GONE);
						footer_moreButton.setVisibility(View.VISIBLE);
					}
					// A successful reply with zero letters changes neither haveLetter nor the page
					// counters.
					if (response.getLetters().length > 0)
					{
						haveLetter = true;
						if (currentPage == 0)
						{
							init_myLetter(response.getLetters());
							myLetterAdapter = new MyPaopaoAdapter(this,
									listItems);
							myLetter_listView.setAdapter(myLetterAdapter);
						} else if (currentPage != oldPage)
						{
							init_myLetter(response.getLetters());
							myLetterAdapter.listItems = listItems;
							myLetterAdapter.notifyDataSetChanged();
						} else
							Toast.makeText(this, "已经是最后一页了", 3000)
									.show();
						oldPage = currentPage;
						// Exactly 20 letters counts as a full page, so another page may follow and
						// the counter moves forward.
						if (response.getLetters().length == 20)
						{
							currentPage++;
							footer_moreButton.setVisibility(View.VISIBLE);
						}
					}
				} else if (currentPage != 0)
				{
						footer_progressBar.setVisibility(View.GONE);
						footer_hintTextView.setVisibility(View.GONE);
						footer_moreButton.setVisibility(View.VISIBLE);
						oldPage = currentPage;
						isNotify = true;
						Toast.makeText(this, "已经是最后一页了", 3000)
								.show();
				} else if (currentPage == 0)
				{
					footer_moreButton.setVisibility(View.VISIBLE);
					footer_moreButton.setText("暂时没有泡泡，快去发送吧");
					footer_moreButton.setClickable(false);
				}
			}
		}
		// Handles the delete reply. On result 0 the letter is dropped from global.paopaoList by id
		// and from the three local lists at position. A non-zero result changes nothing.
		if (cmd == 36919)
		{
			x9037 response = (x9037) object;
			if (response.getResult() == 0)
			{
				Utility.setOK(true);
				Toast.makeText(this, "删除成功", 3000).show();
				for (int i = 0; i < global.paopaoList.size(); i++)
				{
					FatLetterStruct fatLetterStruct = (FatLetterStruct) global.paopaoList.get(i);
					id = fatLetter.get(position).getId();
					if (id == fatLetterStruct.getId())
					{
						global.paopaoList.remove(i);
					}
				}
				// All three lists lose the same index so they stay aligned, and a fresh adapter is
				// set on the shortened list.
				listItems.remove(position);
				fatLetter.remove(position);
				letterInfos.remove(position);
				myLetterAdapter = new MyPaopaoAdapter(this, listItems);
				myLetter_listView.setAdapter(myLetterAdapter);
				global.tortaTro.returnToMainPage();
			}
		}
		// Clears isLoading so loadMore can try again. On page 0 the footer shows an unclickable
		// failure text instead of the more button.
		if (cmd == Constant.TIMEOUT)
		{
			isLoading = false;
			if (currentPage != 0)
			{
				footer_progressBar.setVisibility(View.GONE);
				footer_hintTextView.setVisibility(View.GONE);
				footer_moreButton.setVisibility(View.VISIBLE);
			} else if (currentPage == 0)
			{
				footer_moreButton.setVisibility(View.VISIBLE);
				footer_moreButton.setText("加载失败");
				footer_moreButton.setClickable(false);
			}
			Toast.makeText(this, "请求超时", 3000).show();
		}
	}

	/**
	 * Dispatches by view id: the footer's more button clears the last-page flag and loads more,
	 * and the title bar's left button leaves.
	 */
	public void click(View v)
	{
		if (v.getId() == R.id.more_button)
		{
			isNotify = false;
			loadMore();
		} else if (v.getId() == R.id.leftbutton)
			back();
	}

	/**
	 * Requests the next page only when the previous reply advanced currentPage. Otherwise, past
	 * page 0, it shows the loading footer briefly and posts message 123 after 1 s to report the
	 * last page. Nothing is done while a page request is pending.
	 */
	private void loadMore()
	{
			if (isLoading)
				return;
			if (currentPage != oldPage)
			{
				footer_progressBar.setVisibility(View.VISIBLE);
				footer_hintTextView.setVisibility(View.VISIBLE);
				footer_moreButton.setVisibility(View.GONE);
				request_MyLetter();
			} else if ((currentPage != 0))
			{
				footer_progressBar.setVisibility(View.VISIBLE);
				footer_hintTextView.setVisibility(View.VISIBLE);
				footer_moreButton.setVisibility(View.GONE);
				// The Timer runs on its own thread, so it only posts message 123 and the handler
				// changes the footer on the UI thread.
				Timer timer = new Timer();
				timer.schedule(new TimerTask()
				{
					@Override
					public void run()
					{
						handler.sendEmptyMessage(123);
					}
				}, 1000);
			}
	}
	/**
	 * Called from worker threads for head images. It caches a rounded-corner copy but posts the
	 * unrounded bitmap, which the handler rounds when applying, so a cache hit in loadImage can
	 * show the stored copy directly.
	 */
	private void sendMessage2handler(Long guid, Bitmap bitmap,
			ImageView imageView, int type)
		{
			map.put(guid, Utility.toRoundCorner(bitmap, 5));
			Map2View map2ImageView = new Map2View();
			map2ImageView.bitmap = bitmap;
			map2ImageView.imageView = imageView;
			Message message = handler.obtainMessage(type, map2ImageView);
			handler.sendMessage(message);
		}
	/**
	 * Used for image and video results. The bitmap is cached as decoded, and the row holder
	 * travels with it so the handler can hide that row's progress views.
	 */
	private void sendMessage2handler(Long guid, Bitmap bitmap,
			ImageView imageView, int type, MyPaopaoAdapter.ListItemview listItemview)
	{
		map.put(guid, bitmap);
		Map2View map2ImageView = new Map2View();
		map2ImageView.bitmap = bitmap;
		map2ImageView.imageView = imageView;
		map2ImageView.listItemview = listItemview;
		Message message = handler
				.obtainMessage(type, map2ImageView);
		handler.sendMessage(message);
		
	}

	/**
	 * Decodes a downloaded file at reduced size. The first pass reads only bounds, and
	 * inSampleSize is outHeight/175 floored, with a minimum of 1. For example, a 700 px tall image
	 * gives sampleSize = 4, so it decodes at a quarter size. A fresh stream is opened for each pass
	 * because the first consumes it; both are closed.
	 */
	public Bitmap getBitmap(File file)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		int height = 200;
		int width = 230;
		// The Rect is decodeStream's outPadding argument, so it receives padding values and does
		// not bound the decoded size.
		Rect rect = new Rect(0, 0, width, height);
		Bitmap bitmap = null;
		try (FileInputStream first = new FileInputStream(file);
				FileInputStream second = new FileInputStream(file))
		{
			bitmap = BitmapFactory.decodeStream(first, rect,
					options);
			options.inJustDecodeBounds = false;
			int sampleSize = (int) (options.outHeight / 175f);
			if (sampleSize <= 0)
				sampleSize = 1;
			options.inSampleSize = sampleSize;
			bitmap = BitmapFactory.decodeStream(second, rect,
					options);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Same two-pass sampling as the file version, aimed at about 100 px tall: a 450 px resource
	 * gives (int)(450 / 100f) = 4.
	 */
	private Bitmap getBitmap(int resId)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		int height = 100;
		BitmapFactory.decodeResource(getResources(), resId, options);
		options.inJustDecodeBounds = false;
		int sampleSize = (int) (options.outHeight / (float) height);
		if (sampleSize <= 0)
			sampleSize = 1;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeResource(getResources(), resId, options);
	}

	/**
	 * The first back press goes through back() for the exit animation. Key repeats and all other
	 * keys fall through to super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ok = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0)
		{
			back();
			ok = true;
		}
		else
			ok=super.onKeyDown(keyCode, event);
		return ok;
	}

	/**
	 * Sets isFinish, so the dispatcher leaves its loop on the next pass, at most about one 100 ms
	 * sleep later.
	 */
	@Override
	public void finish()
	{
		Utility.isfinish = true;
		isFinish = true;
		super.finish();
	}

	@Override
	protected void onDestroy()
	{
		// Destroyed without finish() (a rotation, say): the dispatcher loop stops too.
		isFinish = true;
		super.onDestroy();
	}

	/**
	 * Resetting currentPage to 0 makes the reply replace the lists and build a new adapter, rather
	 * than append.
	 */
	@Override
	protected void onRestart()
	{
		if(ischange==true)
		{
			currentPage = 0;
			request_MyLetter();
			ischange=false;
		}
		super.onRestart();
	}
	/**
	 * Inner adapter that reads the activity's haveLetter, letterInfos, fatLetter and map directly,
	 * so it only works inside this activity.
	 */
	public class MyPaopaoAdapter extends BaseAdapter
	{
		private Context context;
		private LayoutInflater listInflater;
		private List<Map<String, Object>> listItems;
		/**
		 * True while flinging. loadImage skips all work when it is set, and handler reads it too,
		 * dropping head, image and video results that arrive during a fling.
		 */
		private boolean mbusy = false;

		public MyPaopaoAdapter(Context context,
				List<Map<String, Object>> listItems)
		{
			this.context = context;
			listInflater = LayoutInflater.from(context);
			this.listItems = listItems;
		}

		public void setBusyFlag(boolean busy)
		{
			mbusy = busy;
		}

		public int getCount()
		{ // 得到items条数
			return listItems.size();
		}

		/**
		 * Returns the position itself, not the row map, so callers of getItem get an Integer.
		 */
		public Object getItem(int position)
		{

			return position;
		}

		public long getItemId(int position)
		{

			return position;
		}
		/**
		 * Rows are only rebound with letter data when haveLetter is set. Before any letters
		 * arrive, the single placeholder row shows the "no paopao" view. A recycled view is not
		 * fetched from its tag when haveLetter is false, so listItemview stays null and nothing is
		 * bound.
		 */
		public View getView(int position, View convertView, ViewGroup parent)
		{
			Log.e("length", listItems.size()+"");
			Log.e("haveLetter", haveLetter+"");
			ListItemview listItemview = null;
			if (convertView == null)
			{ // 这里是“加载布局文件”
				convertView = listInflater.inflate(
						R.layout.scan_collect_content_litem, null);
				// A newly inflated row always gets its holder, even before letters arrive, which
				// is how the empty-state row becomes visible.
				listItemview = newView(convertView);
				convertView.setTag(listItemview);
			} else if (haveLetter)
			{
				listItemview = (ListItemview) convertView.getTag();
				Log.e("type", listItemview.type+"=============" +listItems.get(position).get(
				"type"));

				listItemview =  resetView(listItemview);
			}
			if (haveLetter && listItemview != null)
				bindRow(listItemview, position);
			else if (!haveLetter && listItemview != null)
			{
				listItemview.no_paopao_view.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
		/**
		 * Looks up every child view once and caches it in the holder. type starts as "", so the
		 * equals check in resetView works on the first recycle.
		 */
		private ListItemview newView(View convertView)
		{
			final ListItemview listItemview = new ListItemview();
			listItemview.mypaopao_view = (RelativeLayout) convertView.findViewById(R.id.collect_view);
			listItemview.no_paopao_view = (LinearLayout) convertView.findViewById(R.id.no_collect_view);
			listItemview.myPaopao_comment_praiseView = convertView.findViewById(R.id.myPaopao_show_comment_praise);
			listItemview.myPaopao_comment_praiseView.setVisibility(View.VISIBLE);
			listItemview.my_head_view = (LinearLayout) convertView
					.findViewById(R.id.my_head_view);
			listItemview.imageView = convertView
					.findViewById(R.id.scan_collect_content_view);
			listItemview.userHead = (ImageView) convertView
					.findViewById(R.id.my_head);
			listItemview.userHead_flag = (ImageView) convertView.findViewById(R.id.my_head_flag);
			listItemview.nickName = (TextView) convertView
					.findViewById(R.id.scan_collect_username);
			listItemview.createTime = (TextView) convertView
					.findViewById(R.id.scan_collect_publish_time);
			listItemview.text_content = (TextView) convertView
					.findViewById(R.id.scan_collect_content_text);
			listItemview.Image_content = (ImageView) convertView
					.findViewById(R.id.scan_collect_content_background);
			listItemview.video_thumbnail = (ImageView) convertView
					.findViewById(R.id.scan_collect_content_image);
			listItemview.load_progressBar = (ProgressBar) convertView
					.findViewById(R.id.scan_collect_load);
			listItemview.ImageVideo_load = (ImageView) convertView
					.findViewById(R.id.scan_collect_vedioImage_load);
			listItemview.ImageVideo_load.setVisibility(View.VISIBLE);
			listItemview.comment_count = (TextView) convertView
					.findViewById(R.id.scan_myPaopao_comment_count);
			listItemview.praise_count = (TextView) convertView
					.findViewById(R.id.scan_myPaopao_praise_count);
			listItemview.videoButton = (ImageView) convertView
					.findViewById(R.id.scan_collect_play);
			return listItemview;
		}
		/**
		 * Clears content left from the previously bound letter before the recycled row is filled
		 * again, so stale images and counts do not flash. The check on type uses the old row's
		 * type, since bindRow sets the new type afterwards.
		 */
		private ListItemview resetView(ListItemview listItemview)
		{
			Log.e("reset", "reset");
			listItemview.mypaopao_view.setVisibility(View.VISIBLE);
			listItemview.my_head_view.setVisibility(View.VISIBLE);			
			listItemview.imageView.setVisibility(View.VISIBLE);
			
			//背景图
			listItemview.Image_content.setBackgroundDrawable(null);
			listItemview.Image_content.setImageBitmap(null);
			listItemview.Image_content.setVisibility(View.VISIBLE);
			listItemview.video_thumbnail.setBackgroundDrawable(null);
			if(listItemview.type.equals("1"))
				listItemview.video_thumbnail.setVisibility(View.VISIBLE);
			else
				listItemview.video_thumbnail.setVisibility(View.GONE);
			listItemview.videoButton.setVisibility(View.GONE);
			
			listItemview.userHead_flag.setBackgroundDrawable(null);
			//头像
			listItemview.userHead.setBackgroundDrawable(null);
			
			listItemview.ImageVideo_load.setVisibility(View.VISIBLE);
			listItemview.load_progressBar.setVisibility(View.VISIBLE);
			listItemview.nickName.setText("");
			listItemview.createTime.setText("");
			listItemview.praise_count.setText("");
			listItemview.comment_count.setText("");
			
			return listItemview;
		}
		/**
		 * Reads the row map by position, so listItems, letterInfos and fatLetter must hold the
		 * same letter at each index, or the text and images will mismatch.
		 */
		private void bindRow(ListItemview listItemview, int position)
		{
			listItemview.mypaopao_view.setVisibility(View.VISIBLE);
			listItemview.my_head_view.setVisibility(View.VISIBLE);
			listItemview.nickName.setText((String) listItems.get(position)
					.get("nickName"));
			String time = Utility.localTime(
					(Integer) listItems.get(position).get("createTime"),
					global.nowtime);
			listItemview.createTime.setText(time);
			listItemview.text_content.setText(Utility.SetImage(
					getResources(),
					(String) listItems.get(position).get("content")));
			listItemview.comment_count.setText(listItems.get(position).get(
					"commentCount")
					+ "");
			listItemview.praise_count.setText(listItems.get(position).get(
					"praiseCount")
					+ "");
			// This yields global.headInfo's value in either case, and the next statement writes
			// the same value into the shared fatLetter entry.
			letterInfos.get(position).headInfo = letterInfos.get(position).headInfo == global.headInfo ? letterInfos
					.get(position).headInfo
					: global.headInfo;
			fatLetter
					.get(position)
					.getThinLetter()
					.setHeadInfo(global.headInfo);
			listItemview.userHead.setBackgroundResource(R.drawable.photo_frame)	;
			loadImage(letterInfos.get(position).headInfo, listItemview.userHead,
					HEADINFO_TYPE, listItemview);
			// userType 1 to 3 each pick a flag drawable. Any other value sets no flag.
			if(global.userType == 1){
				listItemview.userHead_flag.setBackgroundResource(R.drawable.sina_flag);
			}
			else if(global.userType == 2){
				listItemview.userHead_flag.setBackgroundResource(R.drawable.tencent_flag);
			}
			else if(global.userType == 3){
				listItemview.userHead_flag.setBackgroundResource(R.drawable.renren_flag);
			}
			listItemview.type = (String) listItems.get(position).get(
					"type");
			if (listItems.get(position).get("type") == "1")
			{
				listItemview.ImageVideo_load
						.setBackgroundResource(R.drawable.scan_paopao_vedio_load);
				loadImage(letterInfos.get(position).guid,
						listItemview.video_thumbnail, VIDEO_TYPE, listItemview);
			} else if (listItems.get(position).get("type") == "2")
			{
				listItemview.ImageVideo_load
						.setBackgroundResource(R.drawable.scan_paopao_image_load);
				loadImage(letterInfos.get(position).guid,
						listItemview.Image_content, IMAGE_TYPE, listItemview);
			} else if (listItems.get(position).get("type") == "3")
			{
				listItemview.load_progressBar.setVisibility(View.GONE);
				listItemview.Image_content.setVisibility(View.VISIBLE);
				listItemview.ImageVideo_load.setVisibility(View.GONE);
				listItemview.Image_content
						.setBackgroundResource(R.drawable.scan_paopao_playaudio_background);
				// Audio files are looked for under the bare guid with no suffix and are only
				// queued, never decoded. The handler's AUDIO_TYPE case just hides the row's
				// progress bar.
				if (Utility.folderIsExists(Global.downLoadDir))
				{
					File file = new File(Global.downLoadDir
							+ letterInfos.get(position).guid);
					if (!file.exists())
						addFile2List(letterInfos.get(position).guid,
								listItemview.Image_content, listItemview,
								AUDIO_TYPE);
				}
			}else if((listItems.get(position).get("type") == "4")){
				listItemview.imageView.setVisibility(View.GONE);
			}
		}

		/**
		 * Does nothing while busy or when the download folder is missing. Otherwise it serves a
		 * cached bitmap, decodes an existing file (guid + ".jpg" for images, bare guid for video
		 * and head), or shows a placeholder and queues a download. Disk hits are not stored in
		 * map; only worker results are.
		 */
		public void loadImage(Long guid, ImageView imageView, int type,
				ListItemview listItemview)
		{
			if (!mbusy)
			{
				Log.e("do", "do--------------------------" + guid);
				if (Utility.folderIsExists(Global.downLoadDir))
					{
					if (!map.isEmpty() && map.get(guid) != null)
					{
						if (type == IMAGE_TYPE || type == VIDEO_TYPE)
						{
							listItemview.load_progressBar
									.setVisibility(View.GONE);
							listItemview.ImageVideo_load
									.setVisibility(View.GONE);
							listItemview.Image_content.setVisibility(View.VISIBLE);
							if (type == VIDEO_TYPE)
							{
								listItemview.Image_content
										.setBackgroundResource(R.drawable.scan_paopao_playvideo_background);
								listItemview.videoButton
										.setVisibility(View.VISIBLE);
								listItemview.videoButton
										.setBackgroundResource(R.drawable.scan_paopao_play);
								Drawable drawable = new BitmapDrawable(
										map.get(guid));
								imageView.setBackgroundDrawable(drawable);
								Log.e("loadVideo", "loadVideo");
							} else
							{
								
								imageView.setImageBitmap(map.get(guid));
								Log.e("loadImage", "loadImage");
							}
						}
							 else if (type == HEADINFO_TYPE)
							{
								imageView.setImageBitmap(map.get(guid));
							}
					} else
					{
						Log.e("getImage", "get Image from sd");
						Bitmap bitmap = null;
						File file = new File(Global.downLoadDir + guid);
						if (type == IMAGE_TYPE)
							file = new File(file.getPath() + fileSuffix);
						if (file.exists())
						{
							if (type == IMAGE_TYPE || type == VIDEO_TYPE)
							{
								listItemview.load_progressBar
										.setVisibility(View.GONE);
								listItemview.ImageVideo_load
										.setVisibility(View.GONE);
								listItemview.Image_content.setVisibility(View.VISIBLE);
								Log.e("type========", type + " ");
								if (type == VIDEO_TYPE)
								{
									listItemview.Image_content
											.setBackgroundResource(R.drawable.scan_paopao_playvideo_background);
									bitmap = ThumbnailUtils
											.createVideoThumbnail(
													Global.downLoadDir + guid,
													MediaStore.Images.Thumbnails.MICRO_KIND);
									listItemview.videoButton
											.setVisibility(View.VISIBLE);
									listItemview.videoButton
											.setBackgroundResource(R.drawable.scan_paopao_play);
									Drawable drawable = new BitmapDrawable(bitmap);
									listItemview.Image_content
											.setBackgroundResource(R.drawable.scan_paopao_playvideo_background);
									imageView.setBackgroundDrawable(drawable);
								} else
								{
									bitmap = getBitmap(file);
									imageView.setImageBitmap(bitmap);
								}
							}
									else
								{
									// The head-image branch rounds the corners at radius 5,
									// matching what the handler does for downloaded heads.
									if (getBitmap(file) != null)
									{
										bitmap = Utility.toRoundCorner(
												getBitmap(file), 5);
										imageView.setImageBitmap(bitmap);
									}
								} 

						} else
						{
							setBackground(type, listItemview);
							addFile2List(guid, imageView, listItemview, type);
						}
					}
				}
			}
		}
		/**
		 * Holder cached in each row's tag. type keeps the code of the letter last bound to the
		 * row, which resetView reads before bindRow overwrites it.
		 */
		public final class ListItemview
		{
			public String type = "";
			public View imageView; 
			public View myPaopao_comment_praiseView;
			public ImageView videoButton;
			public LinearLayout my_head_view;
			public RelativeLayout mypaopao_view;
			public ImageView userHead;
			public TextView createTime;	
			public TextView nickName;
			public TextView comment_count;		
			public TextView praise_count;
			public TextView text_content;
			public ImageView Image_content;
			public ImageView video_thumbnail;
			public ProgressBar load_progressBar;
			public ImageView ImageVideo_load;
			public LinearLayout no_paopao_view;
			public ImageView userHead_flag;
		}
	}
	/**
	 * headInfo and guid are both passed to loadImage as guids, naming the head file and the
	 * content file in the download directory.
	 */
	class LetterInfo
	{
		int index;
		Long headInfo;
		Long guid;
	}
	/**
	 * Payload carried in Message.obj from workers to the handler.
	 */
	class Map2View
	{
		Bitmap bitmap;
		ImageView imageView;
		MyPaopaoAdapter.ListItemview listItemview;
	}
	/**
	 * Created during activity construction on the main thread, so messages posted here by the
	 * Timer and the workers run on the UI thread.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == Constant.TIMEOUT)
				MyPaopao.this.callBack(null, Constant.TIMEOUT);
			// A result dropped while busy is still in map, because sendMessage2handler stored it
			// first, so the rebind after the fling shows it from cache.
			if(msg.what==HEADINFO_TYPE)
			{
				if(!myLetterAdapter.mbusy)
				{
					Map2View map2View=(Map2View) msg.obj;
					map2View.imageView.setImageBitmap(Utility.toRoundCorner(map2View.bitmap, 5));
				}
			}
			if(msg.what==IMAGE_TYPE||msg.what==VIDEO_TYPE)
			{
				if(!myLetterAdapter.mbusy)
				{
					Map2View map2View=(Map2View) msg.obj;
					map2View.listItemview.load_progressBar
							.setVisibility(View.GONE);
					map2View.listItemview.ImageVideo_load
							.setVisibility(View.GONE);
					map2View.listItemview.Image_content.setVisibility(View.VISIBLE);
					if(msg.what==IMAGE_TYPE)
					{
						map2View.imageView.setImageBitmap(map2View.bitmap);						
					}
					else
					{
						map2View.listItemview.videoButton
								.setVisibility(View.VISIBLE);
						map2View.listItemview.videoButton
								.setBackgroundResource(R.drawable.scan_paopao_play);
						map2View.listItemview.Image_content
								.setBackgroundResource(R.drawable.scan_paopao_playvideo_background);
						Drawable drawable = new BitmapDrawable(
								map2View.bitmap);
						map2View.imageView.setBackgroundDrawable(drawable);
					}
				}
			}
			// Audio completion is applied even while flinging, since it only hides a progress bar.
			if(msg.what==AUDIO_TYPE)
			{
				Map2View map2View=(Map2View) msg.obj;
				map2View.listItemview.load_progressBar
				.setVisibility(View.GONE);
			}
			if (msg.what == 123)
			{
				footer_progressBar.setVisibility(View.GONE);
				footer_hintTextView.setVisibility(View.GONE);
				footer_moreButton.setVisibility(View.VISIBLE);
				Toast.makeText(MyPaopao.this, "已经是最后一页了", 3000)
						.show();
				isNotify = true;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Dispatcher loop that polls every 100 ms and starts at most threadCount (initially 4)
	 * concurrent getImgFileThread workers from the head of downloadFileInfos. It exits only once
	 * finish() or onDestroy sets isFinish. downloadFileInfos (a synchronized list) and threadCount
	 * are shared with the UI thread and workers.
	 */
	Thread dispatcher = new Thread()
	{
		public void run()
		{
			super.run();
			while (true)
			{
				if(isFinish)
					break;
				else
				{
					while (true)
					{
						if (downloadFileInfos.size() == 0)
							break;
						if (threadCount != 0)
						{
							// Head entries use the constructor without a row holder, so their
							// worker's listItemview stays null.
							if(downloadFileInfos.get(0).type==HEADINFO_TYPE)
								new getImgFileThread(downloadFileInfos.get(0).guid, downloadFileInfos.get(0).imageView,downloadFileInfos.get(0).type).start();
							else
								new getImgFileThread(downloadFileInfos.get(0).guid, downloadFileInfos.get(0).imageView,downloadFileInfos.get(0).type,downloadFileInfos.get(0).listItemview).start();
							// Collections.synchronizedList locks on the list itself, so this block
							// shares one lock with the list's own add and remove calls.
							synchronized (downloadFileInfos)
							{
								threadCount-=1;
							}
							// Only the dispatcher removes entries, always the head, and
							// addFile2List appends at the tail, so downloads start in queue order.
							downloadFileInfos.remove(0);
						}
						else
							break;
					}
					try
					{
						sleep(100);
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
					
			}
		};
	};
	/**
	 * Worker that downloads one file by guid and, when it exists on disk, decodes it and posts the
	 * result to the handler. It always starts its 60 s budget at construction, not at start(), so
	 * time spent queued in downloadFileInfos counts toward the timeout.
	 */
	private class getImgFileThread extends Thread
	{
		private long guid;
		private int type;
		long startTime;
		ImageView imageView;
		MyPaopaoAdapter.ListItemview listItemview;
		boolean getOK;
		/**
		 * The guid arrives as a primitive long. The four-argument constructor unboxes the queued
		 * Long before delegating.
		 */
		public getImgFileThread(long guid, int type)
		{
			this.type = type;
			this.guid = guid;
			startTime = System.currentTimeMillis();
		}

		public getImgFileThread(long guid, ImageView imageView,
				int type)
		{
			this(guid, type);
			this.imageView = imageView;
		}
		public getImgFileThread(Long guid,
				ImageView imageView, int type,
				MyPaopaoAdapter.ListItemview listItemview)
		{
			this(guid.longValue(), imageView, type);
			this.listItemview=listItemview;
		}
		public void run()
		{
			System.out.println("run "+guid);
			File imgfile = new File(Global.downLoadDir, guid+"");
			// A missing file and a zero-length file both trigger a fetch. A non-empty existing
			// file skips straight to decoding and returns its download slot at once.
			if (!imgfile.exists())
			{
				// Inside this block the local int handler holds the id returned by getFile and
				// shadows the activity's Handler field. The sendMessage call after the blocks uses
				// the field again.
				int handler = manager.getFile(guid, Global.downLoadDir,
						guid + "");
				while (true)
				{
					// Polls the file state every 50 ms until it leaves state 2 or 60000 ms have
					// passed since construction.
					if (System.currentTimeMillis() - startTime < 60000)
					{
						if(!getOK)
						{
							int fileState = JNI.GetCloudFileState(handler);
							// 2: the file is still being fetched
							if (fileState != 2)
							{
								System.out.println(" ok "+guid+" handler="+handler);
								// Returns the slot taken by the dispatcher thread. The slot is
								// returned here, in the zero-length branch, for a file already
								// there, or after a timeout.
								synchronized (downloadFileInfos)
								{
									threadCount+=1;
								}
								getOK=true;
								break;
							}
							System.out.println("fileState="+fileState+" guid="+guid+" handler="+handler+"  "+(System.currentTimeMillis() - startTime));
							try
							{
								sleep(50);
							} catch (InterruptedException e)
							{
								e.printStackTrace();
							}
						}else
							break;
					}
					else
						break;
				}
			} else if (imgfile.exists() && imgfile.length() == 0)
			{
				int handler = manager.getFile(guid, Global.downLoadDir,
						guid + "");
				while (true)
				{
					if (System.currentTimeMillis() - startTime < 60000)
					{
						if(!getOK)
						{
							int fileState = JNI.GetCloudFileState(handler);
							if (fileState != 2)
							{
								System.out.println(" ok "+guid+" handler="+handler);
								getOK=true;
								synchronized (downloadFileInfos)
								{
									threadCount+=1;
								}
								break;
							}
							System.out.println("fileState="+fileState+" guid="+guid+" handler="+handler+"  "+(System.currentTimeMillis() - startTime));
							try
							{
								sleep(50);
							} catch (InterruptedException e)
							{
								e.printStackTrace();
							}
						}else
							break;
					}
					else
						break;
				}
			} else
			{
				synchronized (downloadFileInfos)
				{
					threadCount+=1;
				}
			}
			// After more than 60 s, a TIME_OUT message is posted with the row holder, which is
			// null for head entries.
			if (System.currentTimeMillis() - startTime > 60000)
			{
				Message msg = new Message();
				msg.obj=listItemview;
				synchronized (downloadFileInfos)
				{
					threadCount+=1;
				}
				msg.what = TIME_OUT;
				handler.sendMessage(msg);
			}
			// Decoding runs whenever the file exists by this point, including a file that was
			// already on disk when the worker started.
			if (imgfile.exists())
			{
				Bitmap bitmap = null;
				// Video thumbnails are built from the bare-guid path, because only image files are
				// renamed.
				if (type == VIDEO_TYPE)
					bitmap = ThumbnailUtils.createVideoThumbnail(Global.downLoadDir + guid, MediaStore.Images.Thumbnails.MICRO_KIND);
				else if (type == IMAGE_TYPE||type==HEADINFO_TYPE)
				{
					if(type==IMAGE_TYPE)
					{
						// Images are stored with a ".jpg" suffix after download. loadImage looks for
						// guid + fileSuffix for IMAGE_TYPE, so this rename is what lets a later
						// getView find the cached file.
						imgfile.renameTo(new File(imgfile.getPath() + fileSuffix));
						imgfile=new File(imgfile.getPath() + fileSuffix);
					}
					bitmap = getBitmap(imgfile);
				} else if (type == AUDIO_TYPE)
				{
					Map2View map2ImageView = new Map2View();
					map2ImageView.imageView = imageView;
					map2ImageView.listItemview=listItemview;
					Message message = handler.obtainMessage(type, map2ImageView);
					handler.sendMessage(message);
				}
				if(bitmap!=null)
				{
					if (type == HEADINFO_TYPE)
							sendMessage2handler(guid, bitmap, imageView, type);
					else
						sendMessage2handler(guid, bitmap, imageView, type,listItemview);
				}
			}
		}
	}
	/**
	 * Appends to the tail of the shared queue; the dispatcher starts a worker for it once a
	 * download slot is free.
	 */
	private void addFile2List(long guid, ImageView imageView,
			MyPaopaoAdapter.ListItemview listItemview, int type)
	{
		DownloadFileInfo downLoadFileInfo=new DownloadFileInfo();
		downLoadFileInfo.guid = guid;
		downLoadFileInfo.imageView = imageView;
		downLoadFileInfo.listItemview = listItemview;
		downLoadFileInfo.type = type;
		downloadFileInfos.add(downLoadFileInfo);
		
	}
	class DownloadFileInfo
	{
		Long guid;
		ImageView imageView;
		MyPaopaoAdapter.ListItemview listItemview;
		int type;
	}
	/**
	 * overridePendingTransition, called right after finish, sets the slide-down animation for this
	 * exit.
	 */
	public void back(){		
		this.finish();
		overridePendingTransition(R.anim.notmove, R.anim.buttom_out);
	}
}

/*
 * Shows a paged list of collected letters fetched through the network manager, lets the user open
 * or delete one, and downloads each row's pictures in the background. onCreate shows one
 * placeholder row, starts the dispatcher thread and asks for page 0. Replies reach callBack, which
 * uses init_collect to fill listItems, exLetter and letterInfos in step. getView binds rows, and
 * loadImage serves each picture from the bitmap cache, from disk or by queueing a download. The
 * dispatcher starts getImgFileThread workers, limited by threadCount, and they post Map2View
 * messages to handler, which updates the row views on the main thread. The three lists must stay
 * index-aligned, because one list position indexes all of them.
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
import com.tortatro.NetModel.ExLetterStruct;
import com.tortatro.NetModel.FatLetterStruct;
import com.tortatro.NetModel.ThinLetterStruct;
import com.tortatro.NetModel.x9056;
import com.tortatro.NetModel.x9057;
import com.tortatro.NetModel.x9058;
import com.tortatro.NetModel.x9059;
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
 * Implements CallBack, so page replies, delete results and handler-forwarded timeouts all arrive
 * in callBack, each told apart by its command number.
 */
public class Collect extends BaseActivity implements CallBack {
	private ListView collect_listView;
	private CollectAdapter collectAdapter = null;
	/**
	 * One map per row, with keys such as nickName, content, createTime, type and the guid keys. It
	 * starts as a single placeholder row. Row i here matches exLetter.get(i) and
	 * letterInfos.get(i).
	 */
	private List<Map<String, Object>> listItems = null;
	/**
	 * Per-row guid and head-image guid used by bindRow. The index field counts from 0 within each
	 * page, so it differs from the list position after page 0.
	 */
	private List<LetterInfo> letterInfos = null;
	/**
	 * Public and static, and kept aligned with listItems. The index extra given to ScanPaopao is a
	 * position in this list.
	 */
	public static List<ExLetterStruct> exLetter;
	private View collect_footer;
	private TextView footer_hintTextView;
	private ProgressBar footer_progressBar;
	private Button footer_moreButton;
	private View collect_view;
	private LayoutInflater inflater;
	/**
	 * The next page to request. It moves past oldPage only when a full page of 20 arrives, and
	 * load_more fetches only while the two differ.
	 */
	private int currentPage = 0;
	/**
	 * The last page whose reply was applied in callBack.
	 */
	private int oldPage = 0;
	// True from request_collect until its reply or timeout; load_more asks nothing meanwhile.
	private boolean isLoading = false;
	private NetWorkManger manager;
	private Global global = Global.getInstance();
	/**
	 * These type codes serve both as the row media kind passed to loadImage and as the what value
	 * of handler messages.
	 */
	private static int VIDEO_TYPE = 1;
	private static int IMAGE_TYPE = 2;
	private static int AUDIO_TYPE = 3;
	private static int HEADINFO_TYPE = 4;
	private static int VIDEO_LITTLE_TYPE = 7;
	private static int TIME_OUT = 6;
	/**
	 * Downloaded image files are renamed with this suffix, and loadImage looks for the suffixed
	 * name when the type is IMAGE_TYPE.
	 */
	private static String fileSuffix = ".jpg";
	/**
	 * Stays false until a non-empty page arrives. While it is false, clicks are ignored and
	 * getView shows the empty-state view.
	 */
	private boolean haveCollect = false;
	/**
	 * Set when a page request goes out. callBack ignores replies that arrive too long after it.
	 */
	private long requestTime;
	/**
	 * The row whose delete request is pending. callBack removes this index from all three lists on
	 * success.
	 */
	private int position = 0;
	/**
	 * Holds, per row, the guid of the letter's media and the guid of the author's head image.
	 */
	class LetterInfo {
		Long guid;
		int index;
		Long headInfo;
	}

	/**
	 * When true, onRestart reloads the list from page 0 and then clears the flag.
	 */
	public static boolean isChange = false;
	/**
	 * The bitmap cache keyed by guid. It is synchronized because download threads put into it off
	 * the main thread. The scroll listener clears it once it holds 10 or more entries.
	 */
	private Map<Long, Bitmap> map = null;
	/**
	 * The queue of downloads waiting for a free thread slot. The UI thread adds to it and the
	 * dispatcher takes from its head.
	 */
	private List<LoadingFileInfo> loadingFileInfos;
	/**
	 * Limits how many getImgFileThread downloads the dispatcher thread starts. The dispatcher
	 * decrements it; a finished, timed-out or already present download increments it again, each
	 * under loadingFileInfos' lock.
	 */
	private volatile int threadCount = 4;
	/**
	 * Volatile so the dispatcher thread sees the stop request that finish and onDestroy set.
	 */
	private volatile boolean isFinish = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		leftButton.setText("返回");
		rightbButton.setVisibility(View.GONE);
		title.setText("收藏");
		inflater = getLayoutInflater();
		// The content layout is inflated into the root container that BaseActivity provides, under
		// its title bar.
		collect_view = inflater.inflate(R.layout.scan_collect, root);
		/**
		 * 收藏列表中的view
		 */
		collect_listView = (ListView) collect_view
				.findViewById(R.id.scan_collect_listView);

		// The footer is added before setAdapter, which older ListView versions require for header
		// and footer views.
		addFooterView();
		manager = global.getNetWorkManger(Collect.this);
		// The placeholder row lets getView show the empty-state view until the first page arrives.
		listItems = init_collect();
		letterInfos = new ArrayList<LetterInfo>();
		map = Collections.synchronizedMap(new HashMap<Long, Bitmap>());
		loadingFileInfos = Collections.synchronizedList(new ArrayList<Collect.LoadingFileInfo>());
		// Starts the dispatcher that turns loadingFileInfos entries into download threads. It runs
		// until finish() or onDestroy sets isFinish.
		dispatcher.start();
		// The adapter holds the placeholder list for now. Page 0's reply replaces both the list
		// and the adapter.
		collectAdapter = new CollectAdapter(Collect.this, listItems);
		collect_listView.setAdapter(collectAdapter);
		
		request_collect();

		collect_listView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, final int index, long id) {
						// Before the first page, the only row is the placeholder. The footer's
						// position equals exLetter.size(). In both cases this returns false, so
						// the long press is not consumed.
						if (!haveCollect || index >= exLetter.size()) {
							return false;
						}
						new AlertDialog.Builder(Collect.this)
								.setTitle("是否删除")
								.setPositiveButton(
										"删除",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Builds the delete request from the letter's nID
												// and the user key and sends it as 36952. The result
												// comes back to callBack as 36953.
												x9058 oX9058 = new x9058();
												// index is the list position and indexes exLetter
												// directly. The placeholder and footer rows, which
												// hold no letter, were turned away above.
												oX9058.setnId(exLetter.get(index)
														.getnID());
												Log.e("nid-----发送", ""
														+ exLetter.get(index)
																.getnID());
												oX9058.setUkey(global.uKey);
												manager.setData(oX9058, 36952);
												// Remembered here because the result arrives later,
												// in callBack, without the index.
												position = index;
												Utility.showProgressDialog(
														Collect.this, "", "",
														false, true);
												Utility.Asyn(Collect.this,
														handler, 40000);
											}
										})
								.setNegativeButton("取消", null).show();
						// Returning true consumes the long press, so the item click does not also
						// fire.
						return true;
					}
				});
		/**
		 * 每个item的点击事件
		 */
		collect_listView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							final int index, long id) {
						if (!haveCollect || index >= exLetter.size()) {
							return;
						}
						// A createTime of 0 marks a letter its owner deleted. init_collect uses
						// the same test to swap in the deleted-letter text.
						if (exLetter.get(index).getFatLetter().getCreateTime() == 0) {
							Toast.makeText(Collect.this, "该泡泡已被删除",
									Toast.LENGTH_SHORT).show();
						} else {
							Intent intent = new Intent();
							// The position passed here is the list position, which also indexes
							// the static exLetter.
							intent.putExtra("index", index);
							intent.putExtra("parentActivity", "Collect");
							intent.setClass(Collect.this, ScanPaopao.class);
							startActivity(intent);
							overridePendingTransition(R.anim.right_in,
									R.anim.left_out);
						}
					}
				});
		collect_listView
				.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// Reaching the last row while idle triggers load_more. The IDLE case below
						// calls load_more again under the same condition, so one idle stop at the
						// bottom can request twice; load_more asks nothing while isLoading, so no
						// second fetch goes out.
						if (scrollState == SCROLL_STATE_IDLE
								&& view.getLastVisiblePosition() == view
										.getCount() - 1) {
							load_more();
						}

						// A fling sets the adapter busy, so loadImage only sets placeholders while
						// rows fly past. Idle and touch scrolling clear the flag. Every state
						// empties the cache once it reaches 10 bitmaps, to bound memory.
						switch (scrollState) {
						case SCROLL_STATE_IDLE:
							collectAdapter.setBusyFlag(false);
							if (map.size() >= 10) {
								map.clear();
								System.gc();
							}
							if (view.getLastVisiblePosition() == view.getCount() - 1) {
								load_more();
							}
							break;
						case SCROLL_STATE_TOUCH_SCROLL:
							collectAdapter.setBusyFlag(false);
							if (map.size() >= 10) {
								map.clear();
								System.gc();
							}
							break;
						case SCROLL_STATE_FLING:
							collectAdapter.setBusyFlag(true);
							if (map.size() >= 10) {
								map.clear();
								System.gc();
							}
							break;
						default:
							break;
						}
						// Rebinding the visible rows after the state changes lets loadImage fill
						// pictures that were skipped during a fling.
						collectAdapter.notifyDataSetChanged();
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
					}
				});
	}

	// 添加Footer方法
	private void addFooterView() {
		// The footer holds a hint text, a spinner and a "more" button. The button starts hidden
		// and callBack and handler show it after a load.
		collect_footer = inflater.inflate(R.layout.scan_paopao_footer, null);
		collect_listView.addFooterView(collect_footer);
		footer_hintTextView = (TextView) collect_footer
				.findViewById(R.id.pull_up_footer_text);
		footer_progressBar = (ProgressBar) collect_footer
				.findViewById(R.id.pull_up_footer_loading);
		footer_moreButton = (Button) collect_footer
				.findViewById(R.id.more_button);
		footer_moreButton.setVisibility(View.GONE);

	}

	/**
	 * Returns a single placeholder row. getView shows it as the empty-state view while haveCollect
	 * is false.
	 */
	private List<Map<String, Object>> init_collect() {
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("haveCollect", "0");
		listItems.add(map);
		return listItems;
	}

	/**
	 * On page 0 it builds fresh lists and swaps them in at the end. On later pages it appends each
	 * row directly to the live lists. For example, a second page of 20 after a first page of 20
	 * gives 40 rows.
	 */
	private void init_collect(ExLetterStruct[] exLetter) {
		List<Map<String, Object>> collectList = new ArrayList<Map<String, Object>>();
		List<ExLetterStruct> exLetterStructs = new ArrayList<ExLetterStruct>();
		List<LetterInfo> letterInformation = new ArrayList<Collect.LetterInfo>();
		for (int i = 0; i < exLetter.length; i++) {
			FatLetterStruct fatLetter = exLetter[i].getFatLetter();
			ThinLetterStruct thinLetter = fatLetter.getThinLetter();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("userHead", thinLetter.getHeadInfo());
			map.put("nickName", thinLetter.getNickName());
			map.put("createTime", fatLetter.getCreateTime());
			map.put("userType", thinLetter.getUsertype());
			// Deleted letters keep their row but show a fixed notice instead of their text.
			if (fatLetter.getCreateTime() == 0) {
				map.put("content", "该泡泡已被主人删除");
			} else {
				map.put("content", thinLetter.getText());
			}
			map.put("commentCount", fatLetter.getCommentCount());
			map.put("praiseCount", fatLetter.getUp());
			map.put("littleGuid", fatLetter.getThinLetter().getGuidLittile());
			// The row type is picked in this order: audio ("3"), then video ("1"), then image
			// ("2"), then text only ("4"). The letter's own guid is stored under the key for its
			// media kind.
			if (thinLetter.getHaveAudio() > 0) {
				map.put("type", "3");
				map.put("audioGuid", thinLetter.getGuid());
			} else if (thinLetter.getHaveVideo() > 0) {
				map.put("type", "1");
				map.put("videoGuid", thinLetter.getGuid());
				File littleGuidFile = new File(Global.downLoadDir
						+ fatLetter.getThinLetter().getGuidLittile());
				if (!littleGuidFile.exists()|| (littleGuidFile.exists() && littleGuidFile.length()==0)) {
					new getImgFileThread(fatLetter.getThinLetter().getGuidLittile(),VIDEO_LITTLE_TYPE);
				}
			} else if (thinLetter.getImageCount() > 0) {
				map.put("type", "2");
				map.put("ImageGuid", thinLetter.getGuid());
			} else if (thinLetter.getImageCount() == 0) {
				map.put("type", "4");
			}
			collectList.add(map);
			exLetterStructs.add(exLetter[i]);
			LetterInfo letterInfo = new LetterInfo();
			// i restarts at 0 for each page, so this is a position within the page, not within the
			// list.
			letterInfo.index = i;
			letterInfo.headInfo = thinLetter.getHeadInfo();
			letterInfo.guid = thinLetter.getGuid();
			letterInformation.add(letterInfo);
			// On later pages, rows go straight into the lists the adapter already holds, which
			// keeps the three lists aligned row by row.
			if (currentPage != 0) {
				listItems.add(map);
				Collect.exLetter.add(exLetter[i]);
				letterInfos.add(letterInfo);
			}
		}
		// Page 0 replaces the lists wholesale. callBack then builds a new adapter, because the
		// adapter still holds the old list.
		if (currentPage == 0) {
			listItems = collectList;
			Collect.exLetter = exLetterStructs;
			letterInfos = letterInformation;
		}
	}

	/**
	 * Asks for page currentPage (command 36950; the reply arrives as 36951). Only page 0 shows a
	 * blocking progress dialog. requestTime is set so that replies arriving more than 20000 ms later
	 * are ignored in callBack.
	 */
	private void request_collect() {
		x9056 oX9056 = new x9056();
		oX9056.setUkey(global.uKey);
		oX9056.setPage(currentPage);
		manager.setData(oX9056, 36950);
		isLoading = true;
		if (currentPage == 0) {
			Utility.showProgressDialog(Collect.this, "", "加载中,请稍候...", false, true);
		}
		// Passes handler to Utility.Asyn with 5000. Timeout messages that reach handler are
		// forwarded to callBack as Constant.TIMEOUT.
		Utility.Asyn(Collect.this, handler, 5000);
		requestTime = System.currentTimeMillis();
	}

	// 下载未完成时显示占位背景
	private void setBackground(int type, CollectAdapter.ListItemview listItemview) {
		// These are placeholder drawables for a picture that is not ready yet. AUDIO_TYPE and any
		// other type leave the views unchanged.
		if (type == IMAGE_TYPE) {
			listItemview.ImageVideo_load
					.setBackgroundResource(R.drawable.scan_paopao_image_load);
		} else if (type == VIDEO_TYPE) {
			listItemview.ImageVideo_load
					.setBackgroundResource(R.drawable.scan_paopao_vedio_load);
		} else if (type == HEADINFO_TYPE) {
			listItemview.userHead
					.setBackgroundResource(R.drawable.photo_frame);
		}
	}

	/**
	 * Built while the activity object is constructed, so its messages run on the main thread.
	 * Download and timer threads touch views only through it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Timeouts take the same path as network replies, so callBack holds all the reset
			// logic.
			if (msg.what == Constant.TIMEOUT) {
				callBack(null, Constant.TIMEOUT);
			}
			// Head images are set as the view background, and the download thread has already
			// rounded their corners.
			if (msg.what == HEADINFO_TYPE) {
				Map2View map2View = (Map2View) msg.obj;
				Drawable drawable = new BitmapDrawable(map2View.bitmap);
				map2View.imageView.setBackgroundDrawable(drawable);
			}
			// A finished image or video hides the loading spinner and placeholder. An image
			// becomes the view's bitmap. A video frame becomes the background behind a play
			// button.
			if (msg.what == IMAGE_TYPE || msg.what == VIDEO_TYPE) {
				Map2View map2View = (Map2View) msg.obj;
				map2View.listItemview.load_progressBar.setVisibility(View.GONE);
				map2View.listItemview.ImageVideo_load.setVisibility(View.GONE);
				map2View.listItemview.Image_content.setVisibility(View.VISIBLE);
				if (msg.what == IMAGE_TYPE) {
					map2View.imageView.setImageBitmap(map2View.bitmap);
				} else {
					map2View.listItemview.videoButton.setVisibility(View.VISIBLE);
					map2View.listItemview.videoButton
							.setBackgroundResource(R.drawable.scan_paopao_play);
					map2View.listItemview.Image_content
							.setBackgroundResource(R.drawable.scan_paopao_playvideo_background);
					Drawable d = new BitmapDrawable(map2View.bitmap);
					map2View.imageView.setBackgroundDrawable(d);
				}
			}
			// Audio has no picture, so a finished audio download only hides the spinner.
			if (msg.what == AUDIO_TYPE) {
				Map2View map2View = (Map2View) msg.obj;
				map2View.listItemview.load_progressBar.setVisibility(View.GONE);
			}
			// Posted by load_more's timer when there is no further page. It restores the "more"
			// button and shows the last-page toast unless isNotify is set.
			if (msg.what == 123) {
				footer_progressBar.setVisibility(View.GONE);
				footer_hintTextView.setVisibility(View.GONE);
				footer_moreButton.setVisibility(View.VISIBLE);
				if (!isNotify) {
					Toast.makeText(Collect.this, "已经是最后一页了", 1000).show();
				}
			}

			super.handleMessage(msg);
		}
	};

	@Override
	public void callBack(Object object, int cmd) {
		// A page reply counts only if it arrives within 20000 ms of requestTime. Later replies are
		// dropped entirely.
		if (cmd == 36951 && System.currentTimeMillis() - requestTime < 20000) {
			Utility.setOK(true);
			isLoading = false;
			x9057 oX9057 = (x9057) object;
			Log.e("do", "" + oX9057.getLetter().length);
			// For later pages the footer spinner was showing. Page 0 used the progress dialog
			// instead.
			if (currentPage != 0) {
				footer_progressBar.setVisibility(View.GONE);
				footer_hintTextView.setVisibility(View.GONE);
				footer_moreButton.setVisibility(View.VISIBLE);
			}
			if (oX9057.getLetter().length > 0) {
				haveCollect = true;
				// Page 0 swapped in a new listItems object, so the old adapter would still show
				// the placeholder list. A new adapter is set instead.
				if (currentPage == 0) {
					init_collect(oX9057.getLetter());
					collectAdapter = new CollectAdapter(Collect.this, listItems);
					collect_listView.setAdapter(collectAdapter);
				} else {
					// The guard keeps a second reply for an already applied page from being
					// appended twice. For example, after page 1 returns 7 letters, currentPage and
					// oldPage are both 1.
					if (currentPage != oldPage) {
						init_collect(oX9057.getLetter());
						// init_collect appended to the same list the adapter holds. This
						// assignment keeps the two references equal before the refresh.
						collectAdapter.listItems = listItems;
						collectAdapter.notifyDataSetChanged();
					}
				}
				oldPage = currentPage;
				// Only a full page of 20 advances currentPage. For example, page 0 with 20 letters
				// gives currentPage 1 and oldPage 0, so the next load_more fetches page 1. A
				// shorter page leaves the two equal, and load_more then reports the last page.
				if (oX9057.getLetter().length == 20) {
					currentPage = currentPage + 1;
					footer_moreButton.setVisibility(View.VISIBLE);
				}
			} else if (currentPage != 0 && oX9057.getLetter().length == 0) {
				Log.e("do+++++", "" + oX9057.getLetter().length);
				Toast.makeText(Collect.this, "已经是最后一页了",
						3000).show();
			} else if (currentPage == 0 && oX9057.getLetter().length == 0) {
				footer_moreButton.setVisibility(View.VISIBLE);
				footer_moreButton.setText("暂时没有收藏泡泡");
				footer_moreButton.setClickable(false);
			}
			
		}
		// On success, the row at the remembered position is removed from all three lists together,
		// and a new adapter is set over the shortened list. On failure, the lists are untouched.
		if (cmd == 36953) {
			x9059 oX9059 = (x9059) object;
			if (oX9059.getErrorCode() == 0) {
				Utility.setOK(true);
				Toast.makeText(Collect.this, "删除成功", 3000).show();
				listItems.remove(position);
				exLetter.remove(position);
				letterInfos.remove(position);
				collectAdapter = new CollectAdapter(Collect.this, listItems);
				collect_listView.setAdapter(collectAdapter);
			} else {
				Toast.makeText(Collect.this, "删除失败", 3000).show();
			}
		}
		// Clearing isLoading lets the next scroll or button press retry the same page, because
		// currentPage did not move.
		if (cmd == Constant.TIMEOUT) {
			isLoading = false;
			if (currentPage != 0) {
				footer_progressBar.setVisibility(View.GONE);
				footer_hintTextView.setVisibility(View.GONE);
				footer_moreButton.setVisibility(View.VISIBLE);
			}
			Toast.makeText(Collect.this, "请求超时", 3000).show();
		}
	}
	
	/**
	 * The "more" button clears isNotify so the last-page toast can show. The left title button
	 * goes back.
	 */
	public void click(View v) {
		if (v.getId() == R.id.more_button) {
			isNotify = false;
			load_more();
		}
		if (v.getId() == R.id.leftbutton) {
			back();
		}
	}

	/**
	 * Fetches only when a next page was set up. Otherwise, past page 0, it shows the spinner for
	 * one second and then posts 123 to report the last page. Nothing is done while a page request
	 * is pending.
	 */
	private void load_more() {
		if (isLoading) {
			return;
		}
		if (currentPage != oldPage) {
			footer_progressBar.setVisibility(View.VISIBLE);
			footer_hintTextView.setVisibility(View.VISIBLE);
			footer_moreButton.setVisibility(View.GONE);
			request_collect();
		} else if (currentPage != 0 && !isNotify) {
			footer_progressBar.setVisibility(View.VISIBLE);
			footer_hintTextView.setVisibility(View.VISIBLE);
			footer_moreButton.setVisibility(View.GONE);
			// The timer runs on its own thread, so it only posts 123. The footer views are updated
			// back on the main thread.
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(123);
				}
			}, 1000);
		}
	}

	/**
	 * While true, handler skips the last-page toast and load_more skips its one-second last-page
	 * display.
	 */
	public boolean isNotify = false;
	/**
	 * Dispatcher loop. Every 100 ms it starts download threads from the head of loadingFileInfos
	 * while threadCount allows. loadingFileInfos is a synchronized list that the UI thread also adds
	 * to.
	 */
	Thread dispatcher = new Thread() {
		public void run() {
			super.run();
			while (!isFinish) {
				// Starts threads until the queue is empty or no slot is free. Unstarted entries
				// wait for the next 100 ms pass.
				while (loadingFileInfos.size() != 0 && threadCount != 0) {
					// Head images use the constructor without row views, because handler only
					// needs the ImageView for them.
					if (loadingFileInfos.get(0).type == HEADINFO_TYPE) {
						new getImgFileThread(loadingFileInfos.get(0).guid,
								loadingFileInfos.get(0).imageView,
								loadingFileInfos.get(0).type).start();
					} else {
						new getImgFileThread(loadingFileInfos.get(0).guid,
								loadingFileInfos.get(0).imageView,
								loadingFileInfos.get(0).type,
								loadingFileInfos.get(0).listItemview,loadingFileInfos.get(0).littleGuid)
								.start();
					}
					// Decremented under the same lock the download threads use to give slots back.
					synchronized (loadingFileInfos) {
						threadCount--;
					}
					// The entry is removed only after its thread starts, so the head read above
					// stays the same entry. Only this thread removes entries.
					loadingFileInfos.remove(0);
				}
				try {
					sleep(100);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
		}
	};

	/**
	 * Its listItems field is separate from the activity's. callBack either sets a new adapter or
	 * reassigns this field whenever the activity's list changes.
	 */
	public class CollectAdapter extends BaseAdapter {
		private LayoutInflater listInflater;
		private List<Map<String, Object>> listItems;
		private Context context;
		/**
		 * Set during a fling. loadImage then only shows placeholders.
		 */
		private boolean mbusy = false;

		public void setBusyFlag(boolean isbusy) {
			this.mbusy = isbusy;

		}

		public CollectAdapter(Context context,
				List<Map<String, Object>> listItems) {
			this.context = context;
			listInflater = LayoutInflater.from(context);
			this.listItems = listItems;
		}

		@Override
		public int getCount() {
			// Before the first page, this counts the single placeholder row.
			return listItems.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ListItemview listItemview = null;
			// A new row inflates the layout and keeps its ListItemview as the view tag for reuse.
			if (convertView == null) {
				convertView = listInflater.inflate(
						R.layout.scan_collect_content_litem, null);
				listItemview = newView(convertView);
				convertView.setTag(listItemview);
			} else {
				// A recycled row is reset only when there is content. Before the first page,
				// listItemview stays null and the row is returned unchanged.
				if (haveCollect) {
					listItemview = (ListItemview) convertView.getTag();
					listItemview = resetView(listItemview);
				}
			}
			if (haveCollect && listItemview != null) {
				bindRow(listItemview, position);
			} else if (!haveCollect && listItemview != null) {
				listItemview.no_collect_view.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		private ListItemview newView(View convertView) {
			ListItemview listItemview = new ListItemview();
			listItemview.collect_view = (RelativeLayout) convertView
					.findViewById(R.id.collect_view);
			listItemview.no_collect_view = (LinearLayout) convertView
					.findViewById(R.id.no_collect_view);
			listItemview.collect_comment_praiseView = convertView
					.findViewById(R.id.collect_show_comment_praise);
			// The comment and praise block starts visible. bindRow hides it only for deleted
			// letters.
			listItemview.collect_comment_praiseView.setVisibility(View.VISIBLE);
			listItemview.imageView = convertView
					.findViewById(R.id.scan_collect_content_view);
			listItemview.collect_head_view = (LinearLayout) convertView
					.findViewById(R.id.collect_head_view);
			listItemview.userHead = (ImageView) convertView
					.findViewById(R.id.collect_user_head);
			listItemview.userHead_flag = (ImageView) convertView
					.findViewById(R.id.collect_user_head_flag);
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
			// The loading placeholder starts visible until loadImage or handler hides it.
			listItemview.ImageVideo_load.setVisibility(View.VISIBLE);
			listItemview.comment_count = (TextView) convertView
					.findViewById(R.id.scan_collect_comment_count);
			listItemview.praise_count = (TextView) convertView
					.findViewById(R.id.scan_collect_praise_count);
			listItemview.videoButton = (ImageView) convertView
					.findViewById(R.id.scan_collect_play);
			listItemview.commentImageView = (ImageView) convertView
					.findViewById(R.id.scan_collect_comment_image);
			listItemview.praiseImageView = (ImageView) convertView
					.findViewById(R.id.scan_collect_praise_image);
			return listItemview;
		}

		/**
		 * Clears everything a previous bind could have set, so a recycled row does not show the
		 * last letter's pictures, text or deleted-letter styling.
		 */
		private ListItemview resetView(ListItemview listItemview) {
			Log.e("reset", "reset");
			listItemview.collect_view.setVisibility(View.VISIBLE);
			listItemview.collect_head_view.setVisibility(View.VISIBLE);
			listItemview.imageView.setVisibility(View.VISIBLE);
			listItemview.Image_content.setImageBitmap(null);
			listItemview.Image_content.setBackgroundDrawable(null);
			listItemview.Image_content.setVisibility(View.GONE);
			listItemview.video_thumbnail.setBackgroundDrawable(null);
			// Uses the type from this holder's previous bind, which starts as "" for a new holder.
			if (listItemview.type.equals("1")) {
				listItemview.video_thumbnail.setVisibility(View.VISIBLE);
			} else {
				listItemview.video_thumbnail.setVisibility(View.GONE);
			}
			listItemview.videoButton.setVisibility(View.GONE);
			listItemview.userHead_flag.setBackgroundDrawable(null);
			listItemview.userHead.setBackgroundDrawable(null);
			listItemview.ImageVideo_load.setVisibility(View.VISIBLE);
			listItemview.load_progressBar.setVisibility(View.VISIBLE);
			listItemview.nickName.setText("");
			listItemview.createTime.setText("");
			listItemview.praise_count.setText("");
			listItemview.comment_count.setText("");
			// A row of a deleted letter hid these and greyed the text.
			listItemview.commentImageView.setVisibility(View.VISIBLE);
			listItemview.praiseImageView.setVisibility(View.VISIBLE);
			listItemview.comment_count.setVisibility(View.VISIBLE);
			listItemview.praise_count.setVisibility(View.VISIBLE);
			listItemview.text_content.setTextColor(0xFF212121);
			return listItemview;
		}

		/**
		 * 对收藏中的全部内容进行填充
		 */
		private void bindRow(ListItemview listItemview, int position) {
			listItemview.collect_view.setVisibility(View.VISIBLE);
			listItemview.collect_head_view.setVisibility(View.VISIBLE);
			listItemview.nickName.setText((String) listItems.get(position).get(
					"nickName"));
			listItemview.text_content.setText(Utility.SetImage(getResources(),
					(String) listItems.get(position).get("content")));

			listItemview.comment_count.setText("" + listItems.get(position).get("commentCount"));
			listItemview.praise_count.setText(""+ listItems.get(position).get("praiseCount"));
			Long littleGuid=(Long)listItems.get(position).get("littleGuid");
			// A deleted letter (createTime 0) still loads the author's head image but hides the
			// counts, the time and the media area, and greys the text.
			if ((Integer) listItems.get(position).get("createTime") == 0) {
				Log.e("headinfo", ""+letterInfos.get(position).headInfo);
				loadImage(letterInfos.get(position).headInfo, listItemview.userHead, HEADINFO_TYPE, listItemview,littleGuid);// 用户头像
				listItemview.commentImageView.setVisibility(View.GONE);
				listItemview.praiseImageView.setVisibility(View.GONE);
				listItemview.comment_count.setVisibility(View.GONE);
				listItemview.praise_count.setVisibility(View.GONE);
				listItemview.createTime.setText("");
				listItemview.text_content.setTextColor(getResources().getColor(R.color.text_num_gray));
				listItemview.imageView.setVisibility(View.GONE);
			} else {
				// Formats createTime relative to global.nowtime.
				String time = Utility.localTime(
						(Integer) listItems.get(position).get("createTime"),
						global.nowtime);
				listItemview.createTime.setText(time);
				loadImage(letterInfos.get(position).headInfo, listItemview.userHead, HEADINFO_TYPE, listItemview,littleGuid);// 用户头像
				// userType 1, 2 and 3 each pick a different flag drawable next to the head. Other
				// values leave the flag cleared by resetView.
				if ((Integer) listItems.get(position).get("userType") == 1) {
					listItemview.userHead_flag
							.setBackgroundResource(R.drawable.sina_flag);
				} else if ((Integer) listItems.get(position).get("userType") == 2) {
					listItemview.userHead_flag
							.setBackgroundResource(R.drawable.tencent_flag);
				} else if ((Integer) listItems.get(position).get("userType") == 3) {
					listItemview.userHead_flag
							.setBackgroundResource(R.drawable.renren_flag);
				}

				// Stored so that resetView knows on the next recycle whether to show the video
				// thumbnail view.
				listItemview.type = (String) listItems.get(position)
						.get("type");
				if (listItems.get(position).get("type") == "1") {
					listItemview.ImageVideo_load
							.setBackgroundResource(R.drawable.scan_paopao_vedio_load);
					loadImage(letterInfos.get(position).guid,
							listItemview.video_thumbnail, VIDEO_TYPE,
							listItemview,littleGuid);// 视频缩略图
				} else if (listItems.get(position).get("type") == "2") {
					listItemview.ImageVideo_load
							.setBackgroundResource(R.drawable.scan_paopao_image_load);
					loadImage(letterInfos.get(position).guid,
							listItemview.Image_content, IMAGE_TYPE,
							listItemview,littleGuid);// 图片
				} else if (listItems.get(position).get("type") == "3") {
					listItemview.Image_content.setVisibility(View.VISIBLE);
					listItemview.ImageVideo_load.setVisibility(View.GONE);
					listItemview.load_progressBar.setVisibility(View.GONE);
					listItemview.Image_content
							.setBackgroundResource(R.drawable.scan_paopao_playaudio_background);
					if (Utility.folderIsExists(Global.downLoadDir)) {
						File file = new File(Global.downLoadDir
								+ letterInfos.get(position).guid);
						if (file.exists()) {
							listItemview.load_progressBar
									.setVisibility(View.GONE);
						} else {
							addFile2List(letterInfos.get(position).guid,
									listItemview.Image_content, listItemview,
									AUDIO_TYPE,littleGuid);
						}
					}
					
				} else if (listItems.get(position).get("type") == "4") {
					// Text-only rows hide the whole media area.
					listItemview.imageView.setVisibility(View.GONE);
				}
			}
		}

		
		/**
		 * Tries the sources in order. During a fling it sets only a placeholder. Otherwise it
		 * checks the bitmap cache, then the file on disk, and finally queues a download through
		 * addFile2List. Nothing happens when the download folder does not exist.
		 */
		public void loadImage(Long guid, ImageView imageView, int type,
				ListItemview listItemview,Long littleGuid) {
			if (mbusy==false) {
				if (Utility.folderIsExists(Global.downLoadDir)) {
					// A cache hit fills the row at once. Image and video rows also swap the
					// spinner for the content view.
					if (!map.isEmpty() && map.get(guid) != null) {
						if (type == IMAGE_TYPE || type == VIDEO_TYPE) {
							listItemview.load_progressBar
									.setVisibility(View.GONE);
							listItemview.ImageVideo_load
									.setVisibility(View.GONE);
							listItemview.Image_content
									.setVisibility(View.VISIBLE);
							if (type == VIDEO_TYPE) {
								listItemview.videoButton
										.setVisibility(View.VISIBLE);
								listItemview.videoButton
										.setBackgroundResource(R.drawable.scan_paopao_play);
								listItemview.Image_content
										.setBackgroundResource(R.drawable.scan_paopao_playvideo_background);
								Drawable drawable = new BitmapDrawable(
										map.get(guid));
								imageView.setBackgroundDrawable(drawable);
							} else {
								imageView.setImageBitmap(map.get(guid));
							}
						}
						if (type == HEADINFO_TYPE) {
							imageView.setImageBitmap(map.get(guid));
						}
					} else {
						// Images are looked up as guid plus ".jpg", because the download thread
						// renames them. Video and head files keep the bare guid.
						File file = new File(Global.downLoadDir + guid);
						if (type == IMAGE_TYPE) {
							file = new File(file.getPath() + fileSuffix);
						}
						if (file.exists()) {
							Bitmap bitmap = null;
							try {
								if (type == IMAGE_TYPE || type == VIDEO_TYPE) {
									listItemview.load_progressBar
											.setVisibility(View.GONE);
									listItemview.ImageVideo_load
											.setVisibility(View.GONE);
									listItemview.Image_content
											.setVisibility(View.VISIBLE);
									if (type == VIDEO_TYPE) {
										// A frame is taken from the video file. If that gives no
										// bitmap, the separate small picture stored under
										// littleGuid is used, when it exists and is not empty.
										bitmap = ThumbnailUtils
												.createVideoThumbnail(Global.downLoadDir
														+ guid,
														MediaStore.Images.Thumbnails.MICRO_KIND);
										Log.e("bitmap", ""+bitmap+littleGuid);
										if (bitmap==null) {
											File littleGuidFile = new File(Global.downLoadDir
													+ littleGuid);
											if (littleGuidFile.exists()&&littleGuidFile.length()!=0) {
												bitmap=getBitmap(littleGuidFile);
												Log.e("bitmap2=====", ""+bitmap);
											}
										}
										
										listItemview.videoButton
												.setVisibility(View.VISIBLE);
										listItemview.videoButton
												.setBackgroundResource(R.drawable.scan_paopao_play);
										listItemview.Image_content
												.setBackgroundResource(R.drawable.scan_paopao_playvideo_background);
										Drawable drawable = new BitmapDrawable(
												bitmap);
										imageView
												.setBackgroundDrawable(drawable);
									} else {
										bitmap = getBitmap(file);
										imageView.setImageBitmap(bitmap);
									}

								} else if (type == HEADINFO_TYPE) {
									// Head images are decoded at full size and given rounded
									// corners of radius 5. A file that cannot be decoded falls
									// back to the frame drawable.
									try (FileInputStream in = new FileInputStream(file)) {
										bitmap = BitmapFactory.decodeStream(in);
									}
									if (bitmap != null) {
										bitmap = Utility.toRoundCorner(bitmap,
												5);
										imageView.setImageBitmap(bitmap);
									} else {
										imageView
												.setBackgroundResource(R.drawable.photo_frame);
									}

								}
								// The decoded bitmap is cached by guid, so the next bind of this
								// row takes the cache branch.
								map.put(guid, bitmap);

							} catch (IOException e) {
								e.printStackTrace();
							}
						} else {
							// The file is missing, so a placeholder is shown and a download is
							// queued. handler fills the row when the download finishes.
							setBackground(type, listItemview);
							addFile2List(guid, imageView, listItemview, type,littleGuid);
							if (type == VIDEO_TYPE) {
								listItemview.ImageVideo_load
										.setBackgroundResource(R.drawable.scan_paopao_vedio_load);
							}
						}

					}
				}
			} else {
				// During a fling, nothing is read from the cache or disk.
				setBackground(type, listItemview);
			}
		}

		/**
		 * The view holder kept as each row's tag. getView reuses it through resetView and bindRow.
		 */
		public final class ListItemview {
			public RelativeLayout collect_view;
			public LinearLayout no_collect_view;
			public LinearLayout collect_head_view;
			public View collect_comment_praiseView;
			public ImageView userHead;
			public ImageView userHead_flag;
			public TextView nickName;
			public TextView createTime;
			public TextView text_content;
			public ImageView Image_content;
			public ImageView ImageVideo_load;
			public TextView comment_count;
			public TextView praise_count;
			public ImageView video_thumbnail;
			public ImageView videoButton;
			/**
			 * Starts as "" so resetView's equals call works on a holder that was never bound.
			 */
			public String type = "";
			public View imageView;
			public ImageView commentImageView;
			public ImageView praiseImageView;
			public ProgressBar load_progressBar;
		}
		
	}

	/**
	 * Downloads one file by guid into the download folder, then decodes it and posts the result to
	 * handler. startTime is set at construction, and the wait limits count from there.
	 */
	private class getImgFileThread extends Thread {
		long startTime;
		int type;
		long guid;
		boolean getOK;
		ImageView imageView;
		CollectAdapter.ListItemview listItemview;
		long littleGuid;
		public getImgFileThread(long guid, int type) {
			this.type = type;
			this.guid = guid;
			this.startTime = System.currentTimeMillis();
		}

		public getImgFileThread(long guid, ImageView imageView, int type) {
			this(guid, type);
			this.imageView = imageView;
		}

		public getImgFileThread(Long guid, ImageView imageView, int type,
				CollectAdapter.ListItemview listItemview,Long littleGuid) {
			this(guid, imageView, type);
			this.listItemview = listItemview;
			this.littleGuid=littleGuid;
		}

		@Override
		public void run() {
			System.out.println("run " + guid);
			// The downloaded file is named by the bare guid. The image rename happens after the
			// wait.
			File imgfile = new File(Global.downLoadDir, "" + guid);
			if (!imgfile.exists()) {
				// getFile returns a handle that is polled every 50 ms with GetCloudFileState.
				// State 2 keeps the loop waiting. Any other state ends the wait and frees the
				// thread slot.
				int handler = manager.getFile(guid, Global.downLoadDir, ""
						+ guid);
				while ((System.currentTimeMillis() - startTime) < 60000
						&& !getOK) {
					int fileState = JNI.GetCloudFileState(handler);
					if (fileState != 2) {
						System.out.println(" ok " + guid + " handler="
								+ handler);
						getOK = true;
						synchronized (loadingFileInfos) {
							threadCount++;
						}
						break;
					} else {
						System.out.println("fileState=" + fileState + " guid="
								+ guid + " handler=" + handler + "  "
								+ (System.currentTimeMillis() - startTime));
					}
					try {
						sleep(50);
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				}
			} else {
				// An empty file left by an earlier attempt is fetched again, with a 120000 ms wait
				// limit instead of 60000.
				if (imgfile.exists()&&imgfile.length()==0) {
					int handler = manager.getFile(guid, Global.downLoadDir, ""
							+ guid);
					while ((System.currentTimeMillis() - startTime) < 120000
							&& !getOK) {
						int fileState = JNI.GetCloudFileState(handler);
						if (fileState != 2) {
							System.out.println(" ok " + guid + " handler="
									+ handler);
							synchronized (loadingFileInfos) {
								threadCount++;
							}
							getOK = true;
							break;
						} else {
							System.out.println("fileState=" + fileState
									+ " guid=" + guid + " handler=" + handler
									+ "  "
									+ (System.currentTimeMillis() - startTime));
						}
						try {
							sleep(50);
						} catch (InterruptedException ex) {
							ex.printStackTrace();
						}
					}
				} else {
					// Already downloaded (the same guid was queued more than once): the slot goes back.
					synchronized (loadingFileInfos) {
						threadCount++;
					}
				}
			}
			// Past 60000 ms the thread posts TIME_OUT with the row holder and gives its slot back.
			if ((System.currentTimeMillis() - startTime) > 60000) {
				Message msg = new Message();
				msg.obj = listItemview;
				msg.what = TIME_OUT;
				handler.sendMessage(msg);
				synchronized (loadingFileInfos) {
					threadCount++;
				}
			}

			// Decoding happens only if the file exists after the wait. Otherwise nothing is posted
			// and the row keeps its placeholder.
			if (imgfile.exists()) {
				Bitmap bitmap = null;
				// The video frame is taken the same way as in loadImage, with the littleGuid
				// picture as the fallback.
				if (type == VIDEO_TYPE) {
					bitmap = ThumbnailUtils
							.createVideoThumbnail(Global.downLoadDir + guid,
									MediaStore.Images.Thumbnails.MICRO_KIND);
					Log.e("bitmap",bitmap+"======="+littleGuid);
					if (bitmap==null) {
						File littleGuidFile = new File(Global.downLoadDir
								+ littleGuid);
						if (littleGuidFile.exists()&&littleGuidFile.length()!=0) {
							bitmap=getBitmap(littleGuidFile);
							Log.e("bitmap2=====", ""+bitmap);
						}
					}
				} else if (type == IMAGE_TYPE || type == HEADINFO_TYPE) {
					if (type == IMAGE_TYPE) {
						// Image files are renamed to carry ".jpg", which is the path loadImage looks
						// for on later visits. imgfile is then pointed at the new name.
						imgfile.renameTo(new File(imgfile.getPath() + fileSuffix));
						imgfile = new File(imgfile.getPath() + fileSuffix);
					}
					bitmap = getBitmap(imgfile);
				}else if (type==AUDIO_TYPE) {
					Map2View map2ImageView =new Map2View();
					map2ImageView.imageView=imageView;
					map2ImageView.listItemview = listItemview;
					Message msg = handler.obtainMessage(type,map2ImageView);
					handler.sendMessage(msg);
				}
				// A null bitmap posts nothing for picture types, so those rows keep their
				// placeholders.
				if (bitmap != null) {
					if (type == HEADINFO_TYPE) {
						sendMessage2handler(guid, bitmap, imageView, type);
					} else if (type == IMAGE_TYPE || type == VIDEO_TYPE) {
						sendMessage2handler(guid, bitmap, imageView,
								type,listItemview);
					}
				}

			}

		}
	}

	private void sendMessage2handler(Long guid, Bitmap bitmap,
			ImageView imageView, int type) {
		// Head images get rounded corners (radius 5) before caching, matching the disk path in
		// loadImage.
		bitmap = Utility.toRoundCorner(bitmap, 5);
		map.put(guid, bitmap);
		Map2View map2ImageView =new Map2View();
		map2ImageView.bitmap=bitmap;
		map2ImageView.imageView=imageView;
		Message msg = handler.obtainMessage(type, map2ImageView);
		handler.sendMessage(msg);
	}

	 /**
	  * The message payload that carries a decoded bitmap and its target views from a download
	  * thread to handler.
	  */
	 class Map2View{
		  Bitmap bitmap;
		  ImageView imageView;
		  CollectAdapter.ListItemview listItemview;
	}
	
	 
	/**
	 * Image and video bitmaps are cached as decoded, with no rounding. The row holder goes along
	 * so handler can switch the row's loaders off.
	 */
	private void sendMessage2handler(Long guid, Bitmap bitmap,
			ImageView imageView, int type, CollectAdapter.ListItemview listItemview) {
		map.put(guid, bitmap);
		Map2View map2ImageView =new Map2View();
		map2ImageView.bitmap=bitmap;
		map2ImageView.imageView=imageView;
		map2ImageView.listItemview = listItemview; 
		Message msg = handler.obtainMessage(type, map2ImageView);
		handler.sendMessage(msg);
	}

	/**
	 * One queued download: the guid to fetch, where to show it, its media type, and the fallback
	 * thumbnail guid for videos.
	 */
	class LoadingFileInfo {
		Long guid;
		ImageView imageView;
		CollectAdapter.ListItemview listItemview;
		int type;
		Long littleGuid;
	}

	/**
	 * Appends to the tail of the queue. The dispatcher takes from the head, so downloads start in
	 * the order rows asked for them.
	 */
	private void addFile2List(long guid, ImageView imageView,
			CollectAdapter.ListItemview listItemview, int type,Long littleGuid) {
		LoadingFileInfo loadingFileInfo = new LoadingFileInfo();
		loadingFileInfo.guid = guid;
		loadingFileInfo.imageView = imageView;
		loadingFileInfo.listItemview = listItemview;
		loadingFileInfo.type = type;
		loadingFileInfo.littleGuid = littleGuid;
		loadingFileInfos.add(loadingFileInfo);
	}

	/**
	 * Starts TortaTro and then finishes. finish also stops the dispatcher through isFinish.
	 */
	private void back() {
		Intent intent = new Intent(Collect.this, TortaTro.class);
		startActivity(intent);
		overridePendingTransition(R.anim.notmove, R.anim.buttom_out);
		finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event goes back. Repeated events from a held key fall through to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Decodes a preview sized to about 200 px high. The first pass reads only the bounds, and
	 * inSampleSize = outHeight / 200, at least 1. For example, a 1000 px tall image gives a sample
	 * size of 5. The rect argument is an output for padding, not a crop. Each pass reads its own
	 * stream, and both are closed.
	 */
	public Bitmap getBitmap(File file) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		Rect rect = new Rect(0, 0, 230, 200);
		Bitmap bitmap = null;
		try (FileInputStream first = new FileInputStream(file);
				FileInputStream second = new FileInputStream(file)) {
			bitmap = BitmapFactory.decodeStream(first,
					rect, opts);
			opts.inJustDecodeBounds = false;
			int sampleSize = (int) (opts.outHeight / 200f);
			if (sampleSize <= 0)
				sampleSize = 1;
			opts.inSampleSize = sampleSize;
			bitmap = BitmapFactory.decodeStream(second, rect,
					opts);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		return bitmap;
	}

	@Override
	public void finish() {
		// isFinish stops the dispatcher loop on its next pass, within about 100 ms. Download
		// threads already started keep running until they end.
		Utility.isfinish=true;
		isFinish = true;
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Destroyed without finish() (a rotation, say): the dispatcher loop stops too.
		isFinish = true;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		// Resetting currentPage to 0 makes init_collect replace the lists and callBack set a new
		// adapter, instead of appending to the old rows.
		if (isChange) { 
			currentPage=0;
			request_collect();
			isChange = false;
		}
		super.onRestart();
	}
}

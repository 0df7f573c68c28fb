/*
 * Plays a list of video sources with the PLDroid PLMediaPlayer on a SurfaceView and overlays a
 * popup controller for play/pause, seeking, fullscreen and quality choice. onCreate parses the
 * intent's u_p JSON into videoList, then builds the views, then the player, then the controller.
 * The player opens the first list entry, and the prepared listener starts playback and a
 * one-second Timer. Each tick goes through progressHandler on the main thread to update the time
 * label and seek bar. The seeking flag and seekTarget are shared by the seek bar, the quality
 * switch and that handler, and keep the bar from jumping back while a seek is still under way;
 * subclasses supply the layout through getLayoutId.
 */
package com.dorrevex.zzjyxxw.activity_video;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.base.BaseActivity;
import com.dorrevex.zzjyxxw.responsebean.VideoJsResponse;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Subclass layouts must contain imageView_main_play, surfaceView_main and loading_progress, since
 * initView looks each of them up by id.
 */
public abstract class BaseVideoActivityPLMediaPlayer extends BaseActivity {
	private SurfaceView surfaceView = null;
	private SurfaceHolder surfaceHolder = null;
	private View popupView;
	private PopupWindow popupWindow;
	private ImageView playButton;
	private ImageView fullscreenButton;
	private SeekBar seekBar;
	private TextView playTimeText;
	private TextView totalTimeText;
	private TextView qualityButton;
	private ProgressBar loadingProgress;
	/**
	 * Null until initPlayer creates it and again after release; the progress handler checks for
	 * null before reading it.
	 */
	private PLMediaPlayer mediaPlayer = null;
	//the media player class who provides the api of the pldroid player  //这是七牛的视频播放器 .

	private AVOptions avOptions;
	private ImageView mainPlayButton = null;

	/**
	 * Portrait video height, a 170:97 box across the screen width; for example a width of 1080
	 * gives 1080 * 97 / 170 = 616 px after integer division.
	 */
	private final int videoHeight = (App.getInstance().getScreenWidth() * 97 / 170);
	/**
	 * Set when a drag seek or a quality switch starts, and cleared by the progress handler once
	 * the position is within two seconds of seekTarget; while it is set, playback ticks do not
	 * move the seek bar.
	 */
	boolean seeking = false;
	/**
	 * Millisecond position to reach; the prepared listener also seeks here, so after a quality
	 * switch playback resumes where it stopped, while on the first preparation it is still 0.
	 */
	private long seekTarget = 0;
	private float density = 1.0f;
	private String jsonData = "";

	/**
	 * Posted five seconds after the controller shows or a drag ends; it is removed whenever the
	 * controller is shown again, dragged or the screen mode changes, so the delay starts over.
	 */
	private Runnable hideControllerTask = new Runnable() {
		@Override
		public void run() {
			if (popupWindow.isShowing())
				popupWindow.dismiss();
		}
	};

	private Timer progressTimer = null;

	@SuppressLint("HandlerLeak")
	private Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (mediaPlayer != null) {
					long currentPosition = mediaPlayer.getCurrentPosition();
					playTimeText.setText(formatTime(currentPosition));
					// Percentage of the duration played; for example 30000 ms of 120000 ms gives
					// 0.25 * 100 = 25.
					int progress = (int) ((float) currentPosition / mediaPlayer.getDuration() * 100);
					if (seeking) {
						long diff = seekTarget - mediaPlayer.getCurrentPosition();
						// For example a target of 60000 and a position of 58500 give a diff of
						// 1500, inside the two-second window, so the seek counts as done.
						if (diff > -2000 && diff < 2000) {
							seeking = false;
						}
					}
					if (!seeking) {
						seekBar.setProgress(progress);
					}
				}
			}
		}
	};

	/**
	 * Replaced in onCreate by the parsed list; if u_p is absent it stays empty, and its first
	 * entry is the starting source and quality label.
	 */
	List<VideoJsResponse.MyList> videoList = new ArrayList<>();

	/**
	 * The GMT+0 zone makes a millisecond count format as elapsed time, so 3725000 ms becomes
	 * "01:02:05".
	 */
	private String formatTime(long time) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
		return formatter.format(new Date(time));
	}


	/**
	 * Builds the controller popup once; it is created non-focusable, and its buttons act on
	 * mediaPlayer and surfaceView only when clicked.
	 */
	private void initControls() {
		popupView = getLayoutInflater().inflate(R.layout.popupwindow_mediacontroller, null);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		//播放键
		playButton = (ImageView) popupView.findViewById(R.id.imageView_play);
		//放大缩小键
		//全屏
		fullscreenButton = (ImageView) popupView.findViewById(R.id.imageView_fullscreen);
		//前清晰度
		qualityButton = (TextView) popupView.findViewById(R.id.pop_qxd);
		if (videoList.size() > 0) {
			qualityButton.setText(videoList.get(0).videotype);
		}
		// Hidden in portrait; the fullscreen toggle shows it only in landscape.
		qualityButton.setVisibility(View.GONE);
		qualityButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing())
					popupWindow.dismiss();

				View choiceView = getLayoutInflater().inflate(R.layout.popupwindow_qxd_choice, null);
				// Built anew on every click, with one row per videoList entry.
				final PopupWindow qxdPop = new PopupWindow(choiceView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

				LinearLayout textlin = (LinearLayout) choiceView.findViewById(R.id.pop_lin);
				for (int i = 0; i < videoList.size(); i++) {
					final VideoJsResponse.MyList item = videoList.get(i);
					View view = getLayoutInflater().inflate(R.layout.video_qxd_text_item, null);
					TextView qxdText = (TextView) view.findViewById(R.id.qxd_text);
					qxdText.setText(item.videotype);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Choosing the label already shown does nothing.
							if (!qualityButton.getText().equals(item.videotype)) {
								try {
									// Drops queued ticks and the pending hide before the player is
									// stopped; the prepared listener later starts a new Timer and
									// seeks back to the saved position.
									progressHandler.removeCallbacksAndMessages(null);
									seeking = true;
									seekTarget = mediaPlayer.getCurrentPosition();
									mediaPlayer.stop();
									mediaPlayer.setDataSource(item.videourl);
									mediaPlayer.prepareAsync();
									loadingProgress.setVisibility(View.VISIBLE);
									qualityButton.setText(item.videotype);
									if (qxdPop.isShowing()) {
										qxdPop.dismiss();
									}
								} catch (IOException e) {
									e.printStackTrace();
									// Clearing the flag lets the ticks move the seek bar again
									// after a failed switch.
									seeking = false;
									App.getInstance().toast("播放失败，请重试!");
								}
							}
						}
					});
					textlin.addView(view);
				}
				qxdPop.showAtLocation(surfaceView, Gravity.END | Gravity.CENTER_VERTICAL, 0, 0);
			}
		});
		seekBar = (SeekBar) popupView.findViewById(R.id.seekbar);
		playTimeText = (TextView) popupView.findViewById(R.id.textView_playtime);
		totalTimeText = (TextView) popupView.findViewById(R.id.textView_totaltime);

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags seek; the handler's own setProgress also calls this, with
				// fromUser false.
				if (fromUser) {
					// Maps the bar's 0-100 range to milliseconds; for example 25 on a 120000 ms
					// video gives 25 * 120000 / 100 = 30000.
					long destPosition = progress * (int) mediaPlayer.getDuration() / 100;
					seekTarget = destPosition;
					seeking = true;
					mediaPlayer.seekTo(destPosition);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				progressHandler.removeCallbacks(hideControllerTask);  //与下面对应
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				progressHandler.postDelayed(hideControllerTask, 5000);
				//5秒消除popupwindow
			}
		});
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Follows the player's own state; the icon is play_begin while paused and play_end
				// while playing.
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					playButton.setImageResource(R.mipmap.play_begin);
				} else {
					mediaPlayer.start();
					playButton.setImageResource(R.mipmap.play_end);
				}
			}
		});
		fullscreenButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the requested orientation is checked; portrait switches to landscape with a
				// full-size surface and the quality button, and landscape returns to videoHeight.
				if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					fullscreenButton.setImageResource(R.drawable.ic_switch_screen);
					surfaceView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
					surfaceView.getLayoutParams().height = videoHeight;
					qualityButton.setVisibility(View.GONE);
				} else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					fullscreenButton.setImageResource(R.drawable.ic_switch_screen_off);
					surfaceView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
					surfaceView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
					qualityButton.setVisibility(View.VISIBLE);
				}
				// Closes the controller at once instead of waiting for the pending hide.
				progressHandler.removeCallbacks(hideControllerTask);
				popupWindow.dismiss();
			}
		});
	}

	protected abstract int getLayoutId();

	/**
	 * Only imageView_main_play is handled: it hides the large play button and starts playback, and
	 * any other id is ignored.
	 */
	public void clickButton(View v) {
		switch (v.getId()) {
			case R.id.imageView_main_play:
				mainPlayButton.setVisibility(View.GONE);
				mediaPlayer.start();
				break;
		}
	}

	/**
	 * With an empty videoList the data source is an empty string. If a player already exists, only
	 * the display is reattached; otherwise a new one is configured and prepared asynchronously,
	 * and playback starts in preparedListener.
	 */
	private void initPlayer() {
		String url = "";
		if (videoList.size() > 0) {
			url = videoList.get(0).videourl;
		}
		//设置解码
		// 1 -> hw codec enable, 0 -> disable [recommended]
		avOptions = new AVOptions();
		// the unit of timeout is ms
		avOptions.setInteger("timeout", 10 * 1000);  //获取不到数据就停止
		// The codec choice and the log switch both come from intent extras; log-level is 5 when
		// disable-log is true and 0 otherwise.
		int codec = getIntent().getIntExtra("mediaCodec", 0);
		avOptions.setInteger("mediacodec", codec);
		boolean disableLog = getIntent().getBooleanExtra("disable-log", false);
		avOptions.setInteger("log-level", disableLog ? 5 : 0); //设置播放打印信息日志级别
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(surfaceView.getHolder());
		} else {
			try {
				//初始化播放器
				mediaPlayer = new PLMediaPlayer(this, avOptions);
				mediaPlayer.setLooping(getIntent().getBooleanExtra("loop", false));
				mediaPlayer.setOnPreparedListener(preparedListener);  //准备监听器, 开始播放的地方
				mediaPlayer.setOnCompletionListener(completionListener);
				mediaPlayer.setOnInfoListener(infoListener);
				mediaPlayer.setOnErrorListener(errorListener);
				mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
				mediaPlayer.setDataSource(url);
				mediaPlayer.setDisplay(surfaceView.getHolder());
				mediaPlayer.prepareAsync();  //准备播放器, 开始播放
			} catch (UnsatisfiedLinkError e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void finish() {
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			fullscreenButton.setImageResource(R.drawable.ic_switch_screen);
			surfaceView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
			surfaceView.getLayoutParams().height = videoHeight;
			qualityButton.setVisibility(View.GONE);
		} else {
			super.finish();
		}
	}

	private void showController() {
		// Pulls the popup up over the bottom of the video; with density 2.0 the offset is 50 px.
		int offset = (int) (density * 25);
		popupWindow.showAsDropDown(surfaceView, 0, -offset);
		progressHandler.postDelayed(hideControllerTask, 5000);
	}

	/**
	 * Sets the surface to videoHeight and ties the player's display to the surface: surfaceCreated
	 * attaches the holder, while surfaceDestroyed only detaches it, so the player itself is kept.
	 */
	private void initView() {
		density = getResources().getDisplayMetrics().density;
		mainPlayButton = (ImageView) findViewById(R.id.imageView_main_play);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView_main);
		loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
		surfaceHolder = surfaceView.getHolder();
		surfaceView.getLayoutParams().height = videoHeight;
		surfaceHolder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				if (mediaPlayer != null) {
					mediaPlayer.setDisplay(surfaceHolder);   //设置显示
				}
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				releaseWithoutStop();
			}
		});

		surfaceView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					progressHandler.removeCallbacks(hideControllerTask);
					showController();
				}
				// Consuming the touch keeps the rest of the gesture on the surface; only
				// ACTION_DOWN shows the controller.
				return true;  //return了TRUE
			}
		});
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected void onCreate(Bundle saveBundle) {
		// requestWindowFeature has to be called before any content view is set, so it comes before
		// initActivity.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  //无标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置为全屏
		super.initActivity(saveBundle, getLayoutId());
		String title = "";
		if (getIntent().hasExtra("t")) {
			title = getIntent().getStringExtra("t");
		}
		String summary = "";
		if (getIntent().hasExtra("p")) {
			summary = getIntent().getStringExtra("p");
		}
		if (getIntent().hasExtra("u_p")) {
			jsonData = getIntent().getStringExtra("u_p");
			// If parsing throws, videoList keeps its empty list.
			try {
				Gson gson = new Gson();
				VideoJsResponse response = gson.fromJson(jsonData, VideoJsResponse.class);
				videoList = response.vediolist;
			} catch (Exception e) {

			}
		}
		// videoList is already parsed here; the views come first because initPlayer hands the
		// surface holder to the player, and the controller comes last.
		initView();
		initPlayer();
		initControls();
	}

	/**
	 * Stops, releases and drops the player; once mediaPlayer is null, a second call does nothing.
	 */
	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Called when the surface is destroyed; it only detaches the display, and surfaceCreated
	 * attaches the new holder later.
	 */
	public void releaseWithoutStop() {
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(null);
		}
	}

	private PLOnPreparedListener preparedListener = new PLOnPreparedListener() {
		@Override
		public void onPrepared(int preparedTime) {
			Log.i("MainActivity", "On Prepared ! prepared time = " + preparedTime + " ms");
			totalTimeText.setText(formatTime(mediaPlayer.getDuration()));
			mediaPlayer.start();
			mediaPlayer.seekTo(seekTarget);
			if (progressTimer != null) {
				progressTimer.cancel();
			}
			progressTimer = new Timer();
			progressTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					progressHandler.sendEmptyMessage(0);  //1秒滚动
				}
			}, 0, 1000);
		}
	};

	private PLOnInfoListener infoListener = new PLOnInfoListener() {
		@Override
		public void onInfo(int what, int extra) {
			switch (what) {
				// Buffering start and end show and hide the loading spinner.
				case PLOnInfoListener.MEDIA_INFO_BUFFERING_START:
					loadingProgress.setVisibility(View.VISIBLE);
					break;
				case PLOnInfoListener.MEDIA_INFO_BUFFERING_END:
					loadingProgress.setVisibility(View.GONE);
					break;
				case 10003:
					Log.i("MainActivity", "Gop Time: " + extra);
					break;
			}
		}
	};

	private PLOnCompletionListener completionListener = new PLOnCompletionListener() {
		@Override
		public void onCompletion() {
			Log.d("MainActivity", "Play Completed !");
			App.getInstance().toast("播放完成");
			loadingProgress.setVisibility(View.GONE);
			// Resets the icon to the paused state so the next tap starts playback again.
			playButton.setImageResource(R.mipmap.play_begin);
		}
	};

	private PLOnErrorListener errorListener = new PLOnErrorListener() {
		@Override
		public boolean onError(int errorCode) {
			Log.e("MainActivity", "Error happened, errorCode = " + errorCode);
			// IO errors return false to the player, while open failures and every other code
			// return true, each after a toast.
			switch (errorCode) {
				case PLOnErrorListener.ERROR_CODE_IO_ERROR:
					App.getInstance().toast("IO Error !");
					return false;
				case PLOnErrorListener.ERROR_CODE_OPEN_FAILED:
					App.getInstance().toast("打开播放器失败，请重试!");
					return true;
				default:
					App.getInstance().toast("播放失败，请重试!");
					return true;
			}
		}
	};


	@Override
	protected void onPause() {
		super.onPause();
		// Pausing also sets the icon to play_begin, and onResume starts playback again with
		// play_end.
		mediaPlayer.pause();
		playButton.setImageResource(R.mipmap.play_begin);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mediaPlayer.start();
		playButton.setImageResource(R.mipmap.play_end);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The Timer and the queued handler work are cleared along with the player, so no tick or
		// hide task runs after destruction.
		if (progressTimer != null) {
			progressTimer.cancel();
		}
		release();
		progressHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Routes the inherited title-bar view through the overridden finish, so it also leaves
		// landscape first; the listener is set again on every onStart.
		leftTitleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}

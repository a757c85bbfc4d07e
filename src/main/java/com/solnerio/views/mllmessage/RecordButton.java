/*
 * A push-to-talk button that drives a VoiceRecorder through a press, slide-to-cancel and release
 * cycle, with a dialog that shows a live volume icon. onTouchDown, onTouchMove and onTouchUp are
 * public, and onTouchEvent does not call them; it handles only ACTION_CANCEL. A press prepares the
 * recorder, shows the dialog, sets state to recording and starts a RecordTimerTask thread. That
 * thread reads the package-visible fields and posts to uiHandler, so icon updates and the
 * 60-second auto-finish run through RecordHandler. finishRecording then discards the take, shows a
 * too-short notice, or passes the file path to the listener.
 */
package com.solnerio.views.mllmessage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.utils.ToastUtils;

import java.io.File;

public class RecordButton extends Button {
	private Context context;
	/**
	 * Package-visible so the timer thread can poll its amplitude; onTouchDown does nothing while
	 * it is null.
	 */
	VoiceRecorder audioRecord;
	private Dialog recordDialog;
	private ImageView dialogVolumeImage;
	private TextView dialogText;
	private ImageView dialogMicImage;
	private RecordListener recordListener;
	/**
	 * Elapsed seconds, reset to 0 when the timer thread starts and raised by 0.1 on each of its
	 * ticks.
	 */
	float recordSeconds = 0;
	/**
	 * Last amplitude that the timer thread read; updateVolumeIcon turns it into an icon on the UI
	 * thread.
	 */
	double volume = 0;
	private Thread recordThread;
	private float touchStartY;
	private static final int STATE_IDLE = 0;
	private static final int STATE_RECORDING = 1;
	private static final int STATE_CANCEL = 2;
	int state = STATE_IDLE;// 标记目前录音状态
	/**
	 * True while the finger is slid up far enough. finishRecording then deletes the file, and the
	 * timer stops sampling volume.
	 */
	boolean willCancel = false;
	/**
	 * Set by the timer once 60 seconds pass and cleared by finishRecording or ACTION_CANCEL; while
	 * it is true, onTouchDown refuses to start.
	 */
	boolean reachedLimit = false;
	private static final int MAX_RECORD_SECONDS = 60;

	public interface RecordListener {
		public void onRecordComplete(String filePath);
	}

	/* 构造方法 ---------------------------------------------------------- */
	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RecordButton(Context context) {
		super(context);
		init(context);
	}

	public RecordButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/* 初始化 ---------------------------------------------------------- */
	private void init(Context context) {
		this.context = context;
		setText("按住说话");
	}

	public void setAudioRecord(VoiceRecorder audioRecord) {
		this.audioRecord = audioRecord;
	}

	public void setRecordListener(RecordListener recordListener) {
		this.recordListener = recordListener;
	}

	/* 弹出dialog ---------------------------------------------------------- */
	private void showRecordDialog(int state) {
		setRecordingTextColor(true);
		if (recordDialog == null) {
			recordDialog = new Dialog(context,R.style.chat_voice_dialogstyle);
			recordDialog.setContentView(R.layout.dialog_record);
			dialogVolumeImage = (ImageView) recordDialog
					.findViewById(R.id.record_dialog_img);
			dialogMicImage = (ImageView) recordDialog
					.findViewById(R.id.record_dialog_img_conter);
			dialogText = (TextView) recordDialog
					.findViewById(R.id.record_dialog_txt);
		}
		dialogMicImage.setImageResource(R.drawable.message_microphone);
		switch (state) {
		case 1:
			dialogVolumeImage.setImageResource(R.drawable.message_cancelsendvoice);
			dialogMicImage.setVisibility(View.GONE);
			dialogText.setBackgroundColor(Color.parseColor("#c13030"));// 设置背景色
			dialogText.setText("松开手指，取消发送");
			break;
		default:
			dialogMicImage.setVisibility(View.VISIBLE);
			// Alpha 0 hides whichever background the cancel look set, without replacing the
			// drawable.
			dialogText.getBackground().setAlpha(0);// 设置背景色为透明
			dialogText.setText("手指上滑，取消发送");
		}
		recordDialog.show();
	}

	/* 显示提示信息 ---------------------------------------------------------- */
	private void onRecordFinished(String result) {
		ToastUtils.show(context, result, Gravity.CENTER);
	}

	/* 开启录音任务 ---------------------------------------------------------- */
	private void startRecordThread() {
		recordThread = new Thread(recordRunnable);
		recordThread.start();
	}

	/**
	 * The same Runnable instance backs every thread that startRecordThread creates.
	 */
	private final Runnable recordRunnable = new RecordTimerTask(this);

	@SuppressLint("HandlerLeak")
	final Handler uiHandler = new RecordHandler(this);

	/**
	 * Runs on the handler's thread for message 1 and picks an icon by amplitude band; for example,
	 * 1500 falls in the 1400 to 1800 band and shows prompt_3.
	 */
	final void updateVolumeIcon() {
		if (volume < 200.0) {
			dialogVolumeImage
					.setImageResource(R.drawable.chatwindow_voiceprompt_1);
		} else if (volume > 200.0 && volume < 1400) {
			dialogVolumeImage
					.setImageResource(R.drawable.chatwindow_voiceprompt_2);
		} else if (volume > 1400.0 && volume < 1800) {
			dialogVolumeImage
					.setImageResource(R.drawable.chatwindow_voiceprompt_3);
		} else if (volume > 1800.0 && volume < 3000) {
			dialogVolumeImage
					.setImageResource(R.drawable.chatwindow_voiceprompt_4);
		} else if (volume > 4000.0 && volume < 6000) {
			dialogVolumeImage
					.setImageResource(R.drawable.chatwindow_voiceprompt_5);
		} else if (volume > 8000.0 && volume < 10000) {
			dialogVolumeImage
					.setImageResource(R.drawable.chatwindow_voiceprompt_6);
		} else if (volume > 10000.0) {
			dialogVolumeImage
					.setImageResource(R.drawable.chatwindow_voiceprompt_6);
		}
	}

	public void onTouchUp(MotionEvent event) {
		finishRecording();
	}

	/* 结束录音 ---------------------------------------------------------- */
	final void finishRecording() {
		reachedLimit = false;
		if (state == STATE_RECORDING) {
			state = STATE_IDLE;
			if (recordDialog.isShowing()) {
				recordDialog.dismiss();
			}
			// The recorder stops before the timer is interrupted. The timer loop also exits on its
			// own because state is already idle.
			audioRecord.stopRecording();
			if (recordThread != null)
				recordThread.interrupt();
			if (willCancel) {
				audioRecord.deleteFile();
			} else if (recordSeconds < 2) {// 太短
				onRecordFinished("录音时间太短");
				audioRecord.deleteFile();
			} else {// 录音成功
				if (recordListener != null) {
					String voiceFilePath = audioRecord.getFilePath(); 
					File file = new File(voiceFilePath);
					// A zero-length file means nothing was written, so it is marked for deletion
					// at JVM exit instead of being reported.
					if (file.length() == 0) {
						file.deleteOnExit();
					} else {
						recordListener.onRecordComplete(audioRecord.getFilePath());
					}
				}
			}
			willCancel = false;
			setRecordingTextColor(false);
			setText("按住说话");
		}
	}
	
	private void setRecordingTextColor(boolean input) {
		setTextColor(
				input ? getResources().getColorStateList(R.color.gray) : getResources().getColorStateList(R.color.black)
			); 
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When the system cancels the gesture mid-recording, the take is always discarded and
		// reported as failed, using the same cleanup steps as finishRecording.
		if (event.getActionMasked() == MotionEvent.ACTION_CANCEL && state == STATE_RECORDING) {
			reachedLimit = false;
			state = STATE_IDLE;
			if (recordDialog.isShowing()) {
				recordDialog.dismiss();
			}
			audioRecord.stopRecording();
			if (recordThread != null)
				recordThread.interrupt();
			audioRecord.deleteFile();
			willCancel = false;
			setRecordingTextColor(false);
			setText("按住说话");
			onRecordFinished("录音失败");
		}
		return super.onTouchEvent(event);
	}
	/* 按下 ---------------------------------------------------------- */
	public void onTouchDown(MotionEvent event) {
		// Ignored while already recording, while the limit flag is set, or when no recorder is
		// set.
		if (state != STATE_RECORDING && !reachedLimit && audioRecord != null) {
			try {
				// Any exception from prepare shows the permission notice and returns before the
				// dialog or timer starts, leaving state idle.
				audioRecord.prepare();
			} catch (Exception e) {
				onRecordFinished("没有开启应用录音权限，请在“设置”中进行开启。");
				return;
			}
			showRecordDialog(0);
			touchStartY = event.getY();
			// State must be recording before the timer thread starts, because its loop runs only
			// while state is 1.
			state = STATE_RECORDING;
			audioRecord.startRecording();
			startRecordThread();
		}
	}
	/* 按住移动 ---------------------------------------------------------- */
	public void onTouchMove(MotionEvent event) {
		float moveY = event.getY();
		// Sliding more than 50 px above the press point arms cancel, and coming back within 20 px
		// disarms it. For example, with a start at 500, y 440 cancels and y 485 resumes; between
		// 20 and 50 px the previous choice stays.
		if (touchStartY - moveY > 50.0 && state == STATE_RECORDING) {
			willCancel = true;
			showRecordDialog(1);
		}
		if (touchStartY - moveY < 20.0 && state == STATE_RECORDING) {
			willCancel = false;
			showRecordDialog(0);
		}
	}
}

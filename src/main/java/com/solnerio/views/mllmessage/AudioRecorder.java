/*
 * Records microphone audio into an AMR narrow-band file under the shared media directory and
 * implements the VoiceRecorder contract. prepare must run first. It picks a timestamp file name
 * and configures a fresh MediaRecorder, which startRecording then prepares and starts. The
 * recording flag gates both stopRecording and getAmplitude. stopRecording releases the recorder,
 * so every new take needs another prepare. getFilePath and deleteFile rebuild the same path from
 * the directory and the name that the last prepare chose.
 */
package com.solnerio.views.mllmessage;

import android.media.MediaRecorder;

import com.solnerio.sdk.utils.MultimediaUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AudioRecorder implements VoiceRecorder {
	private MediaRecorder recorder;
	private final String filePath = MultimediaUtil.MEDIAPATH;
	private String fileName;
	private boolean recording = false;

	@Override
	public void prepare() {
		File path = new File(filePath);
		if (!path.exists()) {
			// mkdir creates only the last directory level, so the parent of the media path must
			// already exist.
			path.mkdir();
		}
		fileName = generateFileName();
		recorder = new MediaRecorder();
		recorder.setOutputFile(filePath+"/"+fileName+".amr");
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
	}
	
	public static String generateFileName() {
		// The name has one-second resolution, so two prepare calls within the same second get the
		// same output path.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy_MM_dd_HHmmss");
		return fmt.format(new Date(System.currentTimeMillis()));
	}

	@Override
	public void startRecording() {
		if (!recording) {
			try {
				recorder.prepare();
				recorder.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			recording = true;
		}
	}

	@Override
	public void stopRecording() {
		if (recording) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			recorder.release();
			recording = false;
		}
	}

	@Override
	public void deleteFile() {
		new File(filePath+"/"+fileName+".amr").deleteOnExit();
	}
	
	@Override
	public double getAmplitude() {
		if (recording && recorder != null) {
			try {
				return recorder.getMaxAmplitude();
			} catch (Exception e) {
				return 0.00;
			}
		} else {
			return 0.00;
		}
	}

	@Override
	public String getFilePath() {
		return filePath + "/" + fileName + ".amr";
	}
	
}

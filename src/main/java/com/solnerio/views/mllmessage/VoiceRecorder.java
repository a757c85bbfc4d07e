/*
 * The recorder contract RecordButton drives: prepare, start, stop, then keep or delete.
 */
package com.solnerio.views.mllmessage;

public interface VoiceRecorder {
	void prepare();
	void startRecording();
	void stopRecording();
	void deleteFile();
	double getAmplitude();
	String getFilePath();
}

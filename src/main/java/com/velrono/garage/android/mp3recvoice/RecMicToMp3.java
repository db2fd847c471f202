/*
 * Records 16-bit mono PCM from the microphone in a task given to
 * ExecutorsUtils.executeSingleThread, encodes it to MP3 through the native SimpleLame wrapper and
 * appends it to a file, reporting progress and errors to the Handler from setHandle. start
 * launches one recording at a time; stop clears mIsRecording so the loop ends after its current
 * read, and records whether the result may be sent. Each pass reads audio, posts a volume level,
 * then encodes and writes. Afterwards the encoder is flushed, the file closed and MSG_REC_SEND
 * with an MAudio or MSG_REC_TOO_SHORT posted.
 */
package com.velrono.garage.android.mp3recvoice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

import com.cytavo.official.cache.im.model.MAudio;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.util.ExecutorsUtils;
import com.velrono.garage.android.lame.SimpleLame;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidParameterException;

public class RecMicToMp3 {

	// 最长录音时间
	public static final int MAX_SECONDS = 60;
	/**
	 * Error codes carry no payload; TIME_UPDATE carries elapsed milliseconds as a Long,
	 * VOLUME_UPDATE an Integer level and SEND an MAudio.
	 */
	public static final int MSG_REC_STARTED = 0;
	public static final int MSG_REC_STOPPED = 1;
	public static final int MSG_REC_TIME_UPDATE = 12;
	public static final int MSG_ERROR_GET_MIN_BUFFERSIZE = 2;
	public static final int MSG_ERROR_CREATE_FILE = 3;
	public static final int MSG_ERROR_REC_START = 4;
	public static final int MSG_ERROR_AUDIO_RECORD = 5;
	public static final int MSG_ERROR_AUDIO_ENCODE = 6;
	public static final int MSG_ERROR_WRITE_FILE = 7;
	public static final int MSG_ERROR_CLOSE_FILE = 8;
	// 音量变化
	public static final int MSG_REC_VOLUME_UPDATE = 9;
	// 发送语音消息
	public static final int MSG_REC_SEND = 10;
	// 过短语音消息
	public static final int MSG_REC_TOO_SHORT = 11;

	/**
	 * Written by start and stop and polled by the recording task, which runs on another thread.
	 */
	private volatile boolean mIsRecording = false;
	// 是否发送录音
	private boolean mSendRecord = true;
	private Handler mHandler;
	private int mSampleRate;

	static {
		System.loadLibrary("mp3lame");
	}

	public RecMicToMp3(int sampleRate) {

		if (sampleRate <= 0) {
			throw new InvalidParameterException("Invalid sample rate specified.");
		}
		this.mSampleRate = sampleRate;
	}

	/**
	 * With the flag check inside the synchronized method, a second start during a recording
	 * returns without opening another recorder.
	 */
	public synchronized void start(final String filePath) {
		if (this.mIsRecording) {
			return;
		}
		this.mIsRecording = true;
		// Reset so a stop(false) from an earlier recording does not suppress this one's send.
		this.mSendRecord = true;
		
		ExecutorsUtils.executeSingleThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Set by start(). stop() clears it to end the loop below.
					android.os.Process
							.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
					final int minBuffer = AudioRecord.getMinBufferSize(
							mSampleRate,
							AudioFormat.CHANNEL_IN_MONO,
							AudioFormat.ENCODING_PCM_16BIT);
					if (minBuffer < 0) {
						if (mHandler != null) {
							mHandler.sendEmptyMessage(MSG_ERROR_GET_MIN_BUFFERSIZE);
						}
						mIsRecording = false;
						return;
					}
					AudioRecord audioRecord = new AudioRecord(
							MediaRecorder.AudioSource.MIC, mSampleRate,
							AudioFormat.CHANNEL_IN_MONO,
							AudioFormat.ENCODING_PCM_16BIT, 2 * minBuffer);
					// 输入（PCM）和输出（MP3）缓冲区
					short[] inputBuffer = new short[mSampleRate * 2 * 1 * 5];
					// For 8000 Hz the input holds 80000 shorts and this is 7200 + 80000 * 2 * 1.25
					// = 207200 bytes.
					byte[] outputBuf = new byte[(int) (7200 + inputBuffer.length * 2 * 1.25)];
					
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(new File(filePath));
					} catch (FileNotFoundException e) {
						CrashUtil.saveCrashInfoToFile(e);
						if (mHandler != null) {
							mHandler.sendEmptyMessage(MSG_ERROR_CREATE_FILE);
						}
						audioRecord.release();
						mIsRecording = false;
						return;
					}
					SimpleLame.init(mSampleRate, 1, mSampleRate, 32);
					try {
						try {
							audioRecord.startRecording();
						} catch (IllegalStateException e) {
							CrashUtil.saveCrashInfoToFile(e);
							if (mHandler != null) {
								mHandler.sendEmptyMessage(MSG_ERROR_REC_START);
							}
							closeQuietly(fos);
							audioRecord.release();
							// Returning here still runs the outer finally, closing the encoder and
							// clearing mIsRecording, but no MSG_REC_STOPPED is sent.
							return;
						}
						try {
							if (mHandler != null) {
								mHandler.sendEmptyMessage(MSG_REC_STARTED);
							}
							
							long beginTime = System.currentTimeMillis();
							long totalTime = 0;
							while (mIsRecording) {
								totalTime = System.currentTimeMillis() - beginTime;
								// Recording stops at MAX_SECONDS; the last time update is posted
								// only when the clock reads exactly 60000 ms.
								if (totalTime >= MAX_SECONDS * 1000) {
									if (totalTime == MAX_SECONDS * 1000 && mHandler != null) {
										// 更新时间
										mHandler.obtainMessage(MSG_REC_TIME_UPDATE, totalTime).sendToTarget();
									}
									break;
								}
								// 最后10秒开始更新时间
								if(totalTime >= (MAX_SECONDS - 10) * 1000 && mHandler != null){
									// From 50000 ms on, every pass posts the elapsed milliseconds.
									Log.d("chat", "update time");
									// 更新时间
									mHandler.obtainMessage(MSG_REC_TIME_UPDATE, totalTime).sendToTarget();
								}

								int readSize = audioRecord.read(
										inputBuffer, 0, minBuffer);
								// A negative count ends the recording; zero skips encoding for
								// this pass.
								if (readSize < 0) {
									if (mHandler != null) {
										mHandler.sendEmptyMessage(MSG_ERROR_AUDIO_RECORD);
									}
									break;
								} else if (readSize == 0) {
									;
								} else {
									// 实时的音量
									// 这里图方便取平均值。
									double amplitude = 0;
									for(int i = 0; i < readSize; i++) {
										amplitude += inputBuffer[i] * inputBuffer[i];
									}
									// Mean square of the samples; e.g. samples of ±5000 give
									// 25000000, root 5000, level 5, and full scale 32767 gives
									// level 32.
									amplitude /= readSize;
									Log.d("voice", "amplitude : " + amplitude);
									// sqrt 开根号
									int volumeSize = ((int) Math.sqrt(amplitude)) / 1000;
									Log.d("voice", "progress : " + volumeSize);
									if(mHandler != null){
										mHandler.obtainMessage(MSG_REC_VOLUME_UPDATE, volumeSize).sendToTarget();
									}
									// A positive result is the number of bytes to write from
									// outputBuf, zero means nothing to write, negative ends the
									// loop.
									int encResult = SimpleLame.encode(
											inputBuffer, inputBuffer, readSize,
											outputBuf);
									if (encResult < 0) {
										if (mHandler != null) {
											mHandler.sendEmptyMessage(MSG_ERROR_AUDIO_ENCODE);
										}
										break;
									} else if (encResult == 0) {
										;
									} else {
										try {
											fos.write(outputBuf, 0, encResult);
										} catch (IOException e) {
											CrashUtil.saveCrashInfoToFile(e);
											if (mHandler != null) {
												mHandler.sendEmptyMessage(MSG_ERROR_WRITE_FILE);
											}
											break;
										}
									}
								}
								
							}
							
							// Flush runs even after a loop error, so the file gets whatever was
							// already encoded.
							int flushResult = SimpleLame.flush(outputBuf);
							if (flushResult < 0) {
								if (mHandler != null) {
									mHandler.sendEmptyMessage(MSG_ERROR_AUDIO_ENCODE);
								}
							}
							if (flushResult > 0) {
								try {
									fos.write(outputBuf, 0, flushResult);
								} catch (IOException e) {
									CrashUtil.saveCrashInfoToFile(e);
									if (mHandler != null) {
										mHandler.sendEmptyMessage(MSG_ERROR_WRITE_FILE);
									}
								}
							}
							try {
								fos.close();
							} catch (IOException e) {
								CrashUtil.saveCrashInfoToFile(e);
								if (mHandler != null) {
									mHandler.sendEmptyMessage(MSG_ERROR_CLOSE_FILE);
								}
							}
							
							// 发送录音
							if(mSendRecord && mHandler != null) {
								// 不超过1秒的不发送
								if(totalTime > 1000) {
									// Duration is whole seconds by integer division, e.g. 2500 ms
									// gives 2.
									MAudio audio = new MAudio();
									audio.url = filePath;
									audio.duration = (int) totalTime / 1000;
									mHandler.obtainMessage(MSG_REC_SEND, audio).sendToTarget();
								} else {
									mHandler.sendEmptyMessage(MSG_REC_TOO_SHORT);
								}
							}
							
						} catch (RuntimeException e) {
							// A runtime failure skips the flush and send steps and closes the file
							// without a Handler message.
							CrashUtil.saveCrashInfoToFile(e);
							closeQuietly(fos);
						} finally {
							audioRecord.stop();
							audioRecord.release();
						}
					} finally {
						SimpleLame.close();
						// Cleared here as well so a loop ended by the time limit or an error lets
						// start run again.
						mIsRecording = false;
					}
					if (mHandler != null) {
						mHandler.sendEmptyMessage(MSG_REC_STOPPED);
					}
				} catch (Exception e) {
					CrashUtil.saveCrashInfoToFile(e);
					mIsRecording = false;
				}
			}
		});
	}

	/**
	 * Only asks the loop to end; flushing, closing and the send or too-short message follow on the
	 * recording task.
	 */
	public void stop(boolean sendRecord) {
		this.mIsRecording = false;
		this.mSendRecord = sendRecord;
	}

	public boolean isRecording() {
		return mIsRecording;
	}

	/**
	 * With a null Handler every message is skipped; set it before start to receive
	 * MSG_REC_STARTED.
	 */
	public void setHandle(Handler handle) {
		this.mHandler = handle;
	}

	private static void closeQuietly(FileOutputStream fos) {
		try {
			fos.close();
		} catch (IOException e) {
			CrashUtil.saveCrashInfoToFile(e);
		}
	}

}

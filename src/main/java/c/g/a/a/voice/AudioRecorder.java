package c.g.a.a.voice;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.cytavo.lib.network.CrashHandler;
import com.cytavo.official.cache.im.model.MAudio;

import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidParameterException;

/**
 * Records the microphone into a file with MediaRecorder and reports to the Handler given by
 * setHandler: 9 the volume (Integer), 12 the elapsed time in the last ten seconds (Long, ms),
 * and on stop(true) 10 the finished MAudio, or 11 when the take is too short.
 */
public class AudioRecorder {

    // 最长录音时间
    public static final int MAX_SECONDS = 60;
    // 音量变化
    public static final int MSG_REC_VOLUME_UPDATE = 9;
    // 发送语音消息
    public static final int MSG_REC_SEND = 10;
    // 过短语音消息
    public static final int MSG_REC_TOO_SHORT = 11;
    // 最后10秒的时间
    public static final int MSG_REC_TIME_UPDATE = 12;

    private static final long TICK_MS = 100;

    private final int sampleRate;
    // 压缩时用AMR窄带，否则用AAC
    private boolean compression = true;
    private Handler handler;
    private final Handler timer = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private FileOutputStream output;
    private String filePath;
    private long beginTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    public AudioRecorder(int sampleRate) {
        if (sampleRate <= 0) {
            throw new InvalidParameterException("Invalid sample rate specified.");
        }
        this.sampleRate = sampleRate;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setCompression(boolean compression) {
        this.compression = compression;
    }

    /**
     * Starts a take into filePath; does nothing while a take is running or when the recorder
     * can't be started.
     */
    public synchronized void start(String filePath) {
        if (recorder != null) {
            return;
        }
        MediaRecorder r = new MediaRecorder();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(filePath);
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            if (compression) {
                r.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                r.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            } else {
                r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            r.setAudioChannels(1);
            r.setAudioSamplingRate(sampleRate);
            r.setOutputFile(out.getFD());
            r.prepare();
            r.start();
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            r.release();
            close(out);
            return;
        }
        recorder = r;
        output = out;
        this.filePath = filePath;
        beginTime = SystemClock.uptimeMillis();
        timer.postDelayed(tick, TICK_MS);
    }

    /**
     * The reward-invite screen starts its take by giving the file.
     */
    public void setOutputPath(String filePath) {
        start(filePath);
    }

    /**
     * Ends the take. With sendRecord the Handler gets the MAudio (10), or 11 when the take is
     * 1 s or shorter; without it the take is dropped silently.
     */
    public synchronized void stop(boolean sendRecord) {
        if (recorder == null) {
            return;
        }
        timer.removeCallbacks(tick);
        long totalTime = SystemClock.uptimeMillis() - beginTime;
        boolean recorded = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop throws when no audio was taken at all.
            recorded = false;
        }
        recorder.release();
        recorder = null;
        close(output);
        output = null;
        if (sendRecord && handler != null) {
            if (recorded && totalTime > 1000) {
                MAudio audio = new MAudio();
                audio.url = filePath;
                audio.duration = (int) (totalTime / 1000);
                handler.obtainMessage(MSG_REC_SEND, audio).sendToTarget();
            } else {
                handler.sendEmptyMessage(MSG_REC_TOO_SHORT);
            }
        }
    }

    public void stopRecording(boolean sendRecord) {
        stop(sendRecord);
    }

    public boolean isRecording() {
        return recorder != null;
    }

    private static void close(FileOutputStream out) {
        if (out == null) {
            return;
        }
        try {
            out.close();
        } catch (IOException e) {
            CrashHandler.saveCrashLog(e);
        }
    }

    private synchronized void onTick() {
        if (recorder == null) {
            return;
        }
        long totalTime = SystemClock.uptimeMillis() - beginTime;
        if (handler != null) {
            // getMaxAmplitude is 0..32767; the ripple takes 0..32.
            handler.obtainMessage(MSG_REC_VOLUME_UPDATE, recorder.getMaxAmplitude() / 1000).sendToTarget();
            // 最后10秒开始更新时间
            if (totalTime >= (MAX_SECONDS - 10) * 1000) {
                handler.obtainMessage(MSG_REC_TIME_UPDATE, totalTime).sendToTarget();
            }
        }
        if (totalTime >= MAX_SECONDS * 1000) {
            stop(true);
            return;
        }
        timer.postDelayed(tick, TICK_MS);
    }
}

/*
 * Plays one voice-message MP3 at a time through a single shared MediaPlayer, and switches the
 * tapped ImageView between an animated drawable and a still frame to match. handleRecordPlay is
 * the entry point: it compares the tapped view with mCurPlaying and uses mIsPlaying to either
 * toggle that message or stop the old one and start the new one through playRecord. stopPlayAnim
 * puts the still frame back and abandons audio focus on stop, on completion and on a load error.
 * destory releases the player and clears the singleton, so later use must start again from
 * getInstance.
 */
package com.velrono.garage.android.mp3recvoice;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.ImageView;

import com.cytavo.business.R;
import com.cytavo.official.exception.CrashUtil;

import java.io.IOException;

/*
 * 播放语音消息的MP3文件，并在对应的ImageView上显示播放动画
 *
 * Mp3Player mp3play = Mp3Player.getInstance(context);
 * mp3play.handleRecordPlay(path, imageView, isLeft);
 * mp3play.stopRecord();
 *
 */
public class Mp3Player {

    /**
     * Shared instance; destory sets it back to null so the next getInstance call builds a fresh
     * player.
     */
    private static volatile Mp3Player instance = null;
    private MediaPlayer mMediaPlayer;

    /**
     * True from the moment a play is requested until stop, completion or a load error;
     * handleRecordPlay reads it to choose between toggling and switching.
     */
    private boolean mIsPlaying = false;
    private Context mContext;

    // 当前语音消息的View
    private ImageView mCurPlaying;
    // 记录当前正在播放的音频消息是不是左。
    private boolean mCurIsLeft = false;

    /**
     * The context is kept for the player's lifetime and is read only in muteAudioFocus to reach
     * the AudioManager.
     */
    private Mp3Player(Context context) {
        mMediaPlayer = new MediaPlayer();
        mContext = context;
    }

    /**
     * @return controller
     */
    public static Mp3Player getInstance(Context context) {
        // Only the first context passed in is kept; while an instance exists, later calls return
        // it whatever context they pass.
        if (instance == null) {
            synchronized (Mp3Player.class) {
                instance = new Mp3Player(context);
            }
        }
        return instance;
    }

    public void handleRecordPlay(final String filePath,
                                 final ImageView playImage, boolean isleft) {
        if (mCurPlaying == playImage) {// 若当前点击的音频消息的View和之前保存的View是一个
            if (!mIsPlaying) {
                mIsPlaying = true;
                if (isleft) {
                    mCurIsLeft = true;
                } else {
                    mCurIsLeft = false;
                }
                playRecord(filePath, playImage, isleft);
            } else {
                mIsPlaying = false;
                // 通过播放状态来控制动画是否停止播放和播放录音是否停止
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                // The same view still belongs to this message, so the caller's isleft picks the
                // matching still frame.
                stopPlayAnim(mCurPlaying, isleft);
            }
        } else {// 点击的是另外一条音频消息
            // 停止当前播放的，播放自己的
            if (mIsPlaying) {
                // The old view is reset with the side saved when it started, because isleft now
                // describes the new message.
                mMediaPlayer.stop();
                stopPlayAnim(mCurPlaying, mCurIsLeft);
            } else {
                mIsPlaying = true;
            }
            if (isleft) {
                mCurIsLeft = true;
            } else {
                mCurIsLeft = false;
            }
            // Saving the new view lets a second tap on it be recognised as a toggle.
            mCurPlaying = playImage;
            playRecord(filePath, playImage, isleft);
        }
    }

    /**
     * 停止播放动画并释放音频焦点
     * @param isLeft
     */
    private void stopPlayAnim(ImageView playImage, boolean isLeft) {
        muteAudioFocus(false);
        if (isLeft) {
            playImage.setImageResource(R.drawable.chat_voice_reading_l_3);
        } else {
            playImage.setImageResource(R.drawable.chat_voice_reading_r_3);
        }
    }

    /**
     * 开始播放语音消息
     */
    private void playRecord(final String filePath, final ImageView playImage,
                            final boolean isLeft) {
        if (isLeft) {
            playImage.setImageResource(R.drawable.record_play_l);
        } else {
            playImage.setImageResource(R.drawable.record_play_r);
        }
        // The cast needs record_play_l and record_play_r to be animation drawables; any other
        // drawable throws ClassCastException here.
        final AnimationDrawable anim = (AnimationDrawable) playImage
                .getDrawable();
        playImage.post(new Runnable() {

            @Override
            public void run() {
                // 播放动画
                anim.start();
            }
        });
        // reset puts the reused player back in its idle state, which setDataSource requires after
        // an earlier stop or completion.
        mMediaPlayer.reset();
        try {
            mMediaPlayer.setDataSource(filePath);
            // The listener captures this call's view and side, so completion resets exactly the
            // view that started this playback.
            mMediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mIsPlaying = false;
                            stopPlayAnim(playImage, isLeft);
                        }
                    });
            // 让主部播放音频让其他部分静音
            muteAudioFocus(true);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            mIsPlaying = true;
        } catch (IOException e) {
            mIsPlaying = false;
            stopPlayAnim(playImage, isLeft);
            CrashUtil.saveCrashInfoToFile(e);
        }
    }

    public void stopRecord() {
        if (mIsPlaying) {
            mMediaPlayer.stop();
            stopPlayAnim(mCurPlaying, mCurIsLeft);
            mIsPlaying = false;
        }
    }

    /**
     * After this call, work only with a new instance from getInstance.
     */
    public void destory() {
        stopRecord();
        synchronized (Mp3Player.class) {
            if (instance != null) {
                if (instance.mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
            }
            instance = null;
        }
    }

    /**
     * Requests transient music-stream focus when bMute is true and abandons it otherwise; returns
     * true only when the AudioManager answers AUDIOFOCUS_REQUEST_GRANTED, and false when there is
     * no context.
     */
    public boolean muteAudioFocus(boolean bMute) {
        boolean granted = false;
        if (mContext == null) {
            Log.d("ANDROID_LAB", "context is null.");
        }
        else {
            AudioManager am = (AudioManager) mContext
                    .getSystemService(Context.AUDIO_SERVICE);
            if (bMute) {
                int result = am.requestAudioFocus(null,
                        // Request audio focus for playback
                        AudioManager.STREAM_MUSIC,
                        // Request transient focus
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    granted = true;
                } else {
                    granted = false;
                }
            } else {
                int result = am.abandonAudioFocus(null);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    granted = true;
                } else {
                    granted = false;
                }
            }
            Log.d("ANDROID_LAB", "pauseMusic bMute=" + bMute
                    + " result=" + granted);
        }
        return granted;
    }
}

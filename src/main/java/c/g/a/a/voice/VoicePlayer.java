/*
 * Plays one voice clip at a time from a URL through a single shared MediaPlayer, animating a
 * speaker icon in the ImageView that started it. togglePlayback compares the tapped view with
 * currentView: the same view flips between start and stop, while a different view stops the old
 * clip, restores its idle icon and starts the new one. startPlayback shows the animated drawable,
 * requests transient audio focus and prepares asynchronously. Completion, stop and a data-source
 * error all end in setIdleIcon, which abandons focus and shows the static icon. After release the
 * singleton is cleared, so the next getInstance builds a fresh player.
 */
package c.g.a.a.voice;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.ImageView;

import com.cytavo.business.R;
import com.cytavo.lib.network.CrashHandler;

import java.io.IOException;

public class VoicePlayer {

    private static volatile VoicePlayer instance;

    /**
     * Compared by reference in togglePlayback to tell a repeat tap on the same message from a tap
     * on another one.
     */
    private ImageView currentView;//当前动画所在的ImageView

    private boolean playing = false;//音乐正在播放

    /**
     * Remembers the side of currentView so its idle icon can be restored when another view takes
     * over.
     */
    private boolean leftIcon = false; // 图标显示在左边

    private MediaPlayer mediaPlayer;

    private Context context;

    /**
     * The context is kept only for the audio focus calls in pauseMusic.
     */
    private VoicePlayer(Context c) {
        mediaPlayer = new MediaPlayer();
        this.context = c;
    }

    public static VoicePlayer getInstance(Context c) {
        if (instance == null) {
            synchronized (VoicePlayer.class) {
                instance = new VoicePlayer(c);
            }
        }
        return instance;
    }

    /**
     * Example: tap A starts A; tap A again stops it and shows A's idle icon; tap B while A plays
     * stops A, restores A's icon with the stored side, then starts B.
     */
    public void togglePlayback(String voiceUrl, ImageView iv, boolean leftIcon) {
        if (currentView == iv) {
            // 如果播放的和当前view在一起
            if (!playing) {
                playing = true;
                // 播放
                if (leftIcon) {
                    this.leftIcon = true;
                } else {
                    this.leftIcon = false;
                }
                startPlayback(voiceUrl, iv, leftIcon);
            } else {
                playing = false;
                if (mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                }
                setIdleIcon(currentView, leftIcon);
            }
        } else {
            // 播放的和当前view不一样
            if (playing) {
                // stop之前的
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                setIdleIcon(currentView, this.leftIcon);
            } else {
                playing = true;
            }

            if (leftIcon) {
                this.leftIcon = true;
            } else {
                this.leftIcon = false;
            }
            currentView = iv;
            // start新的
            startPlayback(voiceUrl, iv, leftIcon);
        }
    }

    public void stop() {
        if (playing) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            setIdleIcon(currentView, leftIcon);
            playing = false;
        }
    }

    /**
     * 播放声音
     */
    private void startPlayback(String voiceUrl, final ImageView icon, final boolean leftIcon) {
        if (leftIcon) {
            icon.setImageResource(R.drawable.record_play_l);
        } else {
            icon.setImageResource(R.drawable.record_play_r);
        }
        final AnimationDrawable animation = (AnimationDrawable) icon.getDrawable();
        // Posting defers the animation start to the view's message queue, after the new drawable
        // is set.
        icon.post(new Runnable() {
            @Override
            public void run() {
                animation.start();
            }
        });
        // reset returns the player to its idle state so setDataSource is accepted after an earlier
        // clip or stop.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(voiceUrl);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    playing = false;
                    setIdleIcon(icon, leftIcon);
                }
            });
            // Transient focus asks other audio to pause while the clip plays; setIdleIcon gives it
            // back.
            pauseMusic(true);
            // prepareAsync returns at once; playback starts when the source is ready, unless stopped meanwhile.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (playing) {
                        mp.start();
                    }
                }
            });
            mediaPlayer.prepareAsync();
            // Set before preparation finishes so onPrepared starts playback unless stop or a
            // toggle clears the flag first.
            playing = true;
        } catch (IOException e) {
            // A bad source restores the idle icon and releases audio focus through setIdleIcon.
            playing = false;
            setIdleIcon(icon, leftIcon);
            CrashHandler.saveCrashLog(e);
        }
    }

    /**
     * 设置voice平时状态icon
     *
     * @param icon     显示icon的ImageView
     * @param leftIcon 图标是否显示在左边
     */
    private void setIdleIcon(ImageView icon, boolean leftIcon) {
        // Every route back to the idle state passes here, so focus is always abandoned together
        // with the icon change.
        pauseMusic(false);
        if (leftIcon) {
            icon.setImageResource(R.drawable.chat_voice_reading_l_3);
        } else {
            icon.setImageResource(R.drawable.chat_voice_reading_r_3);
        }
    }

    public void release() {
        // Stopping first resets the icon and gives up focus before the player is freed.
        stop();
        synchronized (VoicePlayer.class) {
            if (instance != null) {
                if (instance.mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
            instance = null;
        }
    }

    // 获取或释放音频焦点
    public boolean pauseMusic(final boolean bMute) {
        boolean granted = false;

        if (context == null) {
            Log.d("ANDROID_LAB", "context is null.");
            return granted;
        }

        int result = 0;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (bMute) {
            result = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            result = audioManager.abandonAudioFocus(null);
        }

        granted = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;

        Log.d("ANDROID_LAB", "pauseMusic bMute=" + bMute + " result=" + granted);
        return granted;
    }
}

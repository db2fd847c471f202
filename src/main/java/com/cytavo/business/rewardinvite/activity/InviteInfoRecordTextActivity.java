/*
 * Records a voice clip, plays it back and uploads it as part of an invitation being built. After a
 * successful upload it moves the user on to package selection. The ring view's default_status
 * holds the current STATUS_ value, and onClick moves between those states. Two Runnables on the
 * shared handler add 0.1 to the ring every 100 ms, so one unit is about one second. A successful
 * upload writes the URL and duration into inviteInfo, renames the local file after the URL's last
 * segment, and posts MSG_NAVIGATE_NEXT a second later. The three EventBus handlers close the
 * screen when their events arrive.
 */
package com.cytavo.business.rewardinvite.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.business.rewardinvite.bean.event.ChangInviteEvent;
import com.cytavo.business.rewardinvite.bean.event.FinshwrEvent;
import com.cytavo.business.rewardinvite.bean.event.InviteSuccessFinishEvent;
import com.cytavo.business.rewardinvite.bean.request.InviteSaveConditionRequestBean;
import com.cytavo.business.rewardinvite.bean.response.InviteConditionResponseBean;
import com.cytavo.business.widget.AudioDialog;
import com.cytavo.lib.network.RequestManager;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.cache.im.http.response.FileUploadResponseBean;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.util.AssetUtils;
import com.cytavo.official.widget.CustomDialog;
import com.cytavo.official.widget.ToastFactory;
import com.cytavo.official.widget.circleprogress.RecordingProgress;
import c.g.a.a.voice.AudioRecorder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteInfoRecordTextActivity extends BaseCustomTitleActivity implements View.OnClickListener {
    /**
     * Sent one second after a successful upload; handleMessage then closes both dialogs and starts
     * SelectPackageActivity.
     */
    private static final int MSG_NAVIGATE_NEXT = 1000;

    private static final int MSG_UPLOAD_DONE = 1001;

    /**
     * Static, so the path is shared by every instance of this screen. It is set from a restored
     * fileName, by startRecording, or to the renamed file after an upload.
     */
    private static String recordFilePath = "";


    /**
     * Ring view that carries the state machine: default_status is one of the STATUS_ values,
     * progress is the recorded length in seconds (0 to 120) and ring_progress is the playback
     * position.
     */
    private RecordingProgress recordingProgress;

    /**
     * Hidden once playback starts from any of the playing states.
     */
    private TextView maxLengthText;

    private TextView tipsText;

    private TextView answerText;

    private Button submitButton;

    private TextView timeLengthText;

    private TextView resetText;

    /**
     * Shown when the user confirms the upload, and dismissed by onFinish, onFailed, onNoNet or the
     * navigation message, whichever runs first.
     */
    private AudioDialog uploadDialog;

    /**
     * Shown on upload success; the navigation message dismisses it before opening the next screen.
     */
    private AudioDialog completeDialog;

    /**
     * Set only when an upload response carries a url; otherwise it keeps the value from an earlier
     * upload on this screen.
     */
    private String uploadedUrl;

    /**
     * A new player is made for each play from RECORDED and released in onDestroy; PAUSED and
     * PLAYED_DONE reuse the existing one.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Ring states. A touch moves RESET to TOUCHED, and a click then starts RECORDING. RECORDING
     * ends in RECORDED by click, at 120 s, or in onPause. RECORDED plays into PLAYING. PLAYING and
     * PAUSED toggle, PLAYING becomes PLAYED_DONE when the ring passes the length, and PLAYED_DONE
     * replays into PLAYING.
     */
    public static final int STATUS_RESET = -1;

    public static final int STATUS_RECORDING = 0;

    public static final int STATUS_RECORDED = 1;

    public static final int STATUS_PLAYING = 2;

    public static final int STATUS_TOUCHED = 3;

    public static final int STATUS_PLAYED_DONE = 4;

    public static final int STATUS_PAUSED = 5;

    /**
     * True only while this screen has paused the player; it guards pause and start so each acts
     * once per toggle.
     */
    private boolean isPaused = false;

    /**
     * Forwarded as the "from" extra when opening the text-answer screen.
     */
    private String fromSource;

    /**
     * Set once the user re-records; from then on submit always goes through the confirm-and-upload
     * dialog, even if inviteInfo already holds a fileName.
     */
    private boolean isReset = false;

    /**
     * Replaced on every startRecording call and nulled in onDestroy.
     */
    private AudioRecorder audioRecorder;

    /**
     * Bean received through the "inviteinfo" extra and passed on to the next screens. Role 1 uses
     * the work* voice fields and role 2 uses the student* ones.
     */
    private InviteSaveConditionRequestBean inviteInfo;

    private InviteConditionResponseBean conditionResponse;

    /**
     * Created without an explicit Looper during construction, so it runs on the main thread. The
     * timers and the navigation message all go through it, which lets onDestroy cancel everything
     * with one call.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_NAVIGATE_NEXT) {
                if (uploadDialog.isShowing()) {
                    uploadDialog.dismiss();
                }
                if (completeDialog.isShowing()) {
                    completeDialog.dismiss();
                }
                // By now inviteInfo carries the uploaded URL, the duration and the renamed
                // fileName.
                Intent intent = new Intent(mContext, SelectPackageActivity.class);
                intent.putExtra("inviteinfo", inviteInfo);
                startActivity(intent);
            }
        }
    };

    /**
     * Recording timer that adds 0.1 to progress every 100 ms. After about 1200 ticks the total
     * reaches 120; float addition may land slightly past that, hence the >= check and the clamp to
     * exactly 120. At that point recording stops and the UI switches to RECORDED as if the user
     * had clicked.
     */
    private Runnable recordTimerTask = new Runnable() {

        @Override
        public void run() {
            recordingProgress.setProgress(recordingProgress.getProgress() + 0.1f);
            if (recordingProgress.getProgress() >= 120) {
                if (audioRecorder != null && audioRecorder.isRecording()) {
                    audioRecorder.stopRecording(true);
                }
                recordingProgress.setDefault_status(STATUS_RECORDED);
                recordingProgress.setProgress(120);
                timeLengthText.setText((int) recordingProgress.getProgress() + "s");
                timeLengthText.setVisibility(View.VISIBLE);
                resetText.setVisibility(View.VISIBLE);
                tipsText.setText("点击播放听听看!");
                submitButton.requestFocus();
                submitButton.setEnabled(true);
                submitButton.setClickable(true);
                submitButton.setBackgroundResource(R.drawable.select_school_textview_bg);
                // Ends the loop, since this run does not repost itself.
                handler.removeCallbacks(recordTimerTask);
            } else {
                // Reposts itself, so progress keeps growing until the ring is clicked, onPause
                // runs or the 120 s cap is reached.
                handler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Playback timer that adds 0.1 to ring_progress every 100 ms, clamped at 120. It stops once
     * the ring rises above the recorded length. For a 15.3 s clip it stops after about 154 ticks,
     * with the text showing the whole seconds reached.
     */
    private Runnable playbackTimerTask = new Runnable() {

        @Override
        public void run() {
            float ring_progress = recordingProgress.getRing_progress();
            if (ring_progress < 120) {
                recordingProgress.setRing_progress(ring_progress + 0.1f);
            } else {
                recordingProgress.setRing_progress(120);
            }

            timeLengthText.setText((int) recordingProgress.getRing_progress() + "s");
            // Strictly greater, so the last tick shows the full length before the state switches
            // to PLAYED_DONE.
            if (recordingProgress.getRing_progress() > recordingProgress.getProgress()) {
                handler.removeCallbacks(this);
                recordingProgress.setDefault_status(STATUS_PLAYED_DONE);
                tipsText.setText("播放完毕!");
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviteinfo_recordtext, "邀约信息");
        EventTracker.trackEvent(mContext, mContext.getResources().getString(R.string.UserInvitationVoice));
        // Points AssetUtils at this user's sound folder on external storage, the same folder
        // startRecording and the upload rename write into.
        AssetUtils.setBasePath(getSoundDirectory());
        // inviteInfo is dereferenced below without a null check, so callers must always pass this
        // extra.
        inviteInfo = (InviteSaveConditionRequestBean) getIntent().getSerializableExtra(
                        "inviteinfo");
        String from = getIntent().getStringExtra("from");
        // The skip button appears only when opened from PubPositionActivity; tapping it posts
        // FinshwrEvent.
        if (null != from && from.equals("PubPositionActivity")) {
            titleRightText.setVisibility(View.VISIBLE);
            titleRightText.setText("跳过");
        } else {
            titleRightText.setVisibility(View.GONE);
        }
        setupTitleRightClick();
        uploadDialog = new AudioDialog(this, false);
        completeDialog = new AudioDialog(this, true);
        recordingProgress = (RecordingProgress) findViewById(R.id.recodringProgress);
        // Any touch on a fresh ring moves RESET to TOUCHED. Returning false lets the same tap
        // still reach onClick, which then starts recording in one gesture.
        recordingProgress.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (recordingProgress.getDefault_status() == STATUS_RESET) {
                    recordingProgress.setDefault_status(STATUS_TOUCHED);
                    recordingProgress.invalidate();
                }
                return false;
            }
        });
        recordingProgress.setOnClickListener(this);

        answerText = (TextView) findViewById(R.id.txt_answer);
        answerText.setOnClickListener(this);

        maxLengthText = (TextView) findViewById(R.id.max_length_text);

        submitButton = (Button) findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.submit_btn);
        // Submit stays inactive until a recording of at least 10 s exists or is restored below.
        submitButton.setEnabled(false);
        submitButton.setClickable(false);

        tipsText = (TextView) findViewById(R.id.text_tips);

        timeLengthText = (TextView) findViewById(R.id.time_length);
        resetText = (TextView) findViewById(R.id.reset_txt);
        resetText.setOnClickListener(this);
        // Restores an earlier recording when inviteInfo names a file and the duration for its role
        // is at least 10 s. The ring shows that length in RECORDED state and submit is enabled. In
        // every other case the ring stays in its starting state.
        if (!TextUtils.isEmpty(inviteInfo.fileName)) {

            if (inviteInfo.role == 1 && inviteInfo.workVoiceTime >= 10) {
                recordingProgress.setProgress(inviteInfo.workVoiceTime);
                recordFilePath = inviteInfo.fileName;
                handler.removeCallbacks(recordTimerTask);
                recordingProgress.setDefault_status(STATUS_RECORDED);
                recordingProgress.invalidate();
                timeLengthText.setText((int) recordingProgress.getProgress() + "s");
                timeLengthText.setVisibility(View.VISIBLE);
                resetText.setVisibility(View.VISIBLE);
                tipsText.setText("点击播放听听看!");
                submitButton.requestFocus();
                submitButton.setClickable(true);
                submitButton.setEnabled(true);
                submitButton.setBackgroundResource(R.drawable.select_school_textview_bg);
            } else if (inviteInfo.role == 2 && inviteInfo.studentVoiceTime >= 10) {
                recordingProgress.setProgress(inviteInfo.studentVoiceTime);
                recordFilePath = inviteInfo.fileName;
                handler.removeCallbacks(recordTimerTask);
                recordingProgress.setDefault_status(STATUS_RECORDED);
                recordingProgress.invalidate();
                timeLengthText.setText((int) recordingProgress.getProgress() + "s");
                timeLengthText.setVisibility(View.VISIBLE);
                resetText.setVisibility(View.VISIBLE);
                tipsText.setText("点击播放听听看!");
                submitButton.requestFocus();
                submitButton.setClickable(true);
                submitButton.setEnabled(true);
                submitButton.setBackgroundResource(R.drawable.select_school_textview_bg);
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.txt_answer:
                intent = new Intent(mContext, InviteInfoTextActivity.class);
                intent.putExtra("from", fromSource);
                intent.putExtra("inviteinfo", inviteInfo);
                startActivity(intent);
                break;
            case R.id.submit_btn:
                // Pauses any playback first, so the dialog or the next screen does not start while
                // audio plays.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    if (!isPaused && recordingProgress.getDefault_status() == STATUS_PLAYING) {
                        mediaPlayer.pause();
                        isPaused = true;
                        tipsText.setText("点击继续播放");
                        handler.removeCallbacks(playbackTimerTask);
                        recordingProgress.setDefault_status(STATUS_PAUSED);
                        recordingProgress.invalidate();
                    }
                }
                // With no earlier file, or after re-recording, the new clip must be uploaded. If
                // the role already holds a voice of at least 10 s, upload is skipped and the user
                // goes straight to package selection. Otherwise confirmation is asked again; for
                // example, role 2 with studentVoiceTime 8 reaches the last branch.
                if (TextUtils.isEmpty(inviteInfo.fileName) || isReset) {
                    showSubmitConfirmDialog();
                } else if (inviteInfo.role == 1 && inviteInfo.workVoiceTime >= 10) {
                    intent = new Intent(mContext, SelectPackageActivity.class);
                    intent.putExtra("inviteinfo", inviteInfo);
                    startActivity(intent);
                } else if (inviteInfo.role == 2 && inviteInfo.studentVoiceTime >= 10) {
                    intent = new Intent(mContext, SelectPackageActivity.class);
                    intent.putExtra("inviteinfo", inviteInfo);
                    startActivity(intent);
                } else {
                    showSubmitConfirmDialog();
                }
                break;
            case R.id.recodringProgress:
                switch (recordingProgress.getDefault_status()) {
                    case STATUS_RECORDING:
                        // Minimum length is 10 whole seconds. At 9.8 s the cast gives 9, so the
                        // file is deleted, the recorder stopped and the ring returned to RESET. At
                        // 10.05 s it gives 10 and the clip is kept.
                        if ((int) recordingProgress.getProgress() < 10) {
                            ToastFactory.showToast(mContext, "录音时间太短，请重新录制...");
                            handler.removeCallbacks(recordTimerTask);
                            tipsText.setText("点击话筒录音");
                            File file = new File(recordFilePath);
                            if (file.exists()) {
                                file.delete();
                            }
                            if (audioRecorder != null && audioRecorder.isRecording()) {
                                audioRecorder.stopRecording(true);
                            }
                            recordingProgress.setDefault_status(STATUS_RESET);
                            recordingProgress.invalidate();
                            return;
                        }

                        handler.removeCallbacks(recordTimerTask);
                        recordingProgress.setDefault_status(STATUS_RECORDED);
                        recordingProgress.invalidate();
                        timeLengthText.setText((int) recordingProgress.getProgress() + "s");
                        timeLengthText.setVisibility(View.VISIBLE);
                        resetText.setVisibility(View.VISIBLE);
                        tipsText.setText("点击播放听听看!");
                        submitButton.requestFocus();
                        submitButton.setClickable(true);
                        submitButton.setEnabled(true);
                        submitButton.setBackgroundResource(R.drawable.select_school_textview_bg);
                        // The recorder is stopped after the UI switches to RECORDED; the kept
                        // length is whatever progress the timer reached.
                        if (audioRecorder != null) {
                            audioRecorder.stopRecording(true);
                        }
                        break;
                    // Resets progress and starts the timer, then startRecording builds a fresh
                    // recorder and points it at a new timestamped file in the sound folder.
                    case STATUS_TOUCHED:
                        recordingProgress.setProgress(0);
                        handler.postDelayed(recordTimerTask, 100);
                        recordingProgress.setDefault_status(STATUS_RECORDING);
                        tipsText.setText("正在录音，再次点击停止");
                        startRecording();
                        break;
                    // A new MediaPlayer is created on each play from RECORDED, and the previous one
                    // is released. A setup failure stops the ring timer, returns to RECORDED and
                    // tells the user.
                    case STATUS_RECORDED:
                        recordingProgress.setDefault_status(STATUS_PLAYING);
                        recordingProgress.setRing_progress(0);
                        maxLengthText.setVisibility(View.GONE);
                        timeLengthText.setText((int) recordingProgress.getRing_progress() + "s");
                        tipsText.setText("正在播放");
                        // The timer is posted before the player is built; the catch below removes
                        // it again if setup fails.
                        handler.postDelayed(playbackTimerTask, 100);
                        isPaused = false;
                        try {
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }
                            mediaPlayer = null;
                            mediaPlayer = new MediaPlayer();
                            // Plays whatever recordFilePath names: a fresh recording, a restored
                            // fileName, or the file renamed after upload.
                            mediaPlayer.setDataSource(recordFilePath);
                            mediaPlayer.prepare();
                            mediaPlayer.start();

                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.removeCallbacks(playbackTimerTask);
                            recordingProgress.setDefault_status(STATUS_RECORDED);
                            recordingProgress.invalidate();
                            timeLengthText.setText((int) recordingProgress.getProgress() + "s");
                            tipsText.setText("点击播放听听看!");
                            ToastFactory.showToast(mContext, "播放失败");
                        }
                        break;
                    // Pausing stops the ring timer, so ring_progress keeps its position for
                    // resuming.
                    case STATUS_PLAYING:
                        maxLengthText.setVisibility(View.GONE);
                        tipsText.setText("点击继续播放");
                        handler.removeCallbacks(playbackTimerTask);
                        if (mediaPlayer != null && mediaPlayer.isPlaying() && !isPaused) {
                            mediaPlayer.pause();
                            isPaused = true;
                            recordingProgress.setDefault_status(STATUS_PAUSED);
                            recordingProgress.invalidate();
                        }
                        break;
                    // Resumes with an immediate post, not a delay, so the ring continues right
                    // where it stopped.
                    case STATUS_PAUSED:
                        maxLengthText.setVisibility(View.GONE);
                        tipsText.setText("正在播放");
                        handler.post(playbackTimerTask);
                        if (mediaPlayer != null && isPaused) {
                            mediaPlayer.start();
                            isPaused = false;
                            recordingProgress.setDefault_status(STATUS_PLAYING);
                            recordingProgress.invalidate();
                        }
                        break;
                    // Replays with the existing player from a zeroed ring; any exception from
                    // start is printed and the ring timer keeps running.
                    case STATUS_PLAYED_DONE:
                        maxLengthText.setVisibility(View.GONE);
                        tipsText.setText("播放完毕~");
                        recordingProgress.setDefault_status(STATUS_PLAYING);
                        recordingProgress.setRing_progress(0);
                        timeLengthText.setText((int) recordingProgress.getRing_progress() + "s");
                        tipsText.setText("正在播放");
                        handler.postDelayed(playbackTimerTask, 100);
                        try {
                            mediaPlayer.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;
            // Re-records at once: the current file is deleted and a new recording starts, skipping
            // the TOUCHED step. ChangInviteEvent tells subscribers that the voice changed. Submit
            // becomes unclickable until the next RECORDED state.
            case R.id.reset_txt:
                isReset = true;
                File file = new File(recordFilePath);
                if (file.exists()) {
                    file.delete();

                }
                ChangInviteEvent event = new ChangInviteEvent();
                EventBus.getDefault().post(event);
                if (recordingProgress.getDefault_status() == STATUS_PLAYING) {
                    handler.removeCallbacks(playbackTimerTask);
                }
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    // Only stopped here; the next play from RECORDED releases it and builds a new
                    // player.
                    mediaPlayer.stop();
                }
                handler.postDelayed(recordTimerTask, 100);
                recordingProgress.setDefault_status(STATUS_RECORDING);
                recordingProgress.setProgress(0);
                tipsText.setText("正在录音，再次点击停止");
                submitButton.setClickable(false);
                submitButton.setBackgroundResource(R.drawable.invite_sound_btn);
                timeLengthText.setVisibility(View.GONE);
                resetText.setVisibility(View.GONE);
                startRecording();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes both timers and any pending navigation message, so none of them
        // touches views after destruction.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        audioRecorder = null;
    }

    /**
     * Leaving the screen pauses playback into PAUSED. It also turns an active recording into
     * RECORDED; unlike a click, this path checks no 10-second minimum.
     */
    @Override
    protected void onPause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            if (!isPaused && recordingProgress.getDefault_status() == STATUS_PLAYING) {
                mediaPlayer.pause();
                isPaused = true;
                tipsText.setText("点击继续播放");
                handler.removeCallbacks(playbackTimerTask);
                recordingProgress.setDefault_status(STATUS_PAUSED);
                recordingProgress.invalidate();
                submitButton.requestFocus();
                submitButton.setClickable(true);
                submitButton.setEnabled(true);
                submitButton.setBackgroundResource(R.drawable.select_school_textview_bg);
            }
        }
        if (recordingProgress.getDefault_status() == STATUS_RECORDING) {
            handler.removeCallbacks(recordTimerTask);
            timeLengthText.setText((int) recordingProgress.getProgress() + "s");
            timeLengthText.setVisibility(View.VISIBLE);
            resetText.setVisibility(View.VISIBLE);
            tipsText.setText("点击播放听听看!");
            if (audioRecorder != null && audioRecorder.isRecording()) {
                audioRecorder.stopRecording(true);
            }
            recordingProgress.setDefault_status(STATUS_RECORDED);
            recordingProgress.invalidate();
            submitButton.requestFocus();
            submitButton.setClickable(true);
            submitButton.setEnabled(true);
            submitButton.setBackgroundResource(R.drawable.select_school_textview_bg);
        }
        // Called after the state is settled, so the ring is never left in RECORDING while the
        // timer is gone.
        super.onPause();
    }

    /**
     * Per-user sound folder on external storage; the trailing slash lets callers append a bare
     * file name.
     */
    public static String getSoundDirectoryPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/exampleapp/" + CytavoApp.getCurrentUserId() + "/sound/";
    }

    /**
     * Returns the same path as getSoundDirectoryPath; startRecording and onCreate use this one.
     */
    public static String getSoundDirectory() {
        return Environment.getExternalStorageDirectory().getPath() + "/exampleapp/" + CytavoApp.getCurrentUserId() + "/sound/";
    }

    /**
     * The skip button posts FinshwrEvent, which this class's own FinshwrEvent handler answers with
     * finish().
     */
    private void setupTitleRightClick() {
        titleRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FinshwrEvent event = new FinshwrEvent();
                EventBus.getDefault().post(event);
            }
        });
    }

    // 清空另一角色的筛选条件
    private void clearInviteFields() {
        // Role 1 clears the student-side filters and role 2 the worker-side ones. 0 and -1 are
        // written as the empty values for the numeric fields; any other role changes nothing.
        if (inviteInfo.role == 1) {
            inviteInfo.graduateYears = "";
            inviteInfo.majors = "";
            inviteInfo.schoolTypes = "";
            inviteInfo.studentSex = 0;
            inviteInfo.studentCities = "";
            inviteInfo.studentDegrees = "";
            inviteInfo.schools = "";
            inviteInfo.studentInfo = "";
        } else if (inviteInfo.role == 2) {
            inviteInfo.functions = "";

            inviteInfo.industries = "";

            inviteInfo.workerSex = 0;

            inviteInfo.experienceStart = -1;
            inviteInfo.experienceEnd = -1;

            inviteInfo.workerDegrees = "";

            inviteInfo.workerCities = "";

            inviteInfo.workerInfo = "";
        }

    }

    /**
     * Buttons are wired by their labels, not their slots: the positive slot, labelled as cancel,
     * only dismisses, and the negative slot, labelled as confirm, starts the upload.
     */
    private void showSubmitConfirmDialog() {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle("确定要提交此条语音?");
        dialog.setPositiveButtonColor(0xFF0076FF);
        dialog.setNegativeButtonColor(0xFF0076FF);
        dialog.setPositiveButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.setNegativeButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                uploadDialog.show();
                Map<String, String> params = new HashMap<String, String>();
                // Multipart request: a fixed fileName, the user token under "_t", and the current
                // recording under the "file" part.
                params.put("fileName", "sound.mp3");
                params.put("_t", CytavoApp.userToken);
                Map<String, File> files = new HashMap<String, File>();
                files.put("file", new File(recordFilePath));

                RequestOptions options = new RequestOptions();
                options.errorCode = 2;
                RequestManager.getInstance().uploadFilesAs(ApiPaths.FILE_UPLOAD, files, params,
                                FileUploadResponseBean.class, options,
                                InviteInfoRecordTextActivity.this.mContext,
                                new ResponseHandler<FileUploadResponseBean>() {

                                    @Override
                                    public void onSuccess(FileUploadResponseBean data) {
                                        if (data == null) {
                                            return;
                                        }
                                        if (data.data == null) {
                                            return;
                                        }
                                        // Duration is the ring progress truncated to whole
                                        // seconds, so 15.7 is stored as 15.
                                        if (data != null && data.data != null  && data.data.url != null) {
                                            if (inviteInfo.role == 2) {
                                                inviteInfo.studentVoiceUrl = data.data.url;
                                                inviteInfo.studentVoiceTime = (int) recordingProgress
                                                                .getProgress();
                                            } else if (inviteInfo.role == 1) {
                                                inviteInfo.workVoiceUrl = data.data.url;
                                                inviteInfo.workVoiceTime = (int) recordingProgress
                                                                .getProgress();
                                            }
                                            uploadedUrl = data.data.url;
                                        }
                                        if (data != null && data.code == 0) {
                                            clearInviteFields();
                                        }
                                        Message msg = handler.obtainMessage();
                                        if (uploadedUrl != null) {
                                            // Local file name comes from the last URL segment: a
                                            // url ending in /v/abc.mp3 gives the path of the sound
                                            // folder plus abc.mp3.
                                            String[] splitUrl = uploadedUrl.split("/");
                                            int lenght = splitUrl.length;
                                            String targetName =
                                                            splitUrl[lenght - 1];
                                            String filename = getSoundDirectoryPath()
                                                            + targetName;
                                            moveSoundFile(recordFilePath,
                                                            filename);
                                            // Both paths are updated whether or not moveSoundFile
                                            // actually renamed the file.
                                            recordFilePath = filename;
                                            inviteInfo.fileName = filename;
                                        }
                                        completeDialog.show();
                                        msg.what = MSG_NAVIGATE_NEXT;

                                        // The one-second delay keeps completeDialog visible before
                                        // the handler moves on.
                                        handler.sendMessageDelayed(msg, 1000);

                                        super.onSuccess(data);
                                    }

                                    @Override
                                    public void onFailed(String errorMsg) {
                                        if (uploadDialog != null && uploadDialog.isShowing())
                                            uploadDialog.dismiss();
                                        ToastFactory.showToast(mContext, "网络错误");

                                    }

                                    @Override
                                    public void onFinish() {
                                        if (uploadDialog != null && uploadDialog.isShowing())
                                            uploadDialog.dismiss();
                                    }

                                    @Override
                                    public void onNoNet() {
                                        if (uploadDialog != null && uploadDialog.isShowing())
                                            uploadDialog.dismiss();
                                        ToastFactory.showToast(mContext, "网络错误");
                                    }

                                });
            }
        });
        dialog.show();
    }

    /**
     * 修改文件名
     *
     * @param oldPath 旧文件的路径
     * @param newPath 新文件的路径
     */
    public void moveSoundFile(String oldPath, String newPath) {

        // Renames only when the paths differ, the source exists and nothing occupies the target.
        // In every other case it prints a message and leaves the file where it is.
        if (!oldPath.equals(newPath)) {//新的文件名和以前文件名不同时,才有必要进行重命名
            File oldfile = new File(oldPath);
            File newfile = new File(newPath);

            if (!oldfile.exists()) {
                return;//重命名文件不存在
            }
            if (newfile.exists()) {//若在该目录下已经有一个相同的文件或者目录
                System.out.println(newPath + "已经存在！");
            } else {
                oldfile.renameTo(newfile);
            }
        } else {
            System.out.println("新文件名和旧文件名相同...");
        }
    }

    /**
     * Clears the old recorder, then builds one only if external storage is available. If building
     * fails, the method returns and recordFilePath keeps its previous value. On success
     * recordFilePath becomes the sound folder plus the current time in milliseconds and ".mp3",
     * which the player and upload read later.
     */
    protected void startRecording() {
        this.audioRecorder = null;
        if (!AssetUtils.isSdCardAvailable()) {
            Toast.makeText(getApplicationContext(), "请插入sd卡", Toast.LENGTH_LONG).show();
        } else {
            if (this.audioRecorder == null) {
                try {
                    audioRecorder = new AudioRecorder(8000);
                    audioRecorder.setCompression(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastFactory.showToast(getApplicationContext(), "录音初始化错误");
                    return;
                }
            }
            if (audioRecorder != null) {
                recordFilePath = getSoundDirectory()
                                + System.currentTimeMillis() + ".mp3";
                audioRecorder.setOutputPath(recordFilePath);
            }
        }
    }

    /**
     * 收到邀约条件事件时关闭页面
     *
     * @param event 邀约条件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InviteSaveConditionRequestBean event) {
        // An InviteSaveConditionRequestBean posted on the bus closes this screen on the main
        // thread.
        finish();
    }

    /**
     * Closes this screen when the invitation flow reports success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InviteSuccessFinishEvent event) {
        finish();
    }

    /**
     * Closes this screen; the skip button above posts this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinshwrEvent event) {
        finish();
    }
}

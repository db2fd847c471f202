/*
 * Keeps the app in touch with the messaging server by polling it, and sends outgoing chat messages
 * on request. onCreate loads the stored message-id cursor, polls once and starts a watchdog timer.
 * Each poll result, good or bad, schedules the next poll on the main-thread handler, so polling is
 * a self-renewing chain that ends on destroy or while paused. New messages move the cursor forward
 * and save it, then are filtered, stored and announced on EventBus. Sends arrive as start-command
 * intents, and their outcome comes back as EventBus events that update the stored status.
 */
package com.cytavo.official.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import app.stack.ActivityLifecycleMonitor;
import app.database.UserTypeManager;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.FileCallback;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.lib.network.NetworkManager;
import com.cytavo.lib.network.NetworkManager2;
import com.cytavo.lib.network.RequestCallback;
import com.cytavo.lib.network.RequestErrorEvent;
import com.cytavo.lib.network.RequestInfo;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.RequestParamsHolder;
import com.cytavo.official.bean.IMPollingRequsetBean;
import com.cytavo.official.bean.MessageArrivedResponseBean;
import com.cytavo.official.cache.im.dao.DaoUtils;
import com.cytavo.official.cache.im.dao.MManagerDao;
import com.cytavo.official.cache.im.dao.MMessageDao;
import com.cytavo.official.cache.im.eventbus.ClearUnreadCountEvent;
import com.cytavo.official.cache.im.http.request.IMBaseSendRequest;
import com.cytavo.official.cache.im.http.response.MessageSendResponseBean;
import com.cytavo.official.cache.im.model.MAudio;
import com.cytavo.official.cache.im.model.MMessage;
import com.cytavo.official.cache.im.util.IMConstant;
import com.cytavo.official.eventbus.DownloadEvent;
import com.cytavo.official.eventbus.MessageArrivedEvent;
import com.cytavo.official.eventbus.MessageDeliveredStatusEvent;
import com.cytavo.official.ui.NewPrivateMessageChatUI;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.Logger;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.ToastFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IMService extends Service {
    /**
     * Used in place of the server-tunable interval whenever the app is not in the foreground.
     */
    private static final int BACKGROUND_POLL_INTERVAL_SECONDS = 20;

    /**
     * Bit values for a message's showApps field; only the 0x2 bit is tested, in isNotHidden.
     */
    public static class IMFlags {
        public static final int FLAG_1 = 0x1;
        public static final int FLAG_2 = 0x2;
        public static final int FLAG_4 = 0x4;
        public static final int FLAG_8 = 0x8;
        public static final int FLAG_16 = 0x10;
    }

    public NetworkManager networkClient;
    private TimerTask pollTask;
    /**
     * Cursor sent with each poll: the id of the newest message seen, persisted through the
     * latest-message-id DAO so it survives restarts; 0 means no poll has yet returned messages.
     */
    public int lastMessageId;

    /**
     * Foreground poll delay in seconds, replaced by any positive pollGap the server returns.
     */
    private int pollIntervalSeconds = 5;
    private CytavoApp app;
    private int currentUid;
    private MManagerDao managerDao;
    /**
     * Set at the start of each real poll; the watchdog timer compares against it to revive a
     * stalled chain.
     */
    private long lastPollTime;
    /**
     * While true, pollMessages returns without polling or rescheduling, so the chain ends and only
     * the watchdog keeps probing.
     */
    public boolean paused;
    /**
     * volatile because schedulePoll reads it from network callbacks while onDestroy sets it.
     */
    private volatile boolean destroyed;
    private Handler handler = new Handler();

    /**
     * Serializes handling of poll responses, since the handler chain and the watchdog can have two
     * polls in flight.
     */
    private Object pollLock = new Object();
    /**
     * Runs the watchdog on its own thread; it is cancelled in onDestroy and a cancelled Timer
     * cannot schedule again.
     */
    private final Timer pollTimer = new Timer();

    @Override
    public void onCreate() {
        super.onCreate();
        app = (CytavoApp) getApplicationContext();
        networkClient = app.requestManager;
        // Registers itself with the application object; onDestroy clears it again.
        app.setImService(this);
        currentUid = StringUtils.toInt(CytavoApp.getCurrentUserId());
        EventBus.getDefault().register(this);
        managerDao = DaoUtils.getManagerDao(getApplicationContext());
        lastMessageId = managerDao.getDaoSession().getMLastestMessageIdDao().getLastestMessageId();
        // The first poll goes out right away, and startPollTimer then arms the watchdog, whose
        // immediate first check finds lastPollTime fresh.
        pollMessages();
        startPollTimer();
    }

    @Override
    public void onDestroy() {
        app.setImService(null);
        EventBus.getDefault().unregister(this);
        // Setting the flag before clearing the handler stops a poll callback that arrives later
        // from posting a new delayed poll.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        // Zeroing forces getCurrentUid to reread the user id if anything runs after destroy.
        currentUid = 0;
        pollTimer.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Any request-parameter event for this service's own request is handled as a failed send; the
     * contextClass check skips requests from other components on the shared bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestParamsHolder holder){
        final RequestInfo requestInfo = holder.requestInfo;
        if (requestInfo.contextClass != IMService.class) {
            return;
        }
        onSendFailed(requestInfo);
    }

    /**
     * Only error type 2 marks a send failed; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestErrorEvent e) {
        RequestInfo requestInfo = e.requestInfo;

        if (requestInfo.contextClass != IMService.class) {
            return;
        }

        switch (e.type) {
        case 2:
            onSendFailed(requestInfo);
            break;
        default:
            break;
        }
    }

    /**
     * Success path for a send: stores the server-assigned id and arrival time, sets the complete
     * status and broadcasts it, finding the local row by sqliteId and toUid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageSendResponseBean response) {
        if (response == null) {
            return;
        }
        RequestInfo requestInfo = response.requestParams;
        if (requestInfo.contextClass != IMService.class) {
            return;
        }
        if (response.data == null) {
            return;
        }
        MMessage m;
        // A non-zero code marks the message with status 1, the same as a network failure, and
        // shows the server's text if there is any. The MMessage comes from options.tempData, set
        // in sendRequest.
        if (response.code != 0) {
            m = (MMessage) response.requestParams.config.tempData;
            MMessageDao.getInstance().updateStatus(
                    m.sqliteId,
                    IMConstant.MSG_STATUS_SEND_FAIL,
                    m.toUid);
            postDeliveredStatus(m, IMConstant.MSG_STATUS_SEND_FAIL);
            if (!StringUtils.isEmpty(response.data.msg)) {
                ToastFactory.showToast(getApplicationContext(), response.data.msg);
            }
            return;
        }
        int id = response.data.id;
        m = (MMessage) response.requestParams.config.tempData;
        m.id = id;
        m.arrivedTime = System.currentTimeMillis();
        MMessageDao.getInstance().updateStatusAndArrivedtimeAndId(
                m.sqliteId,
                IMConstant.MSG_STATUS_SEND_COMPLETE,
                m.arrivedTime,
                m.id,
                m.toUid);
        postDeliveredStatus(m, IMConstant.MSG_STATUS_SEND_COMPLETE);
    }


    /**
     * True when bit 0x2 of showApps is clear; showApps 3 gives 3 & 2 = 2, so false, while 1 gives
     * 0, so true.
     */
    boolean isNotHidden(int showApps) {
        return (showApps & IMFlags.FLAG_2) != IMFlags.FLAG_2;
    }

    /**
     * Posts the next poll after the interval in seconds times 1000 ms; a foreground app with a
     * server pollGap of 8 waits 8000 ms, a background one 20000 ms.
     */
    private synchronized void schedulePoll() {
        if (destroyed) {
            return;
        }
        int interval = ActivityLifecycleMonitor.register(getApplication()).isForeground() ? pollIntervalSeconds
                : BACKGROUND_POLL_INTERVAL_SECONDS;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pollMessages();
            }
        }, interval * 1000);
    }

    /**
     * Sends the cursor as the request id; every callback outcome calls schedulePoll, which keeps
     * the chain alive.
     */
    private void pollMessages() {
        if (paused) {
            return;
        }

        lastPollTime = System.currentTimeMillis();

        final IMPollingRequsetBean requestBean = new IMPollingRequsetBean();
        // Passed on as pollId, so the message handlers see the cursor value from before this batch
        // moved it.
        requestBean.id = lastMessageId;
        NetworkManager2.getInstance(this).post(ApiPaths.IM_POLLING, JsonUtil.toJson(requestBean), new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                synchronized (pollLock) {
                    MessageArrivedResponseBean response = JsonUtil.parseMessageArrived(getApplicationContext(), result);
                    // A null body, code -1 or missing data skips the batch but still reschedules.
                    if (response == null
                            || response.code == -1
                            || response.data == null) {
                        schedulePoll();
                        return;
                    }
                    ArrayList<MMessage> messages = response.data.chatMsgList;
                    if (response.data.pollGap > 0) {
                        pollIntervalSeconds = response.data.pollGap;
                    }
                    if (messages != null && !messages.isEmpty()) {
                        int len = messages.size();
                        // The last element's id becomes the new cursor and is saved before the
                        // loop, so a message that fails processing is not fetched again.
                        lastMessageId = messages.get(len - 1).id;
                        managerDao.getDaoSession().getMLastestMessageIdDao()
                                .insertOrReplaceLastestMessageId(lastMessageId);
                        for (int i = 0; i < len; i++) {
                            MMessage tmp = messages.get(i);

                            // The peer is whichever side of the message is not the current user.
                            int uid = (getCurrentUid() == tmp.fromUid) ? tmp.toUid : tmp.fromUid;
                            // Only messages whose showApps has bit 0x2 set and whose id is not
                            // already stored for that peer are processed, so a redelivered message
                            // is not inserted twice.
                            if (!isNotHidden(tmp.showApps) && !MMessageDao.getInstance().isContainsByMessageId(uid, tmp.id)) {
                                processMessage(tmp, i, len, requestBean.id);
                            }
                        }
                    }
                    schedulePoll();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onNoNet() {
                schedulePoll();
            }

            @Override
            public void onError(NetworkException e) {
                schedulePoll();
            }
        });
    }

    private void processMessage(final MMessage m, final int i, final int len, int pollId) {
        // Conversation key is current user id, underscore, peer id; with user 100 and a message
        // from 200 to 100 it is "100_200".
        m.conversationId = getCurrentUid() + "_" + ((m.fromUid == getCurrentUid()) ? m.toUid : m.fromUid);
        m.readStatus = isSilentMessage(m, pollId) ? IMConstant.MESSAGE_READ_TYPE_YES : IMConstant.MESSAGE_READ_TYPE_NO;
        if (m.msgType == IMConstant.CONTENT_TYPE_IMAGE) {
            m.status = 2;
        }

        if (m.msgType == IMConstant.CONTENT_TYPE_GIF) {
            m.status = 2;
        }

        // The control types in this chain trigger a side action and are not written to the message
        // store; only the final branch stores and announces the message.
        if (m.msgType == IMConstant.CONTENT_TYPE_USER_UPDATE) {
            CytavoApp context = (CytavoApp) getApplication();
            context.requestProfileSilently(m.fromUid);
        } else if (m.msgType == IMConstant.CONTENT_TYPE_GUANGGAO) {
        	GuanggaoCache.getInstance(this).onDismiss();
        } else if (m.msgType == IMConstant.CONTENT_TYPE_USERTYPE) {
            UserTypeManager.getInstance().fetchUserType();
        } else if (m.msgType == 44) {
            // 干掉此时未读数量
            if (m.toUid == getCurrentUid() && m.fromUid > 0 && managerDao != null
                    && managerDao.cleanUnreadCountById(m.toUid + "_" + m.fromUid)) {
                // 未读数刷新
                ClearUnreadCountEvent event = new ClearUnreadCountEvent();
                // Same toUid_fromUid form as the key whose unread count was just cleared, and
                // posted only when clearing reported success.
                event.conversationId = m.toUid + "_" + m.fromUid;
                EventBus.getDefault().post(event);
            }
        } else {
            // A null return ends processing, so nothing is announced for that message.
            MMessage message = managerDao.insertOrReplace(m, pollId);
            if (message == null) {
                return;
            }
            handleArrivedMessage(message, i, len, pollId);

        }
    }

    private void handleArrivedMessage(final MMessage m, final int i, final int len, int pollId) {
        // Voice messages are downloaded to the voice directory as createDate.mp3, while the
        // arrival event below is posted at once, before the download ends.
        if (m.msgType == IMConstant.CONTENT_TYPE_AUDIO) {
            final String path = NewPrivateMessageChatUI.getVoiceDir()
                    + m.createDate + ".mp3";
            // Read before the download so the peer for the later update is worked out against the
            // user current when the message arrived.
            final int uid = getCurrentUid();
            networkClient.download(m.getContent(MAudio.class).url, path, new FileCallback() {

                @Override
                public void onSuccess(File file) {
                    final MAudio audio = new MAudio();
                    audio.url = path;
                    audio.duration = m.getContent(MAudio.class).duration;
                    // Replaces the remote URL with the local file path while keeping the duration,
                    // then persists and posts a DownloadEvent so views can reload it.
                    m.content = audio.toJsonObject();
                    m.newContent();
                    MMessageDao.getInstance().update(m, m.fromUid == uid ? m.toUid : m.fromUid);
                    DownloadEvent event = new DownloadEvent(m);
                    EventBus.getDefault().post(event);

                }

                @Override
                public void onFailure() {

                }
            });
        }
        EventBus.getDefault().post(
                new MessageArrivedEvent(m, i, len, pollId));
    }

    /**
     * 首次拉取（pollId 为 0）的消息及类型 21、23 的消息直接标为已读
     */
    public static boolean isSilentMessage(MMessage m, int pollId) {
        // pollId 0 means the cursor was 0 before this poll, so the whole first fetch is stored as
        // read rather than unread.
        if (pollId == 0) {
            return true;
        }
        if (m.msgType == IMConstant.CONTENT_TYPE_TIPS_TEXT) {
            return true;
        }

        if (m.msgType == IMConstant.CONTENT_TYPE_TIPS_SHIELD) {
            return true;
        }
        return false;
    }

    /**
     * 获取正在登录的用户id
     */
    private int getCurrentUid() {
        // Reloads lazily whenever the cached value is not positive, such as after onDestroy zeroes
        // it or if no user id was available at onCreate.
        if (currentUid <= 0) {
            currentUid = StringUtils.toInt(CytavoApp.getCurrentUserId());
        }
        return currentUid;
    }

    private void onSendFailed(RequestInfo requestInfo) {
        // Only failures of the send-message path change message status; other requests tagged with
        // this service are ignored.
        if (ApiPaths.IM_SEND_MESSAGE.equals(requestInfo.url)) {
            MMessage m = (MMessage) requestInfo.config.tempData;
            MMessageDao.getInstance().updateStatus(
                    m.sqliteId,
                    IMConstant.MSG_STATUS_SEND_FAIL,
                    m.toUid);
            postDeliveredStatus(m, IMConstant.MSG_STATUS_SEND_FAIL);
        }
    }

    /**
     * EventBus 发送信息
     */
    private void postDeliveredStatus(MMessage message, int status) {
        EventBus.getDefault().post(
                new MessageDeliveredStatusEvent(message, status));
    }

    private void startPollTimer() {
        pollTask = new TimerTask() {
            @Override
            public void run() {
                // Checks every 30000 ms and polls only if 90000 ms have passed since the last
                // poll; a poll at time t with nothing after it triggers one at the check near t +
                // 90 s.
                if (System.currentTimeMillis() - lastPollTime >= 90000L) {
                    pollMessages();
                }
            }
        };
        pollTimer.schedule(pollTask, 0L, 30000L);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logInfo("onStartCommand");
        // START_STICKY lets the system restart the service with a null intent, so the intent is
        // checked before use.
        if (intent != null) {
            String action = intent.getAction();
            Logger.logInfo("onStartCommand  action = " + action);
            // Only the send action is handled; the intent must carry the message and its request
            // as serializable extras.
            if ("COM.PHOTO_ME.MOBILE.ANDROID.IM.SEND".equals(action)) {
                MMessage m = (MMessage) intent.getSerializableExtra("message");
                IMBaseSendRequest request = (IMBaseSendRequest) intent.getSerializableExtra("request");
                if (m != null) {
                    Logger.logInfo("onStartCommand  sendMessage  message = "
                            + m.toString());
                    sendRequest(request, m);
                }
            }
        }
        return START_STICKY;
    }
    private void sendRequest(IMBaseSendRequest request, final MMessage m) {
        RequestOptions options = new RequestOptions();
        options.showProgress = false;
        // The message rides along in tempData so the response and error handlers can find the
        // local row to update.
        options.tempData = m;
        request.toUid = m.toUid;
        request.msgType = m.msgType;
        // The service passes itself as the request context; the handlers above accept only
        // requests whose contextClass is IMService.
        networkClient.post(ApiPaths.IM_SEND_MESSAGE, request, MessageSendResponseBean.class, this, options);
    }
}

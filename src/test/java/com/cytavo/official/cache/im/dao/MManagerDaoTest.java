/*
 * Tests MManagerDao for user 100. setUp sets AppState.currentUser and clears the DaoUtils session
 * before it calls getManagerDao, so the DAO is opened for that user. tearDown clears both again so
 * that the next test gets a new session. message builds test messages and names each conversation
 * 100_<peer>, whichever way the message goes. The tests cover unread counting on insert, the order
 * of pinned conversations and what deleting a conversation removes.
 */
package com.cytavo.official.cache.im.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.database.AppPrefs;

import com.cytavo.official.bean.User;
import com.cytavo.official.cache.im.model.ConversationBean;
import com.cytavo.official.cache.im.model.MMessage;
import com.cytavo.official.cache.im.model.MText;
import com.cytavo.official.util.AppState;
import com.cytavo.stubserver.StubServerRunner;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The chat store: messages in MMessageDao's table of the peer, the conversation list and its
 * unread counts in the greenDAO schema, both in the current user's database file.
 */
@RunWith(StubServerRunner.class)
public class MManagerDaoTest {

    private Application app;
    private MManagerDao dao;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.userId = "100";
        AppState.currentUser = user;
        DaoUtils.clearDaoSession();
        dao = DaoUtils.getManagerDao(app);
    }

    @After
    public void tearDown() {
        AppState.currentUser = null;
        DaoUtils.clearDaoSession();
    }

    private static MMessage message(int id, int from, int to, int readStatus, String text) {
        MMessage m = new MMessage();
        m.id = id;
        m.fromUid = from;
        m.toUid = to;
        // The local user 100 comes first and the peer second, so both directions share a
        // conversation. A message from 200 to 100 gives 100_200, and so does one from 100 to 200.
        m.conversationId = "100_" + (from == 100 ? to : from);
        m.readStatus = readStatus;
        // The content is stored as MText's JSON object; getContent(MText.class) reads it back.
        m.content = new MText(text).toJsonObject();
        return m;
    }

    @Test
    public void receivedMessageIsStoredAndCountsUnreadUntilCleared() {
        // A stale stored id must not send the message table to another file.
        AppPrefs.getInstance(app).saveUid("999");

        assertNotNull(dao.insertOrReplace(message(7, 200, 100, 0, "您好"), 5));

        // One unread received message gives a total unread count of 1 and one conversation, with
        // peer 200.
        assertEquals(1, dao.getNewMessageAllCount());
        List<ConversationBean> conversations = dao.queryConversation();
        assertEquals(1, conversations.size());
        assertEquals(200, conversations.get(0).to);
        assertEquals(1, conversations.get(0).count);
        assertEquals("您好", conversations.get(0).message.getContent(MText.class).text);
        assertTrue(MMessageDao.getInstance().isContainsByMessageId(200, 7));
        assertFalse(app.getDatabasePath("999.db").exists());

        // Clearing the unread count by conversation id returns true and brings the total back to
        // 0.
        assertTrue(dao.cleanUnreadCountById("100_200"));
        assertEquals(0, dao.getNewMessageAllCount());
    }

    @Test
    public void ownAndSilentMessagesDoNotCount() {
        // Both messages are stored as read (readStatus 1): one is the user's own and one comes in
        // with 0 as its second argument. Neither adds to the unread total, but each makes its own
        // conversation.
        dao.insertOrReplace(message(0, 100, 200, 1, "我发的"));
        dao.insertOrReplace(message(8, 300, 100, 1, "首次拉取"), 0);

        assertEquals(0, dao.getNewMessageAllCount());
        assertEquals(2, dao.queryConversation().size());
    }

    @Test
    public void pinnedConversationStaysFirstAndDeleteRemovesItsMessages() {
        dao.insertOrReplace(message(1, 200, 100, 0, "早"), 1);
        dao.insertOrReplace(message(2, 300, 100, 0, "晚"), 1);
        // Before any pinning, the conversation with 200, inserted first, sorts second.
        ConversationBean older = dao.queryConversation().get(1);
        assertEquals(200, older.to);

        dao.updateConversationSetTop(older, true);
        MMessage later = message(3, 300, 100, 0, "更晚");
        // The later message's createDate is moved 1000 ms ahead so that it is the newest; the
        // pinned conversation must still come first.
        later.createDate += 1000;
        dao.insertOrReplace(later, 2);
        List<ConversationBean> conversations = dao.queryConversation();
        assertEquals(200, conversations.get(0).to);
        assertEquals(1, conversations.get(0).setTop);

        dao.deleteConversation(conversations.get(0));
        assertEquals(1, dao.queryConversation().size());
        // Deleting the pinned conversation also empties 200's message table, while the remaining
        // conversation still counts 2 unread.
        assertEquals(0, MMessageDao.getInstance().queryTotalCount(200));
        assertEquals(2, dao.getNewMessageAllCount());
    }
}

package com.cytavo.official.cache.im.dao;

import com.cytavo.business.CytavoApp;
import com.cytavo.official.cache.im.model.ConversationBean;
import com.cytavo.official.cache.im.model.MConversation;
import com.cytavo.official.cache.im.model.MMessage;
import com.cytavo.official.cache.im.util.IMConstant;
import com.cytavo.official.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the message tables (MMessageDao) and the conversation list (MConversationDao) in step:
 * every stored message updates its conversation's time and unread count.
 */
public class MManagerDao {
    
    private DaoSession daoSession;
    
    public MManagerDao(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
    
    public DaoSession getDaoSession() {
        return daoSession;
    }
    
    /**
     * 保存一条自己发出的消息
     */
    public MMessage insertOrReplace(MMessage m) {
        return insertOrReplace(m, 0);
    }
    
    /**
     * 保存一条消息并更新其会话
     * 
     * @param m
     *            the message; its conversationId ("<me>_<other>") and readStatus are already set
     * @param pollId
     *            the id the poll asked after. IMService has already marked the messages of a
     *            first poll (0) read through readStatus, so only readStatus decides the count.
     * @return the stored message, or null when nothing was stored
     */
    public synchronized MMessage insertOrReplace(MMessage m, int pollId) {
        if (m == null || m.conversationId == null) {
            return null;
        }
        int me = StringUtils.toInt(CytavoApp.getCurrentUserId());
        int to = m.fromUid == me ? m.toUid : m.fromUid;
        MMessage message = MMessage.insert(m, to);
        // SQLiteDatabase.insert gives -1 when the row could not be stored.
        if (message == null || message.sqliteId < 0) {
            return null;
        }
        MConversationDao conversationDao = daoSession.getMConversationDao();
        MConversation conversation = conversationDao.load(m.conversationId);
        if (conversation == null) {
            conversation = new MConversation();
            conversation.conversationId = m.conversationId;
            conversation.to = to;
        }
        conversation.time = m.createDate;
        // Only unread messages from the other party raise the count; setTop is kept.
        if (m.readStatus == IMConstant.MESSAGE_READ_TYPE_NO && m.fromUid != me) {
            conversation.count++;
        }
        conversationDao.insertOrReplace(conversation);
        return message;
    }
    
    /**
     * 清空某会话的未读消息数
     */
    public boolean cleanUnreadCountById(String conversationId) {
        return daoSession.getMConversationDao().cleanUnreadCountById(conversationId);
    }
    
    public MConversation getConversationById(String conversationId) {
        return daoSession.getMConversationDao().getMConversationById(conversationId);
    }
    
    /**
     * 会话置顶或取消置顶
     */
    public synchronized void updateConversationSetTop(ConversationBean bean, boolean setTop) {
        MConversationDao conversationDao = daoSession.getMConversationDao();
        MConversation conversation = conversationDao.load(bean.conversationId);
        if (conversation == null) {
            return;
        }
        conversation.setTop = setTop ? 1 : 0;
        conversationDao.update(conversation);
    }
    
    /**
     * 查询会话列表：置顶的在前，其余按时间倒序，每个会话带最后一条消息和对方资料
     */
    public List<ConversationBean> queryConversation() {
        List<ConversationBean> beans = new ArrayList<ConversationBean>();
        List<MConversation> conversations = daoSession.getMConversationDao().queryConversationDesc();
        for (MConversation conversation : conversations) {
            MMessage message = MMessageDao.getInstance().queryLastestMessage(conversation.to);
            // The list shows the last message of each conversation; one without any is left out.
            if (message == null) {
                continue;
            }
            ConversationBean bean = new ConversationBean();
            bean.conversationId = conversation.conversationId;
            bean.to = conversation.to;
            bean.count = conversation.count;
            bean.time = conversation.time;
            bean.setTop = conversation.setTop;
            bean.message = message;
            bean.toUserInfo = daoSession.getMProfileDao().load((long) conversation.to);
            beans.add(bean);
        }
        return beans;
    }
    
    /**
     * 删除会话及其全部消息
     */
    public synchronized void deleteConversation(ConversationBean bean) {
        daoSession.getMConversationDao().deleteByKey(bean.conversationId);
        MMessageDao.getInstance().deleteTable(bean.to);
    }
    
    /**
     * 获取所有未读消息数量
     */
    public int getNewMessageAllCount() {
        return daoSession.getMConversationDao().getNewMessageAllCount();
    }
}

/*
 * An instant-message record that is stored through MMessageDao and turned into JSON with
 * GsonUtils. insert sets the showTime flag by comparing the message with the contact's latest
 * stored message, then passes it to the DAO. The body is kept as raw JSON in content, and
 * getContent parses it on first use and caches the result.
 */
package com.cytavo.official.cache.im.model;

import com.cytavo.official.cache.im.dao.MMessageDao;
import com.cytavo.official.cache.im.util.GsonUtils;
import com.cytavo.official.cache.im.util.IMConstant;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MMessage implements Serializable, Cloneable {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Returns null for a null message. showTime is computed before the DAO insert, so the
     * latest-message lookup runs before the new message is stored.
     */
    public static MMessage insert(MMessage message, int contactId) {
        if (message == null) {
            return null;
        }
        message.showTime = compareTime(contactId, message.createDate);
        return MMessageDao.getInstance().insert(message, contactId);
    }
    
    public long    sqliteId;                          // SqliteId
    
    @Expose
    public int     id               = 0;              // 消息ID
    
    public int     readStatus;                        // 已读未读状态
    
    @Expose
    public int     toUid;                             // 消息接受者id
    
    @Expose
    public int     fromUid;                           // 消息来源
    
    @Expose
    public int     msgType          = IMConstant.CONTENT_TYPE_TEXT; // 消息类型
    
    @Expose
    public long    createDate       = System.currentTimeMillis();
    
    @Expose
    public JsonObject content;                         // 消息内容
    
    public String  conversationId;                    // 会话id
    
    public int     status;                            // 消息状态
    
    public long    arrivedTime;                       // 消息到达时间
    
    public int     showApps;                          // 消息显示状态
    
    public int     showTime         = IMConstant.MESSAGE_SHOW_TIME_NO;
    
    public int     isRead           = 0;              // 已读未读
    // 解析后的结构
    private Object objContent;
    
    public MMessage(){
        
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone is shallow, so the copy shares the content JsonObject and the cached parsed
        // object.
        return super.clone();
    }
    
    /**
     * The first parse is cached whatever class later calls pass, so call newContent after
     * replacing content or to parse as another type.
     */
    @SuppressWarnings("unchecked")
    public <T> T getContent(Class<T> classOfT) {
        if (objContent == null) {
            objContent = GsonUtils.parse(content.toString(), classOfT);
        }
        return (T) objContent;
    }
    
    public void newContent() {
        objContent = null;
    }
    
    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }
    
    /**
     * Returns 1 when the contact has no earlier message or the gap is at least one whole minute.
     * Integer division truncates, so 119,999 ms gives 1 and 59,999 ms gives 0.
     */
    public static int compareTime(int contactId, long current) {
        MMessage bean = MMessageDao.getInstance().queryLastestMessage(
                contactId);
        
        if (bean == null) {
            return 1;
        }
        
        // 与上一条消息的创建时间间隔不少于1分钟则显示时间
        if ((current - bean.createDate) / 1000 / 60 >= 1) {
            return 1;
        }
        
        return 0;
        
    }
}

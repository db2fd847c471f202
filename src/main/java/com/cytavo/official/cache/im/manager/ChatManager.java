/*
 * Process-wide registry of the uids of open chats, kept in a static stack. Callers get the one
 * instance from getChatManager, then push, query and remove uids; the most recently pushed uid
 * counts as the last chat.
 */
package com.cytavo.official.cache.im.manager;

import java.util.Stack;

public class ChatManager {
    
    private static ChatManager instance;
    
    private static Stack<Integer>     chatStack;
    
    private ChatManager() {
        
        if (chatStack == null) {
            chatStack = new Stack<Integer>();
        }
        
    }
    
    /**
     * Lazy, unsynchronized creation; the constructor creates the stack, so later methods can rely
     * on it being non-null.
     */
    public static ChatManager getChatManager() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }
    
    public void addChat(int chatUid) {
        
        if (chatStack == null) {
            chatStack = new Stack<Integer>();
        }
        
        chatStack.add(chatUid);
    }
    
    public Integer getLastChat() {
        // Throws NoSuchElementException when no chat is open.
        return chatStack.lastElement();
    }
    
    public boolean isChating(int chatUid) {
        return chatStack.contains(chatUid);
    }
    
    public void removeChat(int chatUid) {
        if (chatStack != null) {
            // A uid pushed twice needs two removals; each call drops only the lowest occurrence.
            int index = chatStack.indexOf(chatUid, 0);
            if (index == -1)
                return;
            
            chatStack.removeElementAt(index);
        }
        
    }
    
}

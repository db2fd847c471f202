/*
 * A checked exception for network or server failures that can carry an integer status code beside
 * the usual message and cause.
 */
package com.cytavo.lib.network;

/**
 * 封装网络或者服务器错误
 */
public class NetworkException extends Exception {

    private static final long serialVersionUID = 475022994858770424L;

    /**
     * Stays -1 unless setStatusCode or a constructor that takes an int sets it, so -1 marks an
     * instance built without a code.
     */
    private int statusCode = -1;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public NetworkException(Exception wrapped) {
        super(wrapped);
    }

    public NetworkException(String msg){
        super(msg);
    }
    public NetworkException(String msg, int statusCode){
    	super(msg);
    	this.statusCode = statusCode;
    }
    public NetworkException(String msg, Exception wrapped){
        super(msg, wrapped);
    }


    public NetworkException() {
        super();
    }

    public NetworkException(String msg, Exception wrapped, int statusCode){
    	 super(msg, wrapped);
    	 this.statusCode = statusCode;
    }
    /**
     * A call that passes an Exception picks the more specific (String, Exception) overload; this
     * one takes any other Throwable, with the same effect.
     */
    public NetworkException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NetworkException(Throwable throwable) {
        super(throwable);
    }

    public NetworkException(int statusCode) {
        super();
        this.statusCode = statusCode;
    }
}

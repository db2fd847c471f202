/*
 * Event object carrying one date string; its constructor sets nothing.
 */
package com.cytavo.business.justalkcloud.bean;

public class MyinterviewEventBus
{
    public MyinterviewEventBus()
    {
        
    }
    
    public String date;
}

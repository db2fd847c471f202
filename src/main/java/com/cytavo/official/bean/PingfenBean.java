/*
 * Serializable request carrying a host id and a scores string along with the common parameters.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

import java.io.Serializable;

public class PingfenBean extends CommonRequestParams implements Serializable {

    public int hostId;

    public String scores;
}

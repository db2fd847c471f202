/*
 * Pairs a company id with its name; toString returns only the name.
 */
package com.cytavo.business.authentication.bean;

public class CorpInfo {

    public String cid;
    public String corpName;

    @Override
    public String toString() {
        return corpName;
    }
}

/*
 * Holds one ability entry's score, percentage score and index; showLabel is false after
 * construction.
 */
package com.cytavo.official.bean;

public class AbilityBean {

    public int percentScore;
    public int score;
    public int index;
    public boolean showLabel;

    public AbilityBean(int score, int percentScore, int index) {
        this.score = score;
        this.percentScore = percentScore;
        this.index = index;
        this.showLabel = showLabel;
    }

}

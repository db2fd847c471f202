package com.cytavo.official.eventbus;

import java.io.Serializable;

/**
 * Conditions of a people search (ids and names of the picked dictionary items, 0 for none). Posted
 * by the condition screen and passed back to it as an extra.
 */
public class PersonConnectBean implements Serializable {

    public int industry;

    public String industryName;

    public int city;

    public String cityName;

    public int profession;

    public String professionName;

    public int degree;

    public String degreeName;

    public int major;

    public String majorName;

    public int experience;

    public String experienceName;
}

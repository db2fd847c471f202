/*
 * Builds the comma-separated tags string sent with the request from a list.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

import java.util.ArrayList;

public class AddTagRequestBean extends CommonRequestParams{
	String tags;
	
	/**
	 * For example, ["a", "b"] becomes "a,b". A null or empty list leaves tags unchanged, and a
	 * null element is written as the text null.
	 */
	public void parseAddedTagsList(ArrayList<String> tagsList) {
		if (tagsList != null && tagsList.size() > 0) {
			String newTag ="";
			for (String tag : tagsList){
				newTag = newTag.concat(tag +",");
			}
			// Every pass appends a comma, so one trailing comma is always there to strip.
			if (newTag.endsWith(",")) {
				newTag = newTag.substring(0, newTag.length() -1);
			}
			tags = newTag;
		}
		
	}
}

package com.cytavo.official.bean;

import java.util.List;

/**
 * The advantages picked so far: their grid positions and texts.
 */
public class AppraiseContentPingjia {

	public List<Integer> positiondianjis;

	public List<String> appraisewenzis;
}

/*
 * Carries a set of integer settings tied to one uid, read and written only through its accessors.
 * Every field is an int that starts at 0, and no accessor checks or converts a value, so the
 * meaning of each number is left to the code that sets and reads it. The type is an ApiResponse
 * and is also Serializable, so instances can be written through Java serialization.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding, removing or
 * retyping a field stops older serialized copies from reading back.
 */
public class PrivatePushBean extends ApiResponse implements Serializable {

	/**
	 * uid is an int, so an id above Integer.MAX_VALUE (2147483647) cannot be held here.
	 */
	private int uid;

	private int profileValue;

	private int workExperienceValue;

	private int educationValue;

	private int cardRequestValue;

	private int connectionCommentValue;

	private int messageValue;

	private int recruitValue;

	private int tagsValue;

	private int postScriptValue;

	/**
	 * Fields prefixed seo sit beside the plain ones as separate ints; setting profileValue, for
	 * example, leaves seoProfile untouched, so each pair must be updated on its own.
	 */
	private int seoNameValue;

	private int seoAvatarValue;

	/**
	 * Some seo fields drop the Value suffix, and their accessors keep each field's exact name,
	 * such as getSeoTags next to getSeoNameValue.
	 */
	private int seoTags;

	private int seoConnectionComment;

	private int seoAboutMe;

	private int seoProfile;

	/**
	 * workExperienceDescValue and educationDescValue are independent of workExperienceValue and
	 * educationValue; nothing here copies one into the other.
	 */
	private int workExperienceDescValue;

	private int seoWorkExperience;

	private int educationDescValue;

	private int seoEducation;

	private int seoEducationDesc;

	/**
	 * privacy is a single int alongside the per-item values; no code here derives it from them or
	 * them from it.
	 */
	private int privacy;

	private int seoWorkExperienceDesc;

	private int aboutMeValue;

	/**
	 * openToSearchEngine is stored apart from the seo fields and is not computed from them.
	 */
	private int openToSearchEngine;
	
	/**
	 * Each getter returns its field as stored, which is 0 if it was never set.
	 */
	public int getAboutMeValue() {
		return aboutMeValue;
	}

	public int getCardRequestValue() {
		return cardRequestValue;
	}

	public int getConnectionCommentValue() {
		return connectionCommentValue;
	}

	public int getEducationDescValue() {
		return educationDescValue;
	}

	public int getEducationValue() {
		return educationValue;
	}

	public int getMessageValue() {
		return messageValue;
	}

	public int getOpenToSearchEngine() {
		return openToSearchEngine;
	}

	public int getPostScriptValue() {
		return postScriptValue;
	}

	public int getPrivacy() {
		return privacy;
	}

	public int getProfileValue() {
		return profileValue;
	}

	public int getRecruitValue() {
		return recruitValue;
	}
	public int getSeoAboutMe() {
		return seoAboutMe;
	}

	public int getSeoAvatarValue() {
		return seoAvatarValue;
	}

	public int getSeoConnectionComment() {
		return seoConnectionComment;
	}

	public int getSeoEducation() {
		return seoEducation;
	}
	public int getSeoEducationDesc() {
		return seoEducationDesc;
	}

	public int getSeoNameValue() {
		return seoNameValue;
	}

	public int getSeoProfile() {
		return seoProfile;
	}

	public int getSeoTags() {
		return seoTags;
	}
	
	public int getSeoWorkExperience() {
		return seoWorkExperience;
	}
	
	public int getSeoWorkExperienceDesc() {
		return seoWorkExperienceDesc;
	}

	public int getTagsValue() {
		return tagsValue;
	}

	public int getUid() {
		return uid;
	}

	public int getWorkExperienceDescValue() {
		return workExperienceDescValue;
	}

	public int getWorkExperienceValue() {
		return workExperienceValue;
	}
	/**
	 * Each setter stores its argument unchanged with no range check, so any int, negatives
	 * included, is kept.
	 */
	public void setAboutMeValue(int aboutMeValue) {
		this.aboutMeValue = aboutMeValue;
	}
	public void setCardRequestValue(int cardRequestValue) {
		this.cardRequestValue = cardRequestValue;
	}

	public void setConnectionCommentValue(int connectionCommentValue) {
		this.connectionCommentValue = connectionCommentValue;
	}

	public void setEducationDescValue(int educationDescValue) {
		this.educationDescValue = educationDescValue;
	}

	public void setEducationValue(int educationValue) {
		this.educationValue = educationValue;
	}

	public void setMessageValue(int messageValue) {
		this.messageValue = messageValue;
	}

	public void setOpenToSearchEngine(int openToSearchEngine) {
		this.openToSearchEngine = openToSearchEngine;
	}

	public void setPostScriptValue(int postScriptValue) {
		this.postScriptValue = postScriptValue;
	}

	public void setPrivacy(int privacy) {
		this.privacy = privacy;
	}

	public void setProfileValue(int profileValue) {
		this.profileValue = profileValue;
	}

	public void setRecruitValue(int recruitValue) {
		this.recruitValue = recruitValue;
	}

	public void setSeoAboutMe(int seoAboutMe) {
		this.seoAboutMe = seoAboutMe;
	}

	public void setSeoAvatarValue(int seoAvatarValue) {
		this.seoAvatarValue = seoAvatarValue;
	}

	public void setSeoConnectionComment(int seoConnectionComment) {
		this.seoConnectionComment = seoConnectionComment;
	}

	public void setSeoEducation(int seoEducation) {
		this.seoEducation = seoEducation;
	}

	public void setSeoEducationDesc(int seoEducationDesc) {
		this.seoEducationDesc = seoEducationDesc;
	}

	public void setSeoNameValue(int seoNameValue) {
		this.seoNameValue = seoNameValue;
	}

	public void setSeoProfile(int seoProfile) {
		this.seoProfile = seoProfile;
	}

	public void setSeoTags(int seoTags) {
		this.seoTags = seoTags;
	}

	public void setSeoWorkExperience(int seoWorkExperience) {
		this.seoWorkExperience = seoWorkExperience;
	}

	public void setSeoWorkExperienceDesc(int seoWorkExperienceDesc) {
		this.seoWorkExperienceDesc = seoWorkExperienceDesc;
	}

	public void setTagsValue(int tagsValue) {
		this.tagsValue = tagsValue;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setWorkExperienceDescValue(int workExperienceDescValue) {
		this.workExperienceDescValue = workExperienceDescValue;
	}
	public void setWorkExperienceValue(int workExperienceValue) {
		this.workExperienceValue = workExperienceValue;
	}
}

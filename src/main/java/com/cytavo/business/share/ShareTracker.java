/*
 * Declares no members, so it carries no state and no behavior.
 */
package com.cytavo.business.share;

public class ShareTracker {

}

package com.cytavo.official.eventbus;

/**
 * The ad dialog shown after a payment was closed; the screen below may show its own dialog.
 */
public class ShowDialogEvent {
}

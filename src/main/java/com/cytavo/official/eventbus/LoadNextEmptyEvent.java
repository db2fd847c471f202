package com.cytavo.official.eventbus;

/**
 * Loading the next page of a job list gave nothing more.
 */
public class LoadNextEmptyEvent {
}

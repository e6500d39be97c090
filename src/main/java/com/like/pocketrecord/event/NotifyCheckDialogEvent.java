package com.like.pocketrecord.event;

/**
 * 提醒窗口
 */
public class NotifyCheckDialogEvent {
}

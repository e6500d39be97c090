package com.like.pocketrecord.event;

/**
 * 执行模式变化事件
 */
public class RunModeChangeEvent {
}

package com.baidu.mobstat;

/**
 * Stand-in for Baidu Mobstat's send strategies (the analytics SDK is not served).
 */
public enum SendStrategyEnum {
    APP_START, ONCE_A_DAY, SET_TIME_INTERVAL
}

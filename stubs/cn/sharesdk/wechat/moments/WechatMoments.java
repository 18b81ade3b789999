package cn.sharesdk.wechat.moments;

/**
 * Stand-in for ShareSDK's WeChat Moments platform (the SDK is not served): its name.
 */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}

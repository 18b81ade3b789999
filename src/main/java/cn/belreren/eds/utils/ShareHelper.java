package cn.belreren.eds.utils;

import android.text.TextUtils;

import cn.belreren.eds.models.ShareData;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Shares web pages through ShareSDK: a design scheme's page (with the sharer's invitation code) or
 * a page that handed its own share data. The listener hears how the share ended.
 */
public class ShareHelper {
    // 设计方案的H5页面
    private static final String SCHEME_URL = "http://m.shop.example/design/detail?schemeId=";

    public static void shareSchemeToWechat(String schemeId, PlatformActionListener listener, String imgPath, String invitationId) {
        share(Wechat.NAME, schemeParams(schemeId, imgPath, invitationId), listener);
    }

    public static void shareSchemeToWechatMoments(String schemeId, PlatformActionListener listener, String imgPath, String invitationId) {
        share(WechatMoments.NAME, schemeParams(schemeId, imgPath, invitationId), listener);
    }

    public static void shareSchemeToWechatFavorite(String schemeId, PlatformActionListener listener, String imgPath, String invitationId) {
        share(WechatFavorite.NAME, schemeParams(schemeId, imgPath, invitationId), listener);
    }

    public static void shareSchemeToQQ(String schemeId, PlatformActionListener listener, String imgPath, String invitationId) {
        share(QQ.NAME, schemeParams(schemeId, imgPath, invitationId), listener);
    }

    public static void shareDataToWechat(String url, PlatformActionListener listener, ShareData data) {
        share(Wechat.NAME, webPage(url, data.getTitle(), data.getContent(), data.getImageUrl()), listener);
    }

    public static void shareDataToWechatMoments(String url, PlatformActionListener listener, ShareData data) {
        share(WechatMoments.NAME, webPage(url, data.getTitle(), data.getContent(), data.getImageUrl()), listener);
    }

    public static void shareDataToQQ(String url, PlatformActionListener listener, ShareData data) {
        share(QQ.NAME, webPage(url, data.getTitle(), data.getContent(), data.getImageUrl()), listener);
    }

    static Platform.ShareParams schemeParams(String schemeId, String imgPath, String invitationId) {
        String url = SCHEME_URL + schemeId + (TextUtils.isEmpty(invitationId) ? "" : "&invitation=" + invitationId);
        return webPage(url, "分享一个设计方案", "我在Nova会员商城设计了一个方案,快来看看吧", imgPath);
    }

    private static Platform.ShareParams webPage(String url, String title, String text, String imageUrl) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(title);
        params.setText(text);
        params.setUrl(url);
        params.setTitleUrl(url);
        params.setImageUrl(imageUrl);
        return params;
    }

    static void share(String platformName, Platform.ShareParams params, PlatformActionListener listener) {
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }
}

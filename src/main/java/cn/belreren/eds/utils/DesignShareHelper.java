package cn.belreren.eds.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Shares a design through ShareSDK. shareType 0 shares the scheme (value is its id) as a web page
 * with imageUrl as its picture; any other type shares the picture itself (value is its URL or a
 * local file path).
 */
public class DesignShareHelper {

    public static void shareDesignToWechat(String value, PlatformActionListener listener, int shareType, String imageUrl) {
        ShareHelper.share(Wechat.NAME, params(value, shareType, imageUrl), listener);
    }

    public static void shareDesignToWechatMoments(String value, PlatformActionListener listener, int shareType, String imageUrl) {
        ShareHelper.share(WechatMoments.NAME, params(value, shareType, imageUrl), listener);
    }

    public static void shareDesignToWechatFavorite(String value, PlatformActionListener listener, int shareType, String imageUrl) {
        ShareHelper.share(WechatFavorite.NAME, params(value, shareType, imageUrl), listener);
    }

    public static void shareDesignToQQ(String value, PlatformActionListener listener, int shareType, String imageUrl) {
        ShareHelper.share(QQ.NAME, params(value, shareType, imageUrl), listener);
    }

    private static Platform.ShareParams params(String value, int shareType, String imageUrl) {
        if (shareType == 0) {
            return ShareHelper.schemeParams(value, imageUrl, null);
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_IMAGE);
        if (value != null && value.startsWith("http")) {
            params.setImageUrl(value);
        } else {
            params.setImagePath(value);
        }
        return params;
    }
}

/*
 * Builds the server addresses; the eds.server system property can redirect both the shop server
 * and the picture service.
 */
package cn.belreren.eds.sys;

/**
 * Addresses the app uses.
 */
public class AppConstants {

    /**
     * The shop server; the system property eds.server points the app at another one.
     */
    public static String serverUrl() {
        // Read on every call, so a change to the property applies to the next request.
        return System.getProperty("eds.server", "https://api.shop.example");
    }

    /**
     * An address of the page-to-picture service (its path /webimg) as the code names it; eds.server points it at
     * that server too.
     */
    public static String pictureUrl(String url) {
        String server = System.getProperty("eds.server");
        // With no property the address comes back unchanged. With one, everything before /webimg
        // is replaced by the server: "S" and "X/webimg?u=1" give "S/webimg?u=1". In that case the
        // url must contain /webimg, or substring(-1) throws.
        return server == null ? url : server + url.substring(url.indexOf("/webimg"));
    }

    public static class Strings {
        /**
         * Prefixes of a product's picture and of its QR code picture, followed by dealerCode/productId.
         */
        public static final String DROP_IMAGE_URL = "http://browser.shop.example/webimg?url=http://m.shop.example/goods/drop/";
        public static final String DROP_CODE_IMAGE_URL = "http://browser.shop.example/webimg?size=440px*440px&url=http://m.shop.example/goods/drop/code/";
    }
}

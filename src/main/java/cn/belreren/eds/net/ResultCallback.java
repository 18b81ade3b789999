package cn.belreren.eds.net;

/**
 * ResultCallback
 */

public interface ResultCallback {

    /**
     * 处理请求结果
     * @param result 结果
     */
    void handleResult(Object result, int dataType);
}

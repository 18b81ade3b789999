/*
 * OkHttp application interceptor that lets the request proceed, then swaps the response body for
 * one whose source counts bytes as they are read and reports each read to a ProgressListener.
 * Progress follows the consumer's reads of the body rather than the network transfer itself, and
 * the final report, with done set to true, comes when a read reaches end of stream.
 */
package cn.belreren.eds.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * ProgressInterceptor
 */

public class ProgressInterceptor implements Interceptor {
    private ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The body is wrapped after proceed returns, so only the response download is counted,
        // never the request upload.
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), listener))
                .build();
    }

    public interface ProgressListener {
        void onProgress(long bytesRead, long contentLength, boolean done);
    }


    /**
     * Delegates content type and length to the wrapped body and replaces only source().
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        private final ProgressListener listener;
        private BufferedSource bufferedSource;

        public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
            this.responseBody = responseBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        /**
         * Caches the buffered source so repeated calls share one byte counter instead of wrapping
         * the underlying source again.
         */
        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source wrapSource(Source source) {
            return new ForwardingSource(source) {
                // Running total for this wrapped source, added to on every read.
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // A result of -1 marks end of stream and adds nothing. Example: reads of 8192,
                    // 8192 and 3616 bytes report totals 8192, 16384 and 20000, then a -1 read
                    // reports 20000 with done true.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    if (null != listener) {
                        // contentLength is -1 when the response gives no length, and the listener
                        // then receives -1 as the total.
                        listener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    }
                    return bytesRead;
                }
            };
        }
    }

}

package com.veldafen.baselib.utils;

/**
 * Result handling of a request stream: it runs on the io thread and is answered on the main
 * thread, as ResponseTransformer does; the answer's code is checked by the subscriber.
 */
public final class RxResultHelper {

    public static <T> ResponseTransformer<T> handleResult() {
        return new ResponseTransformer<>();
    }
}

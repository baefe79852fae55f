package com.torritor.sy.sdk.core.http;

/**
 * The SDK server's answer: its payload stands under "content".
 */
public class SyResp<T> {

    private T content;

    public T getContent() {
        return content;
    }
}

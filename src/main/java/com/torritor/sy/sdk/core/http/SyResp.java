/*
 * Generic reply wrapper whose content Gson fills from the JSON key "content"; it is null when the
 * key is absent, as for "{}".
 */
package com.torritor.sy.sdk.core.http;

public class SyResp<T> {

    private T content;

    public T getContent() {
        return content;
    }
}

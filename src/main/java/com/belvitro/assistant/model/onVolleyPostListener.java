/*
 * Raw callback given to HttpSubmitter.postWithFallback, receiving the reply text or an error
 * message.
 */
package com.belvitro.assistant.model;

public interface onVolleyPostListener {
    public void OnUrlGet(String json);
    public void OnUrlGetErr(String msg);
}

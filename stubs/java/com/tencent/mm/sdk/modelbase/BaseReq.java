/*
 * Stand-in for the WeChat SDK's BaseReq (old com.tencent.mm.sdk package, which no registry
 * serves): the base type of a request the app hands to IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}

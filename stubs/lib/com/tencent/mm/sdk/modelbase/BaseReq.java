package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK: a request to the WeChat app (no WeChat here).
 */
public abstract class BaseReq {
}

package com.biz.httputils.mode;

/**
 * The server's answer: error "0" means success, any other value a refusal explained by message.
 */
public class BizResponse<T extends Data> {
    public String error;
    public String message;
    public T data;
    public String biz_version;
    public String biz_download;
    public String biz_intro;
}

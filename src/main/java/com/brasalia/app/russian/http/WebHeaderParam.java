package com.brasalia.app.russian.http;

/**
 * A param sent as a request header; WebHelper keeps a list of them.
 */
public class WebHeaderParam {
}

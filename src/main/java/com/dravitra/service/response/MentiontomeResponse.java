/*
 * Holds an int flag, flg, defaulting to -1 until set.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

/**
 *
 * 提现到余额
 *
 */
public class MentiontomeResponse extends ServiceResponse {
    public int flg = -1;
}

package com.seldato.expressionpackage.android.future.base.defaults;

import android.content.Context;

import com.seldato.expressionpackage.android.future.base.OuerHttpHandler;
import com.torbeno.android.agnetty.base.bean.BaseResponse;
import com.torbeno.android.agnetty.future.http.HttpEvent;

/**
 * @ClassName: OuerHttpDefaultHandler
 * @Desc: 默认实现方式的Http连接接口(仅开启请求编码和解码模式)
 */
public class OuerHttpDefaultHandler extends OuerHttpHandler {

    public OuerHttpDefaultHandler(Context context) {
        super(context);
    }

    @Override
    public void onHandle(HttpEvent event) throws Exception {
        // Completes with the answer's data as Gson reads it untyped (true gives a Boolean).
        BaseResponse resp = mGson.fromJson((String) event.getData(), BaseResponse.class);
        event.getFuture().commitComplete(resp.getData());
    }
}

/*
 * Base for multi-file upload handlers: every failure event is passed to its future through
 * commitException with a null first argument, so subclasses only supply the upload handling.
 */
package com.seldato.expressionpackage.android.future.base;

import android.content.Context;

import com.torbeno.android.agnetty.future.core.event.ExceptionEvent;
import com.torbeno.android.agnetty.future.upload.multi.MultiUploadHandler;

/**
 * @ClassName: OuerMultiUploadHandler
 * @Desc: 多文件上传Handler基类, 异常交给监听者
 */
public abstract class OuerMultiUploadHandler extends MultiUploadHandler {

    public OuerMultiUploadHandler(Context context) {
        super(context);
    }

    @Override
    public void onException(ExceptionEvent event) {
        event.getFuture().commitException(null, event.getException());
    }
}

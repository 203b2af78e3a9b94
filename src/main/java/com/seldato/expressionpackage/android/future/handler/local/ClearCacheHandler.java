/*
 * Empties the application image loader's memory cache and then its disk cache, and then completes.
 * If either clear throws, completion is skipped and the exception reaches
 * OuerLocalHandler.onException, which passes it to the future.
 */
package com.seldato.expressionpackage.android.future.handler.local;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldato.expressionpackage.android.future.base.OuerLocalHandler;
import com.seldato.expressionpackage.android.system.global.OuerApplication;
import com.torbeno.android.agnetty.future.local.LocalEvent;

/**
 * @ClassName: ClearCacheHandler
 * @Desc: 清理图片及GIF缓存; 图片加载器的磁盘缓存与GIF缓存是同一个目录
 */
public class ClearCacheHandler extends OuerLocalHandler {

    public ClearCacheHandler(Context context) {
        super(context);
    }

    @Override
    public void onHandle(LocalEvent event) throws Exception {
        ImageLoader imageLoader = OuerApplication.getInstance().getImageLoader();
        imageLoader.clearMemoryCache();
        imageLoader.clearDiskCache();
        event.getFuture().commitComplete(null);
    }

    @Override
    public void onDispose() {
    }
}

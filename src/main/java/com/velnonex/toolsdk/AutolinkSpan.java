/*
 * Clickable text span that colors its text from a color resource and, on click, either runs a
 * given listener or starts an activity of a given class; the constructor used decides the click
 * path.
 */
package com.velnonex.toolsdk;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.ColorRes;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击的文本片段
 */
public class AutolinkSpan extends ClickableSpan {

    private Context context;
    @ColorRes
    private int ids;
    private View.OnClickListener listener;
    private Class<?> aClass;

    /**
     * 点击文本响应
     *
     * @param ids      颜色 资源 文件id
     * @param listener 点击事件
     */
    public AutolinkSpan(Context context, @ColorRes int ids, View.OnClickListener listener) {
        this.context = context;
        this.ids = ids;
        this.listener = listener;
    }

    /**
     * 点击跳转其他页面
     *
     * @param ids         颜色 资源 文件id
     * @param destination 点击跳转的类
     */
    public AutolinkSpan(Context context, @ColorRes int ids, Class<?> destination) {
        this.context = context;
        this.ids = ids;
        this.aClass = destination;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The resource id is resolved on every draw, after super applies the default link styling.
        ds.setColor(context.getResources().getColor(ids));
    }

    @Override
    public void onClick(View widget) {
        // The listener constructor leaves aClass null and the class constructor leaves listener
        // null, so only one branch applies.
        if (listener != null) {
            listener.onClick(widget);
            return;
        }

        Intent intent = new Intent(widget.getContext(), aClass);
        // NEW_TASK lets the start work when the widget's context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        widget.getContext().startActivity(intent);
    }
}

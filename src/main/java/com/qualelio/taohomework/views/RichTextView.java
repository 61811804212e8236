/*
 * TextView that renders HTML with clickable links and images. setText parses the HTML with an
 * image getter and an ImageTagHandler, which wraps each img in a RichImageSpan, and keeps those
 * spans. Touches are handled only when the text holds such spans. The image loader is static, so
 * each setActivity call replaces the loader shared by all instances.
 */
package com.qualelio.taohomework.views;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.qualelio.taohomework.util.ImageLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RichTextView extends TextView {
    Activity mActivity;
    /**
     * Holds the first HTML given to setText; later calls do not replace it.
     */
    private String source = null;
    String baseUrl;
    static ImageLoader imageLoader;
    Map cache = new HashMap();

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Links take the normal text colours.
        setLinkTextColor(getTextColors());
        setMovementMethod(LinkMovementMethod.getInstance());
        if (context instanceof Activity) {
            setActivity((Activity) context);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no image spans, the touch is not consumed and can reach parent views.
        if (spans == null || spans.length == 0) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    public final void setActivity(Activity activity) {
        mActivity = activity;
        imageLoader = new ImageLoader(mActivity);
    }

    /**
     * Three worker threads shared by every RichTextView.
     */
    static ExecutorService threadPool = Executors.newFixedThreadPool(3);

    private RichImageSpan[] spans;
    
    private Html.TagHandler tagHandler = new ImageTagHandler(this);

    public final void setText(String source) {
        if (this.source == null) {
            this.source = source;
        }
        Spanned sp = Html.fromHtml(source , new RichImageGetter(this, this), tagHandler);
        SpannableStringBuilder ssb = new SpannableStringBuilder(sp);
        // The image spans are kept so that onTouchEvent can tell whether the text has any.
        spans = ssb.getSpans(0, ssb.length(), RichImageSpan.class);
        super.setText(ssb);
    }
    
    public final String getSource() {
        return source;
    }

    /**
     * URL span that ignores clicks and is drawn without underline.
     */
    static class FakeUrlSpan extends URLSpan {
        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

        protected FakeUrlSpan() {
            // The URL is null, and onClick is overridden to do nothing.
            super((String) null);
        }
    }
}

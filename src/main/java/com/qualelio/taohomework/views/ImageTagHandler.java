/*
 * HTML tag handler. It records where each img tag opens in the output; when the tag closes, it
 * spans the text since then with a RichImageSpan built with the owner's base URL.
 */
package com.qualelio.taohomework.views;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import org.xml.sax.XMLReader;

final class ImageTagHandler implements Html.TagHandler {
    final RichTextView owner;

    /**
     * Output offset at which the last img tag opened.
     */
    private int imageStart;

    ImageTagHandler(RichTextView owner) {
        this.owner = owner;
    }

    @Override
    public final void handleTag(boolean opening, String tag, Editable out,
            XMLReader reader) {
        if ("img".equalsIgnoreCase(tag)) {
            if (opening) {
                imageStart = out.length();
            } else {
                out.setSpan(new RichImageSpan(owner, owner.baseUrl), imageStart,
                        out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}

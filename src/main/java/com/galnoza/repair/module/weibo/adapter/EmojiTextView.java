/*
 * A text view that treats every text it is given as HTML and shows it as styled text. setText runs
 * parse, which walks the body's top-level nodes with Jsoup and builds a SpannableStringBuilder.
 * Plain text is appended, img tags whose title maps to an emoji become image spans over the title
 * text, and a tags with class auto-link or at-someone become clickable spans. Clicks on those
 * spans go to the SpanEventer set with set_span_listener, as URL text or a user id.
 */
package com.galnoza.repair.module.weibo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

public class EmojiTextView extends TextView {
    private SpanEventer listener;
    private Context cc;

    public EmojiTextView(Context context) {
        super(context);
        cc = context;

        // A fully transparent highlight colour means tapping a link leaves no pressed tint.
        setHighlightColor(Color.TRANSPARENT);
        // Without this movement method ClickableSpan.onClick is never called, so links would not
        // react to taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Every call is parsed as HTML, plain strings included, so characters such as < and & in
        // the input are read as markup.
        super.setText(parse(text), type);
    }

    public void set_span_listener(SpanEventer listen) {
        listener = listen;
    }

    private CharSequence parse(CharSequence text) {
        Document document = Jsoup.parse(text.toString());
        Element ele = document.body();
        SpannableStringBuilder _ssb = new SpannableStringBuilder();
        // Only direct children of body are visited; text nested inside any other element adds
        // nothing, and neither do tags other than img and a.
        List<Node> nodes = ele.childNodes();
        for (int i = 0; i < nodes.size(); ++i) {
            Node _node = nodes.get(i);
            if (_node instanceof TextNode) {
                String _str = ((TextNode) _node).text();
                _str = _str.replace('\r', (char) 0).replace('\n', (char) 0);
                _ssb.append(_str);
            } else if (_node instanceof Element) {
                Element _ele = (Element) _node;

                String _tag_name = _ele.tagName();
                if (_tag_name.equals("img")) {
                    String _title = _ele.attr("title");
                    // Two lookups: the title to an emoji string, then that string's first code
                    // point to a drawable id, with -1 meaning no drawable. A miss at either step
                    // drops both the image and its title.
                    String _emoji = EmojiTool.EmojiMapSU.get(_title);
                    if (_emoji != null) {
                        int _id = EmojiTool.EmojisMap.get(_emoji.codePointAt(0), -1);
                        if (_id != -1) {
                            ImageSpan _is = new ImageSpan(getContext().getResources().getDrawable(_id));
                            _is.getDrawable().setBounds(0, 0, _is.getDrawable().getIntrinsicWidth(),
                                    _is.getDrawable().getIntrinsicHeight());
                            // The title is appended as the span's own text, so the image covers
                            // exactly those characters; start is counted back from the new length.
                            _ssb.append(_title);
                            int _start = _ssb.length() - _title.length();
                            int _end = _start + _title.length();
                            _ssb.setSpan(_is, _start, _end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                } else if (_tag_name.equals("a")) {
                    String _href = _ele.attr("href");
                    String _class = _ele.attr("class");
                    String _text = _ele.text();
                    // Links with any other class are dropped, text included.
                    if (_class.equals("auto-link")) {
                        _ssb.append(_text);
                        CLTagASpan _aspan = new CLTagASpan(_text);
                        int _start = _ssb.length() - _text.length();
                        int _end = _start + _text.length();
                        _ssb.setSpan(_aspan, _start, _end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else if (_class.equals("at-someone")) {
                        int _uid = -1;
                        try {
                            // The user id is whatever follows the last slash: a href ending in
                            // /12345 gives 12345. A non-numeric or out-of-range tail leaves -1,
                            // and the span then does nothing when clicked.
                            _uid = Integer.valueOf(_href.substring(_href.lastIndexOf("/") + 1));
                        } catch (Exception e) {

                        }
                        _ssb.append(_text);
                        CLTagASpan _aspan = new CLTagASpan(_uid);
                        int _start = _ssb.length() - _text.length();
                        int _end = _start + _text.length();
                        _ssb.setSpan(_aspan, _start, _end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }

        return _ssb;
    }

    private class CLTagASpan extends ClickableSpan {
        private int uid = -1; // @超链接类型
        private String link; // url超链接类型

        public CLTagASpan(int uid) {
            this.uid = uid;
        }

        public CLTagASpan(String link) {
            this.link = link;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                // uid -1 marks a URL span. A uid of 0 is ignored, so an id that parsed as 0
                // reports no click.
                if (uid != -1) {
                    if (uid != 0) {
                        listener.on_a_click(uid);
                    }
                } else if (link != null) {
                    listener.on_a_click(link);
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Links show without an underline, in one fixed colour.
            ds.setUnderlineText(false);
            ds.setColor(0xff008386);
        }

    }

    public interface SpanEventer {
        public void on_a_click(String link);

        public void on_a_click(int uid);
    }
}

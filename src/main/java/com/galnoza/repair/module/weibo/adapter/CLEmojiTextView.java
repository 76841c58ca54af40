/*
 * A TextView that treats every text passed to setText as HTML, parses it with jsoup and shows it
 * as spanned text. Only the direct children of the body are read. Text nodes are appended as they
 * are. An img whose title resolves through EmojiTool becomes its title covered by a 40x40
 * ImageSpan. An a element with class auto-link or at-someone becomes orange clickable text
 * reported to the SpanEventer, and a span element becomes orange text that does nothing when
 * tapped. Any other element, and an img without a mapping, adds nothing.
 */
package com.galnoza.repair.module.weibo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.galnoza.repair.R;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

public class CLEmojiTextView extends TextView {
	private Context cc;

	private SpanEventer listener;

	/**
	 * Holds either a user id or a link text. uid -1 marks a link span; uid 0 is ignored on click.
	 */
	private class CLTagASpan extends ClickableSpan {
		private int uid = -1;
		private String link;

		public CLTagASpan(int uid) {
			this.uid = uid;
		}

		public CLTagASpan(String link) {
			this.link = link;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false);// 去掉下划线
			ds.setColor(getResources().getColor(R.color.orange));
		}

		@Override
		public void onClick(View widget) {
			if (listener != null) {
				if (uid != -1) {
					if (uid != 0) {
						listener.on_a_click(uid);
					}
				} else if (link != null) {
					listener.on_a_click(link);
				}
			}
		}
	}

	/**
	 * Styled like the link spans, but its click handler is empty.
	 */
	private class NameSpan extends ClickableSpan {
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false);// 去掉下划线
			ds.setColor(getResources().getColor(R.color.orange));
		}

		@Override
		public void onClick(View widget) {
		}
	}

	public interface SpanEventer {
		public void on_a_click(int uid);

		public void on_a_click(String tag);
	}

	public CLEmojiTextView(Context context) {
		super(context);
		cc = context;
		// 去掉highlight
		setHighlightColor(Color.TRANSPARENT);
		// 使能点击超链接
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	public CLEmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		cc = context;
		// 去掉highlight
		setHighlightColor(Color.TRANSPARENT);
		// 使能点击超链接
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	public CLEmojiTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		cc = context;
		// 去掉highlight
		setHighlightColor(Color.TRANSPARENT);
		// 使能点击超链接
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Every setText call, including text set from a layout, goes through parse, so plain text
		// loses its line breaks here too.
		super.setText(parse(text), type);
	}

	public void set_span_listener(SpanEventer listen) {
		listener = listen;
	}

	private CharSequence parse(CharSequence text) {
		// 解析html格式
		Document document = Jsoup.parse(text.toString());
		Element ele = document.body();
		SpannableStringBuilder _ssb = new SpannableStringBuilder();
		List<Node> nodes = ele.childNodes();
		for (int i = 0; i < nodes.size(); i++) {
			Node _node = nodes.get(i);
			if (_node instanceof TextNode) {
				String _str = ((TextNode) _node).text();
				// replace some special char
				_str = _str.replace('\r', (char) 0).replace('\n', (char) 0);
				_ssb.append(_str);
			} else if (_node instanceof Element) {
				Element _ele = (Element) _node;
				String _tag_name = _ele.tagName();
				if (_tag_name.equals("img")) {
					String _title = _ele.attr("title");
					String _emoji = EmojiTool.EmojiMapSU.get(_title);
					if (_emoji != null) {
						// Only the first code point of the mapped emoji string is used to look up
						// the drawable id.
						int _id = EmojiTool.EmojisMap.get(
								_emoji.codePointAt(0), -1);
						if (_id != -1) {
							ImageSpan _is = new ImageSpan(getContext()
									.getResources().getDrawable(_id));
							// imagespan not show when not set size
							_is.getDrawable().setBounds(0, 0, 40, 40);

							_ssb.append(_title);
							// The span starts at the builder's length minus the appended text's
							// length, which is the position where that text was just added.
							int _start = _ssb.length() - _title.length();
							int _end = _start + _title.length();
							_ssb.setSpan(_is, _start, _end,
									SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				} else if (_tag_name.equals("a")) {
					String _href = _ele.attr("href");
					String _class = _ele.attr("class");
					String _text = _ele.text();
					if (_class.equals("auto-link")) {
						_ssb.append(_text);
						CLTagASpan _aspan = new CLTagASpan(_text);
						int _start = _ssb.length() - _text.length();
						int _end = _start + _text.length();
						_ssb.setSpan(_aspan, _start, _end,
								SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else if (_class.equals("at-someone")) {
						int _uid = -1;
						try {
							// The id is the part of href after the last slash, so "/u/123" gives
							// 123. A parse failure leaves -1.
							_uid = Integer.valueOf(_href.substring(_href
									.lastIndexOf("/") + 1));
						} catch (Exception e) {

						}
						_ssb.append(_text);
						CLTagASpan _aspan = new CLTagASpan(_uid);
						int _start = _ssb.length() - _text.length();
						int _end = _start + _text.length();
						_ssb.setSpan(_aspan, _start, _end,
								SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				} else if (_tag_name.equals("span")) {
					// Element.text() flattens any nested markup into plain text.
					String _text = _ele.text();
					_ssb.append(_text);
					NameSpan _aspan = new NameSpan();
					int _start = _ssb.length() - _text.length();
					int _end = _start + _text.length();
					_ssb.setSpan(_aspan, _start, _end,
							SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		return _ssb;
	}

}

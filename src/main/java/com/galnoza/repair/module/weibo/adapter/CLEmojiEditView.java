/*
 * An EditText that shows emoji code points as images. After every text change it removes its own
 * image spans and adds one for each code point that EmojiTool.EmojisMap maps to a drawable.
 * get_transfer_text goes the other way and returns the text with each code point found in
 * EmojiTool.EmojiMapUS replaced by its mapped name between colons.
 */
package com.galnoza.repair.module.weibo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

public class CLEmojiEditView extends EditText {
	public CLEmojiEditView(Context context) {
		super(context);
	}

	public CLEmojiEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CLEmojiEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		Editable _editor = getText();
		// remove span
		String _str = text.toString();
		// Only MySpan instances are removed, so spans of any other type on the text are kept.
		MySpan[] _span = _editor.getSpans(0, _str.length(), MySpan.class);
		for (int i = 0; i < _span.length; i++) {
			_editor.removeSpan(_span[i]);
		}
		// add span
		int _uc = _str.codePointCount(0, _str.length());
		// i counts code points and j counts chars. A code point outside the Basic Multilingual
		// Plane takes two chars, so the span covers j - _ul up to j.
		for (int i = 0, j = 0; i < _uc; i++) {
			int _u = _str.codePointAt(j);
			int _ul = Character.charCount(_u);
			j += _ul;
			// -1 is the default returned when a code point has no drawable.
			int _rid = EmojiTool.EmojisMap.get(_u, -1);
			if (_rid != -1) {
				MySpan _sp = new MySpan(getContext().getResources()
						.getDrawable(_rid));
				_editor.setSpan(_sp, j - _ul, j,
						SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	public String get_transfer_text() {
		StringBuffer _sb = new StringBuffer();
		String str = getText().toString();
		int _uc = str.codePointCount(0, str.length());
		for (int i = 0, j = 0; i < _uc; i++) {
			int _u = str.codePointAt(j);
			int _ul = Character.charCount(_u);
			String _us = new String(Character.toChars(_u));
			// 拿编码填入缓冲
			String _emj = EmojiTool.EmojiMapUS.get(_us);
			if (_emj != null) {
				_sb.append(':').append(_emj).append(':');
			} else {
				_sb.append(_us);
			}
			j += _ul;
		}
		return _sb.toString();
	}

	private class MySpan extends ImageSpan {
		public MySpan(Drawable d) {
			super(d);
			// default size need reset
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		}
	}
}

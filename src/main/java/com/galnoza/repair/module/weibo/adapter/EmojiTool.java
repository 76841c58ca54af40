package com.galnoza.repair.module.weibo.adapter;

import android.util.SparseIntArray;

import com.galnoza.repair.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The emoji the car circle draws as pictures: code point to drawable, emoji to its ":code:" name
 * (EmojiMapUS) and name back to emoji (EmojiMapSU, the title of a post's img tag).
 */
public class EmojiTool {

    public static final SparseIntArray EmojisMap = new SparseIntArray();
    public static final Map<String, String> EmojiMapUS = new HashMap<>();
    public static final Map<String, String> EmojiMapSU = new HashMap<>();

    static {
        add(0x1F600, "smile", R.drawable.emoji_1f600);
        add(0x1F602, "joy", R.drawable.emoji_1f602);
        add(0x1F44D, "thumbsup", R.drawable.emoji_1f44d);
        add(0x2764, "heart", R.drawable.emoji_2764);
    }

    /**
     * A repeated code point or name overwrites the earlier entry in each map.
     */
    private static void add(int codePoint, String code, int drawable) {
        // Code points above 0xFFFF, such as 0x1F600, give a surrogate pair of two chars, while
        // 0x2764 gives one.
        String emoji = new String(Character.toChars(codePoint));
        EmojisMap.put(codePoint, drawable);
        EmojiMapUS.put(emoji, code);
        EmojiMapSU.put(code, emoji);
    }
}

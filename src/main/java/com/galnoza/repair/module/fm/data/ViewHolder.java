/*
 * Plain holder of public view references: a check box, title, status and intro text, a content
 * group, a cover image, and the pause and download-status buttons.
 */
package com.galnoza.repair.module.fm.data;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {


        public CheckBox checkBox;

        public TextView title;

        public TextView status;

        public ViewGroup content;

        public ImageView cover;

        public TextView intro;

        /**
         * 暂停/开始下载
         */
        public Button pause;

        /**
         * 下载状态
         */
        public Button downloadStatue;
    }

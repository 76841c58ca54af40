/*
 * Shows a horizontally paged image viewer as a custom Android View: two Layer objects draw the
 * page at in_page and the neighbour being revealed, both shifted by offset, which drags, flings
 * and timed auto-advance change. Each page's LayerData moves through numeric states as a
 * background loader thread decodes the full image or its thumbnail from disk under a byte budget,
 * and a downloader thread fetches missing files over HTTP. Both threads report back through
 * update_by_loader and update_by_downloader, which redraw a layer showing that item and, after a
 * finished download, queue it for decoding again. A Handler bound to the looper of the thread that
 * builds the view runs the auto-advance timer and the pause and resume steps. Nothing is drawn or
 * touched until set_data gives page_count a positive value, and both threads keep running until
 * exit() is called.
 */
package com.galnoza.repair.module.weibo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressWarnings("unused")
public class CLImager extends View {

    /**
     * Passed to set_image_type: Type_Center scales a bitmap by the smaller of the width and height
     * ratios so it fits inside the layer; any other value, such as Type_Full, uses the larger
     * ratio so the image covers the layer and the layer clip crops it.
     */
    public static final int Type_Center = 10001;

    public static final int Type_Full = 10002;

    /**
     * Page number styles for set_show_page_number: Point draws one dot per page when there are at
     * most 12 pages and the digit label otherwise; any value other than these two draws no page
     * number at all.
     */
    public static final int Type_Page_Number_Point = 10003;

    public static final int Type_Page_Number_Digit = 10004;

    /**
     * Memory size choices for the constructor; each selects one of the byte budgets below, and any
     * value other than MIN or MAX gets the MED budget.
     */
    public static final int Type_Memory_MIN = 10005;

    public static final int Type_Memory_MED = 10006;

    public static final int Type_Memory_MAX = 10007;

    /**
     * Loader budgets of 5, 18 and 35 MiB of decoded bitmap data, counted as row bytes times
     * height; past the budget the loader frees pages away from the current one.
     */
    private static final int Type_Memory_MIN_v = 1024 * 1024 * 5;

    private static final int Type_Memory_MED_v = 1024 * 1024 * 18;

    private static final int Type_Memory_MAX_v = 1024 * 1024 * 35;

    /**
     * Spacing unit for the dot page indicator: each dot has diameter c_r and the dot centres sit 2
     * * c_r apart.
     */
    private final float c_r = CLT.DIP2PX(6);

    /**
     * When true, dragging past the last page wraps to the first and the reverse; when false,
     * offset is held at 0 at either end so the page cannot be pulled past it.
     */
    private boolean can_loop = false;

    /**
     * When true, the handler advances one page every 5 seconds; a touch down cancels the timer and
     * the release restarts it.
     */
    private boolean can_auto_loop = false;

    private boolean can_zoom = false;

    private boolean can_delete = false;

    /**
     * 0 matches neither page number type, so no indicator is drawn until set_show_page_number is
     * called.
     */
    private int page_number_type = 0;

    /**
     * -1 means no data; draw and onTouchEvent do nothing while it is 0 or less, so it doubles as
     * the "has pages" flag.
     */
    private int page_count = -1;

    /**
     * Horizontal shift in pixels of the page at in_page: positive reveals the previous page on the
     * left, negative the next page on the right. draw turns a full width of shift into a page
     * change.
     */
    private float offset;

    /**
     * Page drawn by layer_one; draw moves it by one when offset passes a full width and wraps it
     * when looping.
     */
    private int in_page = 0;

    /**
     * Page covering at least half the view, recomputed each draw; the page indicator highlights it
     * and non-looping auto-advance reverses at its ends.
     */
    private int crt_page = 0;

    /**
     * Direction of non-looping auto-advance: true animates offset toward -window_width, which
     * shows the next higher page.
     */
    private boolean auto_move_right = true;

    private int window_width;

    private int window_height;

    /**
     * True while the delete animation runs; onTouchEvent ignores input and draw takes its delete
     * branch until the animation ends.
     */
    private boolean on_deleting = false;

    private int image_draw_type = Type_Center;

    /**
     * Animates offset for snap-back, fling and auto-advance; draw applies one step per frame.
     */
    private CLAnimation anim_window = new CLAnimation();

    /**
     * Drives deletion: its x steps slide the neighbouring layer into place while its y steps drop
     * the deleted layer by window_height.
     */
    private CLAnimationXY anim_delete = new CLAnimationXY();

    private ThreadLoader thread_loader;

    private ThreadDownloader thread_downloader;

    /**
     * Starts both worker threads at once; they keep running until exit(). memory_size picks the
     * loader's byte budget.
     */
    @SuppressWarnings("deprecation")
    public CLImager(Context context, int memory_size) {
        super(context);
        if (memory_size == Type_Memory_MIN)
            thread_loader = new ThreadLoader(Type_Memory_MIN_v);
        else if (memory_size == Type_Memory_MAX)
            thread_loader = new ThreadLoader(Type_Memory_MAX_v);
        else
            thread_loader = new ThreadLoader(Type_Memory_MED_v);
        thread_loader.start();
        thread_downloader = new ThreadDownloader();
        thread_downloader.start();
        main_paint = new Paint();
        main_paint.setAntiAlias(true);
        main_paint.setTextSize(CLT.SP2PX(12));
        main_paint.setTextAlign(Paint.Align.CENTER);
        // One VelocityTracker serves the view's whole life; each touch down clears it before
        // adding the first event.
        tracker = VelocityTracker.obtain();
        layer_one = new Layer();
        layer_two = new Layer();
    }

    /**
     * Page shown when set_pause ran; set_resume returns to it because the pause zeroes in_page.
     */
    private int last_in_page = 0;

    /**
     * Message codes: 1001 schedules 1002 after 5 seconds; 1002 runs one auto-advance step, which
     * posts 1001 again to keep the cycle going; 1003 pauses by saving the page and releasing every
     * bitmap while keeping datas; 1004 resumes at the saved page.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                handler.sendEmptyMessageDelayed(1002, 5000);
            } else if (msg.what == 1002) {
                layer_go_auto_fly();
            } else if (msg.what == 1003) {
                // Saved before in_page is zeroed below; taking it afterwards would always resume
                // at page 0.
                last_in_page = in_page;
                page_count = -1;
                offset = 0;
                in_page = 0;
                crt_page = 0;
                handler.removeMessages(1001);
                handler.removeMessages(1002);
                anim_window.stop();
                anim_delete.stop();
                layer_one.reset();
                layer_two.reset();
                // The running decode is stopped before the bitmaps are released, and every state
                // returns to 0, so the loader queues the pages afresh after resume.
                thread_loader.stop_load();
                thread_loader.clear_all_resource(datas);
            } else if (msg.what == 1004) {
                // page_count turns positive again, so draw runs; the layers were reset to
                // page_index -1 by 1003, which differs from every page, so draw calls in_page and
                // new loads are queued.
                page_count = datas.size();
                in_page = last_in_page;
                crt_page = last_in_page;
                if (can_auto_loop) {
                    handler.sendEmptyMessage(1001);
                }
                invalidate();
            }
        }

    };

    /**
     * One page: the thumbnail path, plus the directory, file name and URL of the full image.
     * file_path joins directory and name and is where the loader reads and the downloader writes.
     */
    public static class DataItem {

        /**
         * May be null; the loader then skips the thumbnail and the page shows only the waiting
         * ring until the full image arrives.
         */
        private String path_thum;

        private String file_name;

        private String file_dir;

        private String file_url;

        private String file_path;

        public DataItem(String path_thum, String file_name, String file_dir, String file_url) {
            this.path_thum = path_thum;
            this.file_name = file_name;
            this.file_url = file_url;
            this.file_dir = file_dir;
            this.file_path = new File(file_dir, file_name).getAbsolutePath();
        }

    }

    /**
     * Runtime state of one page, built by set_data for each DataItem and shared by the UI thread,
     * the loader and the downloader.
     */
    private class LayerData {

        public DataItem data;

        /**
         * Where the full image is drawn, in layer coordinates; null until draw_bitmap first fits
         * it, and cleared again when the view size changes.
         */
        public RectF rect_bitmap;

        public RectF rect_bitmap_thum;

        /**
         * 0 idle, 1 queued for loading, 2 thumbnail decoded, 3 full image decoded, 4 downloading,
         * 5 downloaded and waiting to be decoded; add_load only queues items in state 0 or 5.
         */
        public int state = 0;

        public Bitmap bitmap_image;

        public Bitmap bitmap_thum;

        /**
         * Size of the fitted image at zoom 1, recorded when rect_bitmap is first computed; zooming
         * multiplies these.
         */
        public float bitmap_width;

        public float bitmap_height;

        /**
         * -1 until draw_bitmap fits the image and sets it to 1; pinching keeps it within 0.6 to 8.
         */
        public float zoom = -1;

        /**
         * Bytes written so far by the downloader for this item.
         */
        public int download_scale;

        /**
         * Content-Length of the response, or -1 when the header is absent; the state 4 percentage
         * divides download_scale by this.
         */
        public int download_file_size = -1;

        /**
         * anim_back and anim_back_zoom return a zoom below 1 to the centred fit; anim_suit slides
         * a zoomed image so no gap shows at an edge.
         */
        private CLAnimationXY anim_back = new CLAnimationXY();

        private CLAnimation anim_back_zoom = new CLAnimation();

        private CLAnimationXY anim_suit = new CLAnimationXY();

    }

    /**
     * All pages in display order; null after reset until set_data builds it again.
     */
    private ArrayList<LayerData> datas;

    /**
     * Decodes bitmaps one item at a time from a queue that each add_load rebuilds, keeping a
     * running byte total against Max_Memory.
     */
    private class ThreadLoader extends Thread {

        private int Max_Memory = 0;

        private boolean show_original_image = false;

        /**
         * Running total of row bytes times height for bitmaps this loader accounts for; lowered
         * when bitmaps are released.
         */
        private int memory = 0;

        private boolean run = true;

        /**
         * True while crt_loading is being decoded outside the lock; stop_load only interrupts the
         * stream while this is set.
         */
        private boolean loading = false;

        /**
         * True while run() waits for work; add_load and exit only call notifyAll in that case.
         */
        private boolean sleep = false;

        private ArrayList<LayerData> data_loading = new ArrayList<LayerData>();

        private LayerData crt_loading = null;

        /**
         * Stream of the decode in progress, kept in a field so stop_load can end it from another
         * thread.
         */
        private CTMStream ctm_stream;

        public ThreadLoader(int max) {
            Max_Memory = max;
        }

        /**
         * Replaces the queue with this item and, with two or more pages, its previous and next
         * pages with wrap-around, so only the pages around the one shown are decoded. Example:
         * with 5 pages and the item at index 0, _p is index 4 and _n is index 1. Nothing changes
         * when the item is already being decoded.
         */
        @SuppressWarnings("unchecked")
        public void add_load(LayerData item) {
            synchronized (this) {
                if (crt_loading != item) {
                    // A single page has no neighbours, so the item is appended without clearing
                    // the queue.
                    if (datas.size() == 1) {
                        if (item.state == 0 || item.state == 5) {
                            item.state = 1;
                            data_loading.add(item);
                        }
                    } else {
                        int _index = datas.indexOf(item);
                        final LayerData _p = datas.get(_index - 1 < 0 ? (datas.size() - 1) : (_index - 1));
                        final LayerData _n = datas.get(_index + 1 < datas.size() ? (_index + 1) : 0);
                        // A decode running for a page outside the new three is abandoned; one for
                        // a neighbour is left to finish.
                        if (crt_loading != null && crt_loading != item && crt_loading != _p
                                && crt_loading != _n) {
                            stop_load();
                        }
                        // Items dropped from the old queue go back to 0 so a later add_load can
                        // accept them again.
                        for (int i = 0; i < data_loading.size(); i++) {
                            data_loading.get(i).state = 0;
                        }
                        data_loading.clear();
                        if (item.state == 0 || item.state == 5) {
                            item.state = 1;
                            data_loading.add(item);
                        }
                        // With two pages _p and _n are the same item; after the first check sets
                        // it to 1 the second skips it, so it is not queued twice.
                        if (_p.state == 0 || _p.state == 5) {
                            _p.state = 1;
                            data_loading.add(_p);
                        }
                        if (_n.state == 0 || _n.state == 5) {
                            _n.state = 1;
                            data_loading.add(_n);
                        }
                    }
                    // Wakes run() only if it is waiting; otherwise it reads the new queue after
                    // its current item.
                    if (sleep) {
                        notifyAll();
                    }
                }
            }
        }

        /**
         * Called when a page is deleted: ends its decode if it is the item in progress, otherwise
         * removes it from the queue, then takes its bitmaps' bytes off the total and clears both
         * references.
         */
        public void delete_load(LayerData item) {
            if (crt_loading == item) {
                if (loading) {
                    stop_load();
                }
            } else {
                synchronized (this) {
                    data_loading.remove(item);
                }
            }
            if (item.bitmap_thum != null && !item.bitmap_thum.isRecycled()) {
                memory -= item.bitmap_thum.getRowBytes()
                        * item.bitmap_thum.getHeight();
                item.bitmap_thum = null;
            }
            if (item.bitmap_image != null && !item.bitmap_image.isRecycled()) {
                memory -= item.bitmap_image.getRowBytes()
                        * item.bitmap_image.getHeight();
                item.bitmap_image = null;
            }
        }

        /**
         * Reads of the open CTMStream return end-of-stream, so the decode in progress ends early.
         * The queue is then cleared under the lock, and the item being loaded goes back to idle so
         * a later add_load can queue it again.
         */
        public void stop_load() {
            if (loading && ctm_stream != null) {
                ctm_stream.stop_read();
            }
            synchronized (this) {
                if (crt_loading != null)
                    crt_loading.state = 0;
                crt_loading = null;
                data_loading.clear();
            }
        }

        /**
         * Used by reset and pause: sets every item to 0 and clears both bitmaps, taking their
         * bytes off the total; a null list does nothing.
         */
        public void clear_all_resource(ArrayList<LayerData> data) {
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    LayerData item = data.get(i);
                    item.state = 0;
                    if (item.bitmap_thum != null && !item.bitmap_thum.isRecycled()) {
                        memory -= item.bitmap_thum.getRowBytes() * item.bitmap_thum.getHeight();
                        item.bitmap_thum = null;
                    }
                    if (item.bitmap_image != null && !item.bitmap_image.isRecycled()) {
                        memory -= item.bitmap_image.getRowBytes() * item.bitmap_image.getHeight();
                        item.bitmap_image = null;
                    }
                }
            }
        }

        /**
         * Ends run() after its current item; notifyAll is only needed when the thread is waiting.
         */
        public void exit() {
            run = false;
            if (sleep) {
                synchronized (this) {
                    notifyAll();
                }
            }
        }

        /**
         * Per item: take the head of the queue under the lock or wait, decode the full image from
         * file_path or else the thumbnail, set the state from what was decoded, free distant pages
         * when over budget, pass items without a full image to the downloader, and report the
         * result.
         */
        @Override
        public void run() {
            while (run) {
                try {
                    crt_loading = null;
                    // thread_loader is this thread object, the same lock add_load and exit
                    // synchronise on, so their notifyAll wakes this wait.
                    synchronized (thread_loader) {
                        if (data_loading.size() > 0) {
                            crt_loading = data_loading.remove(0);
                        } else {
                            sleep = true;
                            thread_loader.wait();
                            // exit wakes the wait with run false, so the loop ends without taking
                            // an item.
                            if (!run)
                                break;
                        }
                        sleep = false;
                        // After a wait crt_loading is still null, so the loop goes round and takes
                        // whatever add_load queued.
                        if (crt_loading == null)
                            continue;
                        loading = true;
                    }
                    // A full image already in memory is kept; only a missing or recycled one is
                    // decoded again.
                    if (crt_loading.bitmap_image == null
                            || crt_loading.bitmap_image.isRecycled()) {
                        crt_loading.bitmap_image = null;
                        File _target = new File(crt_loading.data.file_path);
                        if (_target.exists()) {
                            BitmapFactory.Options _options = new BitmapFactory.Options();
                            _options.inJustDecodeBounds = true; //设置第一次解析，只解析图片的尺寸，而不解析图片的数据
                            BitmapFactory.decodeFile(crt_loading.data.file_path, _options);
                            int _out_width = _options.outWidth;
                            int _out_height = _options.outHeight;
                            // Sample size is the smaller whole ratio of image to screen over the
                            // two axes, so the decoded image stays at least screen size on one
                            // axis. Example: 2400x4000 on a 1080x1920 screen gives 2 and 2,
                            // decoding at 1200x2000; a 0 ratio becomes 1.
                            if (_out_width > CLT.Screen_Width || _out_height > CLT.Screen_Height) {
                                final int _xx = _out_width / CLT.Screen_Width;
                                final int _yy = _out_height / CLT.Screen_Height;
                                _options.inSampleSize = _xx >= _yy ? _yy : _xx; //此处为缩放的比例
                                if (_options.inSampleSize < 1)
                                    _options.inSampleSize = 1;
                            } else {
                                _options.inSampleSize = 1;
                            }
                            _options.inJustDecodeBounds = false;//不再设置只解码图片信息
                            // RGB_565 stores 2 bytes per pixel without alpha, half of ARGB_8888,
                            // which lowers the amount counted against the budget.
                            _options.inPreferredConfig = Bitmap.Config.RGB_565;
                            _options.inPurgeable = true;
                            _options.inInputShareable = true;
                            // Reading through CTMStream lets stop_load cut the read short from
                            // another thread.
                            ctm_stream = new CTMStream(crt_loading.data.file_path);
                            crt_loading.bitmap_image = BitmapFactory.decodeStream(ctm_stream, null, _options);
                            ctm_stream.close();
                        }
                        if (crt_loading.bitmap_image != null) {
                            memory += crt_loading.bitmap_image.getRowBytes()
                                    * crt_loading.bitmap_image.getHeight();
                            // Once the full image is decoded, the thumbnail is no longer needed.
                            // It is recycled on the UI thread, after any draw that may still use
                            // it, and its bytes are taken off the budget.
                            if (crt_loading.bitmap_thum != null
                                    && !crt_loading.bitmap_thum.isRecycled()) {
                                memory -= crt_loading.bitmap_thum.getRowBytes()
                                        * crt_loading.bitmap_thum.getHeight();
                                final Bitmap _thum = crt_loading.bitmap_thum;
                                crt_loading.bitmap_thum = null;
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        _thum.recycle();
                                    }
                                });
                            }
                        } else {
                            // With no full image, the thumbnail is decoded instead when its path
                            // is set and the file exists.
                            if (crt_loading.data.path_thum != null) {
                                _target = new File(crt_loading.data.path_thum);
                                if (_target.exists()) {
                                    if (crt_loading.bitmap_thum == null
                                            || crt_loading.bitmap_thum
                                            .isRecycled()) {
                                        crt_loading.bitmap_thum = null;
                                        BitmapFactory.Options _options = new BitmapFactory.Options();
                                        _options.inJustDecodeBounds = true; //设置第一次解析，只解析图片的尺寸，而不解析图片的数据
                                        BitmapFactory.decodeFile(crt_loading.data.path_thum, _options);
                                        int _out_width = _options.outWidth;
                                        int _out_height = _options.outHeight;
                                        // Thumbnails target one eighth of the screen on each axis.
                                        // Example: 540x960 on a 1080x1920 screen gives 540/135 = 4
                                        // and 960/240 = 4, so it decodes at 135x240.
                                        if (_out_width >= CLT.Screen_Width / 8 || _out_height >= CLT.Screen_Height / 8) {
                                            final int _xx = _out_width / (CLT.Screen_Width / 8);
                                            final int _yy = _out_height / (CLT.Screen_Height / 8);
                                            _options.inSampleSize = _xx >= _yy ? _yy : _xx; //此处为缩放的比例
                                            if (_options.inSampleSize < 1)
                                                _options.inSampleSize = 1;
                                        } else {
                                            _options.inSampleSize = 1;
                                        }
                                        _options.inJustDecodeBounds = false;//不再设置只解码图片信息
                                        _options.inPreferredConfig = Bitmap.Config.RGB_565;
                                        _options.inPurgeable = true;
                                        _options.inInputShareable = true;
                                        ctm_stream = new CTMStream(crt_loading.data.path_thum);
                                        crt_loading.bitmap_thum = BitmapFactory.decodeStream(ctm_stream, null, _options);
                                        ctm_stream.close();
                                    }
                                }
                                if (crt_loading.bitmap_thum != null) {
                                    memory += crt_loading.bitmap_thum.getRowBytes()
                                            * crt_loading.bitmap_thum.getHeight();
                                }
                            }
                        }
                    }
                    // State follows the best bitmap present: 3 for the full image, 2 for a
                    // thumbnail; an item still at 1 got neither and goes back to 0.
                    if (crt_loading.bitmap_image != null) {
                        crt_loading.state = 3;
                    } else if (crt_loading.bitmap_thum != null) {
                        crt_loading.state = 2;
                    }
                    if (crt_loading.state == 1) {
                        crt_loading.state = 0;
                    }
                    // Over budget, pages other than in_page and its two neighbours are released in
                    // index order until memory falls below Max_Memory. Example: 6 pages with
                    // in_page 0 keep pages 5, 0 and 1, and free 2, 3 and 4 in that order.
                    if (memory > Max_Memory) {
                        for (int i = 0; i < datas.size(); i++) {
                            final int _crt_page = in_page;
                            final int _p_page = in_page - 1 < 0 ? (page_count - 1) : (in_page - 1);
                            final int _n_page = in_page + 1 > page_count - 1 ? 0 : (in_page + 1);
                            if (!(i == _crt_page
                                    || i == _p_page || i == _n_page)) {
                                LayerData _item = datas.get(i);
                                if (_item.bitmap_thum != null
                                        && !_item.bitmap_thum.isRecycled()) {
                                    memory -= _item.bitmap_thum.getRowBytes()
                                            * _item.bitmap_thum.getHeight();
                                    _item.bitmap_thum.recycle();
                                    _item.bitmap_thum = null;
                                }
                                if (_item.bitmap_image != null
                                        && !_item.bitmap_image.isRecycled()) {
                                    memory -= _item.bitmap_image.getRowBytes()
                                            * _item.bitmap_image.getHeight();
                                    _item.bitmap_image.recycle();
                                    _item.bitmap_image = null;
                                }
                                // Freed pages return to 0 so add_load can queue them once they
                                // come near in_page again.
                                _item.state = 0;
                            }
                            if (memory < Max_Memory)
                                break;
                        }
                    }
                    // Any item without a full image goes to the downloader, with or without a
                    // thumbnail; add_item skips items lacking a name, directory or URL.
                    if (crt_loading.bitmap_image == null) {
                        thread_downloader.add_item(crt_loading);
                    }
                    ctm_stream = null;
                    loading = false;
                    // Items left at 0 have nothing new to show, so no layer is asked to redraw.
                    if (crt_loading.state != 0) {
                        update_by_loader(crt_loading);
                    }
                    crt_loading = null;
                } catch (Exception ex) {
                    if (crt_loading != null)
                        crt_loading.state = 0;
                    crt_loading = null;
                    loading = false;
                }
            }
            CLT.CLOG("load thread was over");
            memory = 0;
            thread_loader = null;
        }

    }

    /**
     * Fetches one queued item at a time over HTTP into file_dir, writing to a temporary file that
     * is renamed to file_name, then checks that the file decodes as an image.
     */
    private class ThreadDownloader extends Thread {

        private ArrayList<LayerData> data_downloading = new ArrayList<LayerData>();

        private LayerData crt_downloading = null;

        private boolean run = true;

        private boolean sleep = false;

        /**
         * Checked after each chunk; when true the partial temporary file is deleted and the copy
         * loop ends.
         */
        private boolean stop = false;

        @SuppressWarnings("unchecked")
        public void add_item(LayerData item) {
            // Items without a name, directory or URL cannot be fetched and are ignored; the item
            // in progress and items already queued are also skipped.
            if (item == null || item.data.file_name == null || item.data.file_dir == null
                    || item.data.file_url == null)
                return;
            if (crt_downloading != null && crt_downloading == item)
                return;
            synchronized (this) {
                if (!data_downloading.contains(item)) {
                    data_downloading.add(item);
                    notifyAll();
                }
            }
        }

        public void exit() {
            run = false;
            if (sleep) {
                synchronized (this) {
                    notifyAll();
                }
            }
        }

        @Override
        public void run() {
            while (run) {
                try {
                    crt_downloading = null;
                    synchronized (this) {
                        // The wait happens inside the lock, so an add_item made meanwhile cannot
                        // slip past; after waking the loop goes round and takes the head of the
                        // queue.
                        if (data_downloading.size() == 0) {
                            sleep = true;
                            wait();
                            sleep = false;
                            continue;
                        } else
                            crt_downloading = data_downloading.remove(0);
                        // State 4 makes a layer showing this item draw the thumbnail with a
                        // download percentage.
                        crt_downloading.state = 4;
                    }
                    final File _target = new File(crt_downloading.data.file_dir, crt_downloading.data.file_name);
                    // An existing file is not fetched again; it only goes through the decode check
                    // below.
                    if (!_target.exists()) {
                        // The temporary name appends the current time in milliseconds, so each
                        // attempt writes to a new file rather than a leftover one.
                        final File _target_temp = new File(crt_downloading.data.file_dir, "##climager#" + crt_downloading.data.file_name + System.currentTimeMillis());
                        String _url = crt_downloading.data.file_url;
                        // Only spaces are escaped, as %20; other characters reach HttpGet
                        // unchanged.
                        if (_url.contains(" ")) {
                            _url = _url.replace(" ", "%20");
                        }
                        HttpGet _request = new HttpGet(_url);
                        HttpClient _client = new DefaultHttpClient();
                        HttpResponse _response = _client.execute(_request);
                        Header[] header = _response.getHeaders("Content-Length");
                        if (header.length != 0) {
                            crt_downloading.download_file_size = Integer.parseInt(header[0].getValue());
                        } else {
                            crt_downloading.download_file_size = -1;
                        }
                        InputStream _is = _response.getEntity().getContent();
                        FileOutputStream _fos = new FileOutputStream(_target_temp);
                        byte[] _buff = new byte[8192];
                        int _cc = 0;
                        crt_downloading.download_scale = 0;
                        // Each chunk of up to 8192 bytes adds to download_scale and redraws a
                        // layer showing this item, so the percentage advances while the copy runs.
                        while ((_cc = _is.read(_buff)) != -1) {
                            _fos.write(_buff, 0, _cc);
                            crt_downloading.download_scale += _cc;
                            update_download_scale(crt_downloading);
                            if (stop) {
                                _is.close();
                                _fos.close();
                                if (_target_temp.exists())
                                    _target_temp.delete();
                                break;
                            }
                        }
                        _is.close();
                        _fos.close();
                        // If the rename fails, the temporary file is removed and the item returns
                        // to idle, so it can be downloaded again.
                        if (!_target_temp.renameTo(_target)) {
                            _target_temp.delete();
                            crt_downloading.state = 0;
                            continue;
                        }
                        _target_temp.delete();
                    }
                    // Only the bounds are decoded; a width or height of -1 means the file is not a
                    // readable image, so it is deleted and the item returns to 0 for another
                    // attempt.
                    BitmapFactory.Options _option = new BitmapFactory.Options();
                    _option.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(_target.getAbsolutePath(), _option);
                    if (_option.mCancel || _option.outWidth == -1 || _option.outHeight == -1) {
                        _target.delete();
                        crt_downloading.state = 0;
                    } else {
                        // State 5 makes update_layer_data call add_load for a layer showing this
                        // item, which decodes the new file.
                        crt_downloading.state = 5;
                        update_by_downloader(crt_downloading);
                    }
                } catch (Exception ex) {
                    CLT.CLOG("downloader thread error:" + ex.toString());
                    // A failed download, such as a dropped connection, returns the item to idle
                    // so it can be downloaded again.
                    if (crt_downloading != null)
                        crt_downloading.state = 0;
                }
            }
        }

    }

    /**
     * Runs on the downloader thread, hence postInvalidate; only redraws when one of the two layers
     * shows the item.
     */
    private void update_download_scale(LayerData item) {
        if (layer_one.crt_data != null && layer_one.crt_data == item) {
            postInvalidate();
        } else if (layer_two.crt_data != null && layer_two.crt_data == item) {
            postInvalidate();
        }
    }

    /**
     * Both layers are asked because either may be showing the item; each ignores items it does not
     * show.
     */
    private void update_by_loader(LayerData item) {
        layer_one.update_layer_data(item);
        layer_two.update_layer_data(item);
    }

    private void update_by_downloader(LayerData item) {
        layer_one.update_layer_data(item);
        layer_two.update_layer_data(item);
    }

    /*
     * 文件输入流处理，可以被终止
     * */
    private class CTMStream extends FileInputStream {

        /**
         * Set by stop_load from another thread; once set, every read override returns -1, which a
         * reader takes as end of stream.
         */
        private boolean stop = false;

        public CTMStream(File file) throws FileNotFoundException {
            super(file);
        }

        public CTMStream(String path) throws FileNotFoundException {
            super(path);
        }

        public void stop_read() {
            stop = true;
        }

        @Override
        public int read() throws IOException {
            return stop ? -1 : super.read();
        }

        @Override
        public int read(byte[] buffer) throws IOException {
            return stop ? -1 : super.read(buffer);
        }

        @Override
        public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
            return stop ? -1 : super.read(buffer, byteOffset, byteCount);
        }

    }

    /**
     * on_monopoly_event fires on every touch down; on_discard_event fires on up or cancel, and
     * during a drag once the vertical travel exceeds 12 px and the horizontal travel.
     */
    public interface OnMonopolyTouchEvent {

        public void on_monopoly_event();

        public void on_discard_event();

    }

    /**
     * on_item_click gets the page index and item after a tap that did not move; on_page_change
     * fires from draw when in_page changes; on_data_delete and on_data_empty fire when a delete
     * animation ends.
     */
    public interface OnEventer {

        public void on_item_click(int index, DataItem data);

        public void on_page_change(int index);

        public void on_data_empty();

        public void on_data_delete(int index);

    }

    /**
     * Returns the view to its no-data state: stops timers and animations, clears both layers,
     * stops the loader and releases every bitmap.
     */
    private void reset() {
        page_count = -1;
        offset = 0;
        in_page = 0;
        crt_page = 0;
        handler.removeMessages(1001);
        handler.removeMessages(1002);
        anim_window.stop();
        anim_delete.stop();
        layer_one.reset();
        layer_two.reset();
        thread_loader.stop_load();
        thread_loader.clear_all_resource(datas);
        // Cleared last because clear_all_resource above still walks the list.
        datas = null;
    }

    /**
     * Last pointer position, updated on every move so each move adds only the change since the
     * previous event.
     */
    private float down_x, down_y;

    private Paint main_paint;

    private VelocityTracker tracker;

    private Layer layer_one;

    private Layer layer_two;

    /**
     * Layer under the finger at touch down; it is offered moves first and loses focus once it
     * declines one.
     */
    private Layer layer_focus;

    /**
     * Layer both fingers fell inside when a pinch began; null while no pinch is active.
     */
    private Layer layer_zoom;

    /**
     * Pinch centre in layer coordinates, fixed when the pinch begins and used as the zoom anchor
     * for its whole length.
     */
    private int last_average_x;

    private int last_average_y;

    /**
     * -10000 marks that no finger distance has been measured yet in this pinch, so the first
     * measurement only sets a baseline.
     */
    private float last_zoom_distance;

    /**
     * Drag totals since touch down, used to decide when to call on_discard_event.
     */
    private float monopoly_x;

    private float monopoly_y;

    private OnMonopolyTouchEvent listener_monopoly;

    private OnEventer listener_eventer;

    /**
     * Offers each touch to the layer under the finger first; moves the layer does not take slide
     * the pages through offset. On release the focused layer gets the velocity, and if it does not
     * take the release a fling or snap-back finishes the page turn.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unhandled, so a parent may take it while there is no
        // data or a delete is running.
        if (page_count <= 0 || on_deleting)
            return false;
        final float _x = event.getX();
        final float _y = event.getY();
        invalidate();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (listener_monopoly != null) {
                listener_monopoly.on_monopoly_event();
            }
            down_x = _x;
            down_y = _y;
            tracker.clear();
            tracker.addMovement(event);
            layer_zoom = null;
            monopoly_y = 0;
            monopoly_x = 0;
            anim_window.stop();
            // A touch stops auto-advance; the release restarts it when it is enabled.
            handler.removeMessages(1001);
            handler.removeMessages(1002);
            // Only x is tested, since each layer spans the view's full height.
            if (_x > (layer_one.x) && _x < (layer_one.x + layer_one.width)) {
                layer_focus = layer_one;
                layer_one.on_down(_x - layer_one.x, _y - layer_one.y);
            } else if (_x > (layer_two.x) && _x < (layer_two.x + layer_two.width)) {
                layer_focus = layer_two;
                layer_two.on_down(_x - layer_two.x, _y - layer_two.y);
            } else {
                layer_focus = null;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            tracker.addMovement(event);
            // A pinch needs two pointers inside the same layer; down_x and down_y still follow the
            // first pointer so the next single-finger move starts without a jump.
            if (can_zoom && event.getPointerCount() > 1) { //双指滑动
                down_x = _x;
                down_y = _y;
                float _x1 = event.getX(0);
                float _y1 = event.getY(0);
                float _x2 = event.getX(1);
                float _y2 = event.getY(1);
                if (layer_zoom == null) {
                    if (_x1 > (layer_one.x) && _x1 < (layer_one.x + layer_one.width)) {
                        if (_x2 > (layer_one.x) && _x2 < (layer_one.x + layer_one.width)) {
                            layer_zoom = layer_one;
                        }
                    } else
                    if (_x1 > (layer_two.x) && _x1 < (layer_two.x + layer_two.width)) {
                        if (_x2 > (layer_two.x) && _x2 < (layer_two.x + layer_two.width)) {
                            layer_zoom = layer_two;
                        }
                    }
                    if (layer_zoom != null) {
                        // The average is taken relative to the layer origin because on_zoom works
                        // in layer coordinates.
                        last_average_x = (int) (((_x1 - layer_zoom.x) + (_x2 - layer_zoom.x)) / 2);
                        last_average_y = (int) (((_y1 - layer_zoom.y) + (_y2 - layer_zoom.y)) / 2);
                        last_zoom_distance = -10000;
                    }
                } else {
                    float __x = _x1 - _x2;
                    float __y = _y1 - _y2;
                    float _distance = (float) Math.sqrt(__x * __x + __y * __y);
                    if (last_zoom_distance != -10000) {
                        // Each 100 px change in finger distance changes zoom by 1. Example:
                        // fingers moving from 300 to 330 px apart add 0.3.
                        float s = (_distance - last_zoom_distance) / 100;
                        layer_zoom.on_zoom(s, last_average_x, last_average_y);
                    }
                    last_zoom_distance = _distance;
                }
            } else { //单指滑动
                // Going back to one finger ends the pinch: the layer settles its zoom and
                // position, and the drag restarts from this point.
                if (layer_zoom != null) {
                    down_x = _x;
                    down_y = _y;
                    layer_zoom.on_zoom_over();
                    layer_zoom = null;
                }
                final float __x = _x - down_x;
                final float __y = _y - down_y;
                down_x = _x;
                down_y = _y;
                // While the focused layer returns true the pages do not slide; once it returns
                // false it loses focus for the rest of the gesture and moves go to offset.
                if (layer_focus != null) {
                    if (layer_focus.on_move(__x, __y)) {
                        return true;
                    } else {
                        layer_focus = null;
                    }
                }
                offset += __x;
                if (listener_monopoly != null) {
                    monopoly_x += __x;
                    monopoly_y += __y;
                    final float monopoly_x_jd = Math.abs(monopoly_x);
                    final float monopoly_y_jd = Math.abs(monopoly_y);
                    if (monopoly_y_jd > 12 && monopoly_y_jd > monopoly_x_jd) {
                        listener_monopoly.on_discard_event();
                    }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (listener_monopoly != null) {
                listener_monopoly.on_discard_event();
            }
            if (can_auto_loop) {
                handler.sendEmptyMessage(1001);
            }
            if (layer_zoom != null) {
                layer_zoom.on_zoom_over();
                layer_zoom = null;
            }
            tracker.addMovement(event);
            // Velocity in pixels per second, capped at 6000 on each axis.
            tracker.computeCurrentVelocity(1000, 6000);
            float _xv = tracker.getXVelocity();
            float _yv = tracker.getYVelocity();
            // A release the layer consumes, a delete or an inertial pan, leaves the pages as they
            // are; a plain click returns false so the pages still settle.
            if (layer_focus != null) {
                if (layer_focus.on_up(_x - layer_focus.x, _y - layer_focus.y, _xv, _yv))
                    return true;
            }
            // A fast horizontal swipe animates to the adjacent page; otherwise the view snaps to
            // whichever page is nearer.
            if (!layer_go_fly(_xv, _yv))
                layer_go_back();
            layer_focus = null;
        }
        return true;
    }

    /**
     * Layers take the new size and drop their pages; each item's cached rectangles are cleared so
     * they are refitted at the new size, and page_index -1 makes the next draw bind the layers
     * again.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        window_width = w;
        window_height = h;
        layer_one.on_window_size_change(w, h);
        layer_two.on_window_size_change(w, h);
        layer_one.reset();
        layer_two.reset();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                LayerData _item = datas.get(i);
                _item.anim_back.stop();
                _item.anim_back_zoom.stop();
                _item.anim_suit.stop();
                _item.rect_bitmap = null;
                _item.rect_bitmap_thum = null;
            }
        }
    }

    /**
     * Each frame advances the window animation, then draws either the delete animation or the two
     * layers at offset, and in the latter case the page number on top.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void draw(Canvas canvas) {
        if (page_count <= 0)
            return;
        canvas.drawColor(Color.WHITE);
        // After the last step offset is set to the target, so float rounding in the steps cannot
        // leave it slightly off.
        if (anim_window.have_next()) {
            offset += anim_window.get_next();
            if (!anim_window.have_next()) {
                offset = anim_window.to;
            }
            invalidate();
        }
        // have_next of anim_delete computes the step, so it is called once per frame and both
        // layers read the same step.
        if (can_delete && on_deleting) {
            if (anim_delete.have_next()) {
                if (layer_delete_secondary != null) {
                    layer_delete_secondary.x += anim_delete.get_next_x();
                    canvas.save();
                    canvas.translate(layer_delete_secondary.x, layer_delete_secondary.y);
                    if (canvas.clipRect(0, 0, layer_delete_secondary.width, layer_delete_secondary.height)) {
                        layer_delete_secondary.on_draw(canvas);
                    }
                    canvas.restore();
                }
                if (layer_delete_main != null) {
                    layer_delete_main.y += anim_delete.get_next_y();
                    canvas.save();
                    canvas.translate(layer_delete_main.x, layer_delete_main.y);
                    if (canvas.clipRect(0, 0, layer_delete_main.width, layer_delete_main.height)) {
                        layer_delete_main.on_draw(canvas);
                    }
                    canvas.restore();
                }
                invalidate();
            } else {
                layer_one.y = 0;
                layer_one.x = 0;
                layer_two.y = 0;
                layer_two.x = 0;
                offset = 0;
                on_deleting = false;
                // Read before on_delete_over, which changes datas and page_count.
                int _delete_index = layer_delete_main.page_index;
                on_delete_over(_delete_index);
                if (page_count > 0) {
                    int _crt_page;
                    // Example: deleting index 4 of 5 leaves 4 pages, so index 3 is shown; deleting
                    // index 1 shows the page that moved into index 1.
                    if (_delete_index >= page_count - 1)
                        _crt_page = page_count - 1;
                    else
                        _crt_page = _delete_index;
                    layer_one.in_page(_crt_page);
                    layer_two.reset();
                    in_page = _crt_page;
                    canvas.save();
                    layer_one.x = offset;
                    canvas.translate(layer_one.x, layer_one.y);
                    if (canvas.clipRect(0, 0, layer_one.width, layer_one.height)) {
                        layer_one.on_draw(canvas);
                    }
                    canvas.restore();
                }
            }
        } else {
            // The page before this frame, so a change can be reported once both layers are drawn.
            int _in_page = in_page;
            // A full width of drag turns one page and the remainder stays in offset. Example:
            // width 1080 and offset 1100 move to in_page - 1 with offset 20.
            if (offset >= window_width) {
                in_page--;
                offset %= window_width;
            } else if (offset <= -window_width) {
                in_page++;
                offset %= window_width;
            }
            // Without looping, or with one page, dragging beyond the first or last page is
            // cancelled by holding offset at 0.
            if (!can_loop || page_count == 1) {
                if (in_page == 0 && offset > 0 || in_page == page_count - 1 && offset < 0) {
                    offset = 0;
                }
            } else if (can_loop) {
                if (in_page < 0) {
                    in_page = page_count - 1;
                } else if (in_page > page_count - 1) {
                    in_page = 0;
                }
            }
            canvas.save();
            layer_one.x = offset;
            canvas.translate(layer_one.x, layer_one.y);
            if (canvas.clipRect(0, 0, layer_one.width, layer_one.height)) {
                int _next_page = in_page;
                if (_next_page < 0) {
                    _next_page = page_count - 1;
                } else if (_next_page > page_count - 1) {
                    _next_page = 0;
                }
                // in_page is only called when the page changes, because each call rebuilds the
                // loader queue.
                if (layer_one.page_index != _next_page) {
                    layer_one.in_page(_next_page);
                }
                layer_one.on_draw(canvas);
            }
            canvas.restore();
            canvas.save();
            // layer_two sits beside layer_one on the side the drag reveals: left of it for
            // positive offset, right for negative. Example: width 1080 and offset -300 put
            // layer_two at 780, showing in_page + 1.
            layer_two.x = offset >= 0 ? (offset - window_width) : (window_width + offset);
            canvas.translate(layer_two.x, layer_two.y);
            if (canvas.clipRect(0, 0, layer_two.width, layer_two.height)) {
                int _next_page = offset >= 0 ? (in_page - 1) : (in_page + 1);
                if (_next_page < 0) {
                    _next_page = page_count - 1;
                } else if (_next_page > page_count - 1) {
                    _next_page = 0;
                }
                if (layer_two.page_index != _next_page) {
                    layer_two.in_page(_next_page);
                }
                layer_two.on_draw(canvas);
            }
            canvas.restore();
            if (listener_eventer != null) {
                if (_in_page != in_page) {
                    listener_eventer.on_page_change(in_page);
                }
            }
            // crt_page is the page covering at least half the view. Example: width 1080 and offset
            // 600 give in_page - 1, since 600 is at least 540.
            int _crt_page = -1;
            if (offset >= window_width / 2) {
                _crt_page = in_page - 1;
            } else if (offset < window_width / 2 && offset > -window_width / 2) {
                _crt_page = in_page;
            } else if (offset <= -window_width / 2) {
                _crt_page = in_page + 1;
            }
            if (_crt_page < 0) {
                _crt_page += page_count;
            } else if (_crt_page > page_count - 1) {
                _crt_page = page_count - _crt_page;
            }
            if (crt_page != _crt_page) {
                crt_page = _crt_page;
            }
            if (page_number_type == Type_Page_Number_Digit || page_number_type == Type_Page_Number_Point) {
                window_draw_page_number(canvas);
            }
        }
    }

    private float text_height = -1;

    private RectF rect_page = new RectF();

    /**
     * For dots, _ww is the width of a row of page_count dots 2 * c_r apart, (2n - 1) * c_r,
     * centred in the view; 3 pages give 5 * c_r. Over 12 pages the digit label is used.
     */
    private void window_draw_page_number(Canvas canvas) {
        if (page_number_type == Type_Page_Number_Point && page_count <= 12) {
            float _ww = (page_count * 2 - 1) * c_r;
            float _start_x = (window_width - _ww) / 2;
            main_paint.setColor(0x33000000);
            float _jg = c_r * 1.2f;
            float _y = window_height - _jg - c_r;
            canvas.drawRect(0, _y - _jg, window_width, window_height, main_paint);
            int j = 0;
            for (int i = 0; i < page_count * 2 - 1; i += 2, j++) {
                if (j == crt_page) {
                    main_paint.setColor(0xffaa0001);
                } else {
                    main_paint.setColor(0xff3b3b3b);
                }
                canvas.drawCircle(_start_x + i * c_r + c_r / 2, _y, c_r / 2, main_paint);
            }
        } else {
            // The label is 1-based, such as 3/10 when crt_page is 2, on a translucent rounded box
            // sized from the measured text.
            String _str = (crt_page + 1) + "/" + page_count;
            float _str_length = main_paint.measureText(_str);
            main_paint.setColor(0x66000000);
            float _tx = window_width / 2;
            // Text height is measured once and cached, since main_paint's text size does not
            // change after construction.
            if (text_height == -1) {
                text_height = CLT.Get_DrawText_Height(main_paint);
            }
            float _ty = window_height - text_height - 8;
            rect_page.set(_tx - _str_length / 2 - 16, _ty - 6, _tx + _str_length / 2 + 16, _ty + text_height + 6);
            canvas.drawRoundRect(rect_page, 16, 16, main_paint);
            main_paint.setColor(Color.WHITE);
            canvas.drawText(_str, _tx, _ty + text_height / 2 + CLT.Get_DrawText_YPoint(main_paint), main_paint);
        }
    }

    /**
     * Snaps to the nearest page: past half a width it finishes the turn to plus or minus
     * window_width, otherwise it returns to 0. Duration scales with the distance left, 600 ms for
     * a full width. Example: width 1000 and offset 700 animate 300 px in 180 ms.
     */
    private void layer_go_back() {
        float _dis;
        if (offset >= window_width / 2) {
            _dis = window_width - offset;
            anim_window.reset_data(offset, window_width, (int) (_dis / window_width * 600));
        } else if (offset > -window_width / 2 && offset < window_width / 2) { //未到，还原本纹理
            // Within 3 px offset is set to 0 directly, with no animation.
            if (Math.abs(offset) < 3) {
                offset = 0;
            } else {
                if (offset > 0) {
                    _dis = offset;
                    anim_window.reset_data(offset, 0, (int) (_dis / window_width * 600));
                } else if (offset < 0) {
                    _dis = -offset;
                    anim_window.reset_data(offset, 0, (int) (_dis / window_width * 600));
                }
            }
        } else if (offset <= -window_width / 2) {
            _dis = window_width + offset;
            anim_window.reset_data(offset, -window_width, (int) (_dis / window_width * 600));
        }
    }

    /**
     * Above 1500 px/s a swipe finishes in its direction: leftward toward -window_width, rightward
     * toward window_width, and a swipe against the current offset returns to 0. Returns false for
     * slower releases, leaving the choice to layer_go_back.
     */
    private boolean layer_go_fly(float xv, float yv) {
        if (!can_loop || page_count == 1) {
            // At a non-looping end offset drops to 0 at once; false is returned, and layer_go_back
            // then finds nothing to animate.
            if (in_page == 0 && offset > 0 || in_page == page_count - 1 && offset < 0) {
                offset = 0;
                return false;
            }
        }
        float _dis;
        if (xv < -1500) {
            if (offset > 0) {
                _dis = offset;
                anim_window.reset_data(offset, 0, (int) (_dis / window_width * 600));
            } else if (offset < 0) {
                _dis = window_width + offset;
                anim_window.reset_data(offset, -window_width, (int) (_dis / window_width * 600));
            }
        } else if (xv > 1500) {
            if (offset > 0) {
                _dis = window_width - offset;
                anim_window.reset_data(offset, window_width, (int) (_dis / window_width * 600));
            } else if (offset < 0) {
                _dis = -offset;
                anim_window.reset_data(offset, 0, (int) (_dis / window_width * 600));
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Runs on message 1002. With looping it slides one page forward in 400 ms; without looping it
     * moves in auto_move_right's direction and reverses at the first or last page. A slide only
     * starts when offset is 0, and 1001 is posted again for the next step; below two pages the
     * timer stops.
     */
    private void layer_go_auto_fly() {
        if (can_loop && page_count > 1) {
            if (offset == 0) {
                anim_window.reset_data(0, -window_width, 400);
                invalidate();
            }
            handler.sendEmptyMessage(1001);
        } else if (!can_loop && page_count > 1) {
            if (offset == 0) {
                if (auto_move_right) {
                    if (crt_page >= page_count - 1) {
                        auto_move_right = false;
                    }
                } else {
                    if (crt_page <= 0) {
                        auto_move_right = true;
                    }
                }
                if (auto_move_right)
                    anim_window.reset_data(offset, -window_width, 400);
                else
                    anim_window.reset_data(offset, window_width, 400);
                invalidate();
            }
            handler.sendEmptyMessage(1001);
        } else {
            handler.removeMessages(1001);
            handler.removeMessages(1002);
        }
    }

    private Layer layer_delete_main;

    private Layer layer_delete_secondary;

    /**
     * Starts deletion: the deleted layer drops by window_height while the other layer, bound to
     * the following page or to the previous one when the last page is deleted, slides to x 0 over
     * 600 ms. The item is removed in draw once the animation ends.
     */
    private void delete_layer(Layer layer) {
        on_deleting = true;
        layer_delete_main = layer;
        layer_delete_secondary = layer_delete_main == layer_one ? layer_two : layer_one;
        int _after_delete_in_page = layer_delete_main.page_index + 1;
        if (_after_delete_in_page > page_count - 1) {
            _after_delete_in_page = layer_delete_main.page_index - 1;
        }
        if (_after_delete_in_page >= 0) {
            layer_delete_secondary.in_page(_after_delete_in_page);
            // Placed to the right when it shows the following page and to the left for the
            // previous one, so it slides in from that side.
            layer_delete_secondary.x = layer_delete_main.x + (_after_delete_in_page > layer_delete_main.page_index ? window_width : -window_width);
            anim_delete.reset_data(layer_delete_secondary.x, 0, 0, window_height, 600);
        } else {
            layer_delete_secondary = null;
            // With no page left to show, only the deleted layer moves.
            anim_delete.reset_data(0, 0, 0, window_height, 600);
        }
    }

    /**
     * Removes the item from datas and lets the loader drop its queue entry and bitmaps, updates
     * page_count, then reports the index and, when none remain, the empty list.
     */
    private void on_delete_over(int index) {
        thread_loader.delete_load(datas.remove(index));
        page_count = datas.size();
        if (listener_eventer != null) {
            listener_eventer.on_data_delete(index);
        }
        if (page_count == 0) {
            if (listener_eventer != null) {
                listener_eventer.on_data_empty();
            }
        }
    }

    /**
     * One page slot on screen, sized to the view, that draws its LayerData by state and handles
     * taps, the delete button, pinch zoom and panning of a zoomed image. Coordinates passed in are
     * relative to the layer's x and y.
     */
    private class Layer {

        private LayerData crt_data;

        private float x;

        private float y;

        private int width;

        private int height;

        /**
         * -1 means no page is bound; draw compares it with the wanted page to decide when to call
         * in_page.
         */
        private int page_index = -1;

        /**
         * Set when a touch starts on the delete button and cleared after 5 px of movement; a
         * delete needs both the down and the up on the button.
         */
        private boolean touch_in_delete = false;

        private boolean touch_in_click = false;

        /**
         * Inertial pan of a zoomed image, started by a fast release and stopped by the next touch
         * down.
         */
        private CLAnimationDecelerate anim_deceler = new CLAnimationDecelerate();

        private float touch_down_x;

        private float touch_down_y;

        /**
         * The waiting ring's radius, ball_r + ball_zoom, swings by 0.5 px per frame between about
         * ball_d and 1.5 * ball_d.
         */
        private float ball_d = CLT.DIP2PX(10);

        private float ball_r = ball_d / 2;

        private float ball_zoom = ball_r;

        private float ball_step = 0.5f; //波动步长

        /**
         * The delete button is a circle of this radius whose bounding square starts one radius
         * from the top and three radii from the right edge.
         */
        private final float ui_delete_radius = CLT.DIP2PX(16);

        private Paint p;

        public Layer() {
            p = new Paint();
            p.setAntiAlias(true);
            p.setTextSize(CLT.SP2PX(16));
            p.setTextAlign(Paint.Align.CENTER);
        }

        /**
         * Stops any inertial pan so the finger takes over, and records where this touch began.
         */
        public void on_down(float x, float y) {
            if (anim_deceler.have_next())
                anim_deceler.stop();
            move_offset_x = 0;
            move_offset_y = 0;
            touch_down_x = x;
            touch_down_y = y;
            if (can_delete && whether_touch_in_delete(touch_down_x, touch_down_y)) {
                touch_in_delete = true;
            } else {
                touch_in_delete = false;
            }
            touch_in_click = true;
        }

        private float move_offset_x;

        private float move_offset_y;

        /**
         * Returns true to keep the move in the layer while a settle animation runs, while total
         * travel is under 5 px on both axes, or while a zoomed image panned horizontally without
         * reaching a side; otherwise the move pages the view.
         */
        public boolean on_move(float xx, float xy) {
            if (crt_data == null)
                return false;
            if (crt_data.anim_back.have_next()
                    || crt_data.anim_back_zoom.have_next()
                    || crt_data.anim_suit.have_next()) {
                return true;
            }
            move_offset_x += xx;
            move_offset_y += xy;
            // Movement under 5 px on both axes still counts as a tap or a delete press.
            final boolean _moved = !(Math.abs(move_offset_x) < 5 && Math.abs(move_offset_y) < 5);
            if (_moved) {
                touch_in_delete = false;
                touch_in_click = false;
            }
            final boolean _panned = process_bitmap_move(xx, xy);
            return !_moved || _panned;
        }

        /**
         * A press and release both on the delete button deletes; otherwise an unmoved touch is
         * reported as a click and false is returned so the pages still settle; otherwise a zoomed
         * image may start an inertial pan.
         */
        public boolean on_up(float x, float y, float xv, float yv) {
            if (crt_data == null)
                return false;
            if (can_delete && touch_in_delete && whether_touch_in_delete(x, y)) {
                delete_layer(this);
                return true;
            } else if (touch_in_click) {
                if (listener_eventer != null) {
                    listener_eventer.on_item_click(page_index, crt_data.data);
                }
                touch_in_click = false;
                return false;
            }
            return process_bitmap_fly(xv, yv);
        }

        /**
         * Scales about the pinch centre (xx, xy) so the image point under it stays there. Example:
         * left 100, centre x 300, zoom 1 to 1.5: the point 200 px into the image becomes 300 px
         * in, so left moves to 0. Nothing changes during a settle animation or before the image is
         * fitted.
         */
        public void on_zoom(float s, int xx, int xy) {
            touch_in_click = false;
            if (crt_data == null || crt_data.rect_bitmap == null
                    || crt_data.anim_back.have_next()
                    || crt_data.anim_back_zoom.have_next()
                    || crt_data.anim_suit.have_next()) return;
            float _last_zoom = crt_data.zoom;
            crt_data.zoom += s;
            if (crt_data.zoom < 0.6f)
                crt_data.zoom = 0.6f;
            else if (crt_data.zoom > 8)
                crt_data.zoom = 8;
            float _layer_x = xx;
            float _layer_y = xy;
            float _bitmap_x = _layer_x - crt_data.rect_bitmap.left;
            float _bitmap_y = _layer_y - crt_data.rect_bitmap.top;
            _bitmap_x /= _last_zoom;
            _bitmap_y /= _last_zoom;
            float _bitmap_xx = _bitmap_x * crt_data.zoom;
            float _bitmap_yy = _bitmap_y * crt_data.zoom;
            float _bitmap_ww = crt_data.bitmap_width * crt_data.zoom;
            float _bitmap_hh = crt_data.bitmap_height * crt_data.zoom;
            crt_data.rect_bitmap.set(_layer_x - _bitmap_xx, _layer_y - _bitmap_yy, _layer_x - (_bitmap_xx) + _bitmap_ww, _layer_y - (_bitmap_yy) + _bitmap_hh);
        }

        /**
         * Settles after a pinch: below zoom 1 the image animates back to the centred fit over 180
         * ms; above 1, on an axis where it is larger than the layer it moves to close any edge
         * gap, and on a smaller axis it is centred.
         */
        public void on_zoom_over() {
            if (crt_data == null || crt_data.rect_bitmap == null
                    || crt_data.anim_back.have_next()
                    || crt_data.anim_back_zoom.have_next()
                    || crt_data.anim_suit.have_next()) return;
            if (crt_data.zoom < 1) { //缩回标准尺寸
                float _to_x = (width - crt_data.bitmap_width) / 2;
                float _to_y = (height - crt_data.bitmap_height) / 2;
                crt_data.anim_back.reset_data(crt_data.rect_bitmap.left, _to_x, crt_data.rect_bitmap.top, _to_y, 180);
                crt_data.anim_back_zoom.reset_data(crt_data.zoom, 1, 180);
            } else if (crt_data.zoom > 1) { //纹理位置纠正
                float _x = crt_data.rect_bitmap.left;
                float _y = crt_data.rect_bitmap.top;
                float _w = crt_data.rect_bitmap.width();
                float _h = crt_data.rect_bitmap.height();
                // Both axes larger: only sides showing a gap move, and no animation starts when
                // there is none.
                if (_w > width && _h > height) {
                    boolean _ok = false;
                    if (_x > 0) {
                        _x = 0;
                        _ok = true;
                    } else if (_x + _w < width) {
                        _x = width - _w;
                        _ok = true;
                    }
                    if (_y > 0) {
                        _y = 0;
                        _ok = true;
                    } else if (_y + _h < height) {
                        _y = height - _h;
                        _ok = true;
                    }
                    if (_ok) {
                        crt_data.anim_suit.reset_data(crt_data.rect_bitmap.left, _x, crt_data.rect_bitmap.top, _y, 180);
                    }
                } else if (_w > width && _h < height) {
                    _y = (height - _h) / 2;
                    if (_x > 0) {
                        _x = 0;
                    } else if (_x + _w < width) {
                        _x = width - _w;
                    }
                    crt_data.anim_suit.reset_data(crt_data.rect_bitmap.left, _x, crt_data.rect_bitmap.top, _y, 180);
                } else if (_w < width && _h > height) {
                    _x = (width - _w) / 2;
                    if (_y > 0) {
                        _y = 0;
                    } else if (_y + _h < height) {
                        _y = height - _h;
                    }
                    crt_data.anim_suit.reset_data(crt_data.rect_bitmap.left, _x, crt_data.rect_bitmap.top, _y, 180);
                }
            }
        }

        /**
         * States 0 to 2 show any thumbnail with the pulsing ring, 3 the full image, 4 the
         * thumbnail with a download percentage; the delete button is drawn on top when enabled.
         */
        public void on_draw(Canvas canvas) {
            if (crt_data != null) {
                if (crt_data.state == 0 || crt_data.state == 1 || crt_data.state == 2) {
                    draw_bitmap_thum(canvas);
                    draw_waiting(canvas);
                } else if (crt_data.state == 3) {
                    draw_bitmap(canvas);
                } else if (crt_data.state == 4) {
                    draw_bitmap_thum(canvas);
                    // Example: 250000 of 1000000 bytes gives 0.25, shown as 25%.
                    float _scale = (float) crt_data.download_scale / (float) crt_data.download_file_size;
                    int _percent = (int) (100 * _scale);
                    Paint.FontMetrics _fm = p.getFontMetrics();
                    // Circle radius is 1.8 times the text height, so the percentage fits inside.
                    float _r = (-_fm.top - _fm.bottom) * 1.8f;
                    p.setColor(Color.GRAY);
                    p.setStyle(Style.FILL);
                    canvas.drawCircle(width / 2, height / 2, _r, p);
                    p.setColor(Color.WHITE);
                    canvas.drawText(_percent + "%", width / 2, height / 2 + (-_fm.top - _fm.bottom) / 2, p);
                }
            }
            if (can_delete)
                draw_delete(canvas);
        }

        /**
         * Pans a zoomed image, clamping each axis where it is larger than the layer so no gap
         * opens at an edge. Returns true only when x moved without clamping, so reaching a side
         * hands the drag to paging.
         */
        private boolean process_bitmap_move(float xx, float xy) {
            boolean _ok = false;
            if (crt_data.rect_bitmap == null)
                return _ok;
            if (crt_data.zoom <= 1)
                return _ok;
            float _x = crt_data.rect_bitmap.left;
            float _y = crt_data.rect_bitmap.top;
            float _w = crt_data.rect_bitmap.width();
            float _h = crt_data.rect_bitmap.height();
            // An image no larger than the layer on either axis has nothing to pan.
            if (_w <= width && _h <= height)
                return _ok;
            if (_w > width) {
                _x += xx;
                if (_x > 0) {
                    _x = 0;
                } else if (_x + _w < width) {
                    _x = width - _w;
                } else {
                    _ok = true;
                }
            }
            if (_h > height) {
                _y += xy;
                if (_y > 0) {
                    _y = 0;
                    if (!_ok) _ok = false;
                } else if (_y + _h < height) {
                    _y = height - _h;
                    if (!_ok) _ok = false;
                }
            }
            crt_data.rect_bitmap.set(_x, _y, _x + _w, _y + _h);
            return _ok;
        }

        /**
         * Release velocity in px/s divided by 50 gives the first step per frame; an inertial pan
         * starts only above 5 px on an axis, as with 3000 px/s giving 60. Any zoomed image still
         * returns true, which keeps onTouchEvent from flinging or snapping the pages.
         */
        private boolean process_bitmap_fly(float xv, float yv) {
            if (crt_data == null || crt_data.rect_bitmap == null || crt_data.zoom <= 1 || crt_data.anim_back.have_next()
                    || crt_data.anim_back_zoom.have_next()
                    || crt_data.anim_suit.have_next())
                return false;
            float speed_x = xv / 50f;
            float speed_y = yv / 50f;
            if (Math.abs(speed_x) > 5 || Math.abs(speed_y) > 5) {
                anim_deceler.reset(speed_x, speed_y);
            }
            return true;
        }

        /**
         * postInvalidate keeps frames coming while the page waits, so the ring pulses without
         * other input.
         */
        private void draw_waiting(Canvas canvas) {
            if (ball_zoom > ball_d) {
                ball_step = -0.5f;
            } else if (ball_zoom <= ball_r) {
                ball_step = 0.5f;
            }
            ball_zoom += ball_step;
            p.setStyle(Style.STROKE);
            p.setStrokeWidth(2);
            p.setColor(Color.RED);
            canvas.drawCircle(width / 2, height / 2, ball_r + ball_zoom, p);
            postInvalidate();
        }

        /**
         * Draws a grey circle with a red cross inset half a radius from each side of its bounding
         * square.
         */
        private void draw_delete(Canvas canvas) {
            canvas.save();
            p.setStyle(Style.FILL);
            p.setColor(Color.GRAY);
            float _x = width - 3 * ui_delete_radius;
            float _y = ui_delete_radius;
            canvas.drawCircle(_x + ui_delete_radius, _y
                    + ui_delete_radius, ui_delete_radius, p);
            p.setColor(Color.RED);
            p.setStyle(Style.STROKE);
            p.setStrokeWidth(2);
            float _half = ui_delete_radius / 2;
            canvas.drawLine(_x + _half, _y + _half,
                    _x + 2 * ui_delete_radius - _half, _y + 2
                    * ui_delete_radius - _half, p);
            canvas.drawLine(_x + 2 * ui_delete_radius - _half, _y + _half,
                    _x + _half, _y + 2 * ui_delete_radius - _half, p);
            canvas.restore();
        }

        /**
         * Tests the bounding square of the button, edges excluded, in layer coordinates.
         */
        private boolean whether_touch_in_delete(float down_x, float down_y) {
            float _x = width - 3 * ui_delete_radius;
            float _y = ui_delete_radius;
            float _x2 = _x + 2 * ui_delete_radius;
            float _y2 = _y + 2 * ui_delete_radius;
            if (down_x > _x && down_x < _x2) {
                if (down_y > _y && down_y < _y2) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        /**
         * The fit rectangle is computed once per item and cached. Example: a 200x100 thumbnail in
         * a 1080x1920 layer gives ratios 5.4 and 19.2; Type_Center uses 5.4, giving 1080x540
         * centred at y 690.
         */
        private void draw_bitmap_thum(Canvas canvas) {
            Bitmap _tmp = crt_data.bitmap_thum;
            if (_tmp == null)
                return;
            if (crt_data.rect_bitmap_thum == null) {
                crt_data.rect_bitmap_thum = new RectF();
                float _xs = (float) width / _tmp.getWidth();
                float _ys = (float) height / _tmp.getHeight();
                float _ss;
                if (image_draw_type == Type_Center) {
                    _ss = _xs < _ys ? _xs : _ys;
                } else {
                    _ss = _xs > _ys ? _xs : _ys;
                }
                float _x = (width - _tmp.getWidth() * _ss) / 2;
                float _y = (height - _tmp.getHeight() * _ss) / 2;
                crt_data.rect_bitmap_thum.set(_x, _y, _x + _tmp.getWidth() * _ss, _y + _tmp.getHeight() * _ss);
            }
            canvas.drawBitmap(_tmp, null, crt_data.rect_bitmap_thum, p);
        }

        /**
         * On first draw the full image is fitted like the thumbnail and that size becomes zoom 1.
         * After that, each running animation applies one step per frame and asks for another
         * frame.
         */
        private void draw_bitmap(Canvas canvas) {
            Bitmap _tmp = crt_data.bitmap_image;
            if (_tmp == null)
                return;
            if (crt_data.rect_bitmap == null) {
                crt_data.rect_bitmap = new RectF();
                float _xs = (float) width / _tmp.getWidth();
                float _ys = (float) height / _tmp.getHeight();
                float _ss;
                if (image_draw_type == Type_Center) {
                    _ss = _xs < _ys ? _xs : _ys;
                } else {
                    _ss = _xs > _ys ? _xs : _ys;
                }
                float _x = (width - _tmp.getWidth() * _ss) / 2;
                float _y = (height - _tmp.getHeight() * _ss) / 2;
                crt_data.rect_bitmap.set(_x, _y, _x + _tmp.getWidth() * _ss, _y + _tmp.getHeight() * _ss);
                crt_data.bitmap_width = crt_data.rect_bitmap.width();
                crt_data.bitmap_height = crt_data.rect_bitmap.height();
                crt_data.zoom = 1;
            }
            if (crt_data.anim_back.have_next()) {
                float _x = crt_data.anim_back.get_next_x();
                float _y = crt_data.anim_back.get_next_y();
                crt_data.rect_bitmap.left += _x;
                crt_data.rect_bitmap.top += _y;
                if (!crt_data.anim_back.have_next()) { //结束时纠正到终点
                    crt_data.rect_bitmap.left = crt_data.anim_back.to_x;
                    crt_data.rect_bitmap.top = crt_data.anim_back.to_y;
                }
                invalidate();
            }
            if (crt_data.anim_back_zoom.have_next()) {
                // The resize keeps left and top fixed while anim_back moves them toward the
                // centred spot; both run for 180 ms, so they finish together.
                crt_data.zoom += crt_data.anim_back_zoom.get_next();
                float _x = crt_data.rect_bitmap.left;
                float _y = crt_data.rect_bitmap.top;
                crt_data.rect_bitmap.right = crt_data.bitmap_width
                        * crt_data.zoom + _x;
                crt_data.rect_bitmap.bottom = crt_data.bitmap_height
                        * crt_data.zoom + _y;
                if (!crt_data.anim_back_zoom.have_next()) { //结束时纠正到终点
                    crt_data.zoom = crt_data.anim_back_zoom.to;
                    _x = crt_data.rect_bitmap.left;
                    _y = crt_data.rect_bitmap.top;
                    crt_data.rect_bitmap.right = crt_data.bitmap_width
                            * crt_data.zoom + _x;
                    crt_data.rect_bitmap.bottom = crt_data.bitmap_height
                            * crt_data.zoom + _y;
                }
                invalidate();
            }
            if (crt_data.anim_suit.have_next()) { //修正出界
                float _x = crt_data.anim_suit.get_next_x() + crt_data.rect_bitmap.left;
                float _y = crt_data.anim_suit.get_next_y() + crt_data.rect_bitmap.top;
                crt_data.rect_bitmap.set(_x, _y, _x + crt_data.rect_bitmap.width(), _y + crt_data.rect_bitmap.height());
                if (!crt_data.anim_suit.have_next()) { //结束时纠正到终点
                    _x = crt_data.anim_suit.to_x;
                    _y = crt_data.anim_suit.to_y;
                    crt_data.rect_bitmap.set(_x, _y, _x + crt_data.rect_bitmap.width(), _y + crt_data.rect_bitmap.height());
                }
                invalidate();
            }
            // The pan is clamped on each axis where the image is larger than the layer; when
            // neither axis is larger it stops.
            if (anim_deceler.have_next()) { //惯性滑动处理
                float _x = anim_deceler.get_next_x() + crt_data.rect_bitmap.left;
                float _y = anim_deceler.get_next_y() + crt_data.rect_bitmap.top;
                if (crt_data.rect_bitmap.width() > width && crt_data.rect_bitmap.height() > height) {
                    if (_x > 0) {
                        _x = 0;
                    } else if (crt_data.rect_bitmap.width() + _x < width) {
                        _x = width - crt_data.rect_bitmap.width();
                    }
                    if (_y > 0) {
                        _y = 0;
                    } else if (crt_data.rect_bitmap.height() + _y < height) {
                        _y = height - crt_data.rect_bitmap.height();
                    }
                    crt_data.rect_bitmap.set(_x, _y, _x + crt_data.rect_bitmap.width(),
                            _y
                                    + crt_data.rect_bitmap.height());
                } else if (crt_data.rect_bitmap.width() > width && crt_data.rect_bitmap.height() <= height) {
                    if (_x > 0) {
                        _x = 0;
                    } else if (crt_data.rect_bitmap.width() + _x < width) {
                        _x = width - crt_data.rect_bitmap.width();
                    }
                    crt_data.rect_bitmap.set(_x, crt_data.rect_bitmap.top,
                            _x + crt_data.rect_bitmap.width(),
                            crt_data.rect_bitmap.top
                                    + crt_data.rect_bitmap.height());
                } else if (crt_data.rect_bitmap.width() <= width && crt_data.rect_bitmap.height() > height) {
                    if (_y > 0) {
                        _y = 0;
                    } else if (crt_data.rect_bitmap.height() + _y < height) {
                        _y = height - crt_data.rect_bitmap.height();
                    }
                    crt_data.rect_bitmap.set(crt_data.rect_bitmap.left, _y,
                            crt_data.rect_bitmap.left
                                    + crt_data.rect_bitmap.width(), _y
                            + crt_data.rect_bitmap.height());
                } else {
                    anim_deceler.stop();
                }
                invalidate();
            }
            canvas.drawBitmap(_tmp, null, crt_data.rect_bitmap, p);
        }

        /**
         * Binds the layer to a page and asks the loader for it and its neighbours; index must be
         * within datas.
         */
        public void in_page(int index) {
            page_index = index;
            crt_data = datas.get(page_index);
            thread_loader.add_load(crt_data);
        }

        /**
         * Redraws only when the layer shows the item; state 5 means a download finished, so the
         * loader is asked to decode the new file.
         */
        public void update_layer_data(LayerData item) {
            if (crt_data != null && crt_data == item) {
                postInvalidate();
                if (item.state == 5) {
                    thread_loader.add_load(crt_data);
                }
            }
        }

        /**
         * Stops the item's settle animations so a later bind does not resume them from an old
         * position.
         */
        public void reset() {
            page_index = -1;
            if (crt_data != null) {
                crt_data.anim_back.stop();
                crt_data.anim_back_zoom.stop();
                crt_data.anim_suit.stop();
                crt_data = null;
            }
        }

        public void on_window_size_change(int w, int h) {
            width = w;
            height = h;
        }

    }

    /**
     * Replaces all pages: reset stops work and releases the old list's bitmaps, then one LayerData
     * is built per item. show_index is taken as given for in_page and crt_page, and the next draw
     * binds the layers and queues loads. With null data the view stays empty.
     */
    public void set_data(ArrayList<DataItem> data, int show_index) {
        reset();
        if (data != null) {
            datas = new ArrayList<LayerData>();
            for (int i = 0; i < data.size(); i++) {
                LayerData _item = new LayerData();
                _item.data = data.get(i);
                datas.add(_item);
            }
            page_count = datas.size();
            in_page = show_index;
            crt_page = show_index;
            if (can_auto_loop)
                handler.sendEmptyMessage(1001);
        }
        postInvalidate();
    }

    /**
     * Takes effect on the next draw or release, which read can_loop each time.
     */
    public void set_loop(boolean loop) {
        can_loop = loop;
    }

    /**
     * Enabling posts 1001 at once, so the first advance follows 5 seconds later; disabling cancels
     * both pending messages.
     */
    public void set_auto_loop(boolean loop) {
        can_auto_loop = loop;
        if (can_auto_loop) {
            handler.sendEmptyMessage(1001);
        } else {
            handler.removeMessages(1001);
            handler.removeMessages(1002);
        }
    }

    public void set_can_zoom(boolean zoom) {
        can_zoom = zoom;
    }

    public void set_can_delete(boolean delete) {
        can_delete = delete;
    }

    public void set_show_page_number(int type) {
        page_number_type = type;
    }

    public void set_image_type(int type) {
        image_draw_type = type;
    }

    public void set_listen_eventer(OnEventer eventer) {
        listener_eventer = eventer;
    }

    /**
     * Posted rather than run directly, so the pause happens on the handler's thread after messages
     * already queued.
     */
    public void set_pause() {
        if (datas != null && handler != null) {
            handler.sendEmptyMessage(1003);
        }
    }

    public void set_resume() {
        if (datas != null && handler != null) {
            handler.sendEmptyMessage(1004);
        }
    }

    public void set_listen_monopoly(OnMonopolyTouchEvent eventer) {
        listener_monopoly = eventer;
    }

    /**
     * Clears the view and ends both threads; they do not restart, so this is the last call on the
     * view.
     */
    public void exit() {
        reset();
        thread_loader.exit();
        thread_downloader.exit();
    }

    /**
     * Time-based tween: each get_next returns the change since the previous call, so the returns
     * add up to to - from. The first call starts the clock and returns 0; once timer ms pass it
     * returns the remainder and have_next turns false. Example: 300 over 600 ms, called at 0, 200
     * and 650 ms, returns 0, 100 and 200.
     */
    private class CLAnimation {

        private long last_time = -1;

        private float last_distance;

        public float from;

        public float to;

        private float distance;

        private float v;

        private boolean over = true;

        private float timer;

        public CLAnimation(float from, float to, int time) {
            this.from = from;
            this.to = to;
            this.last_distance = 0;
            this.distance = this.to - this.from;
            this.over = false;
            this.timer = time;
        }

        public CLAnimation() {

        }

        public void reset_data(float from, float to, int time) {
            last_time = -1;
            last_distance = 0;
            this.from = from;
            this.to = to;
            this.distance = this.to - this.from;
            this.over = false;
            this.timer = time;
        }

        public boolean have_next() {
            return !over;
        }

        public float get_next() {
            if (last_time == -1) {
                last_time = System.currentTimeMillis();
                v = 0;
            } else {
                long _time = System.currentTimeMillis();
                final long crt = _time - last_time;
                if (crt < timer) {
                    final float _crt_x = crt / timer * distance;
                    v = _crt_x - last_distance;
                    last_distance = _crt_x;
                } else {
                    over = true;
                    v = distance - last_distance;
                }
            }
            return v;
        }

        public void stop() {
            over = true;
        }

    }

    /**
     * Two-axis tween in which have_next itself computes the step, so it is called once per frame
     * before get_next_x and get_next_y. The call that passes the time returns true with the
     * remaining distance and sets over, so the next call returns false.
     */
    private class CLAnimationXY {

        private long last_time = -1;

        private float last_distance_x;

        private float last_distance_y;

        public float from_x;

        public float from_y;

        private float distance_x;

        private float distance_y;

        public float to_x;

        public float to_y;

        private float xx;

        private float yy;

        private boolean over = true;

        private float timer;

        public CLAnimationXY(float from_x, float to_x, float from_y, float to_y, int time) {
            this.from_x = from_x;
            this.from_y = from_y;
            this.to_x = to_x;
            this.to_y = to_y;
            this.distance_x = this.to_x - this.from_x;
            this.distance_y = this.to_y - this.from_y;
            this.over = false;
            this.timer = time;
        }

        public CLAnimationXY() {

        }

        public void reset_data(float from_x, float to_x, float from_y, float to_y, int time) {
            last_time = -1;
            last_distance_x = 0;
            last_distance_y = 0;
            this.from_x = from_x;
            this.from_y = from_y;
            this.to_x = to_x;
            this.to_y = to_y;
            this.distance_x = this.to_x - this.from_x;
            this.distance_y = this.to_y - this.from_y;
            this.over = false;
            this.timer = time;
        }

        public boolean have_next() {
            if (over)
                return false;
            if (last_time == -1) {
                last_time = System.currentTimeMillis();
                xx = 0;
                yy = 0;
            } else {
                long _time = System.currentTimeMillis();
                final long crt = _time - last_time;
                if (crt < timer) {
                    float _crt_x = crt / timer * distance_x;
                    xx = _crt_x - last_distance_x;
                    last_distance_x = _crt_x;
                    float _crt_y = crt / timer * distance_y;
                    yy = _crt_y - last_distance_y;
                    last_distance_y = _crt_y;
                } else {
                    over = true;
                    xx = distance_x - last_distance_x;
                    yy = distance_y - last_distance_y;
                }
            }
            return true;
        }

        public float get_next_x() {
            return xx;
        }

        public float get_next_y() {
            return yy;
        }

        public void stop() {
            over = true;
        }

    }

    /**
     * Inertia curve y = 10x² - 200x + 800 with x growing by 0.1 per have_next call: y starts near
     * 780 and falls to 0 near x = 5.5, so a pan lasts about 55 frames.
     */
    private class CLAnimationDecelerate {

        private final float a = 10;

        private final float b = -200;

        private final float c = 800;

        private float y = 0;

        private float x = 0;

        private float speed_x = 0;

        private float speed_y = 0;

        public CLAnimationDecelerate() {

        }

        public void reset(float speed_x, float speed_y) {
            this.speed_x = speed_x;
            this.speed_y = speed_y;
            // x starts at 0.1 because x equal to 0 means stopped.
            x = 0.1f;
        }

        public void stop() {
            x = 0;
        }

        public boolean have_next() {
            if (x != 0) {
                y = a * (x * x) + b * x + c;
                boolean _ih = y > 0;
                // Once y is no longer positive x resets to 0; this call still returns true, and
                // the next returns false.
                if (!_ih) {
                    x = 0;
                } else {
                    x += 0.1f;
                }
                return true;
            }
            return false;
        }

        public float get_next_x() {
            // Each frame's step is the start velocity scaled by y / 800. With speed_x = 20 the
            // first step is about 19.5 px, and the steps shrink toward 0 as y falls.
            return y / c * speed_x;
        }

        public float get_next_y() {
            return y / c * speed_y;
        }

    }

}

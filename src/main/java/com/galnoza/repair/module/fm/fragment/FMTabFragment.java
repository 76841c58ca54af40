/*
 * Shows one tab of an audio screen that lists either hot on-demand tracks or live radio stations
 * from the Ximalaya open SDK. The mode is chosen once, from the id of the FmTabParam passed to
 * newInstance. After the views are bound, onActivityCreated registers a player status listener and
 * sets up one mode: tracks are paged by category, tag and page number, using pickers filled from
 * category and tag lists fetched at start; radios are filtered by three type tabs and, for the
 * provincial type, by a province picker. Both modes load through asynchronous SDK callbacks and
 * share the mLoading flag and the one ListView, whose rows are highlighted when they match the
 * player's current sound.
 */
package com.galnoza.repair.module.fm.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.YouMeng;
import com.galnoza.repair.common.view.alertviewios.OnItemClickListener;
import com.galnoza.repair.entity.param.FmCategoryParam;
import com.galnoza.repair.entity.param.FmProvinceParam;
import com.galnoza.repair.entity.param.FmTabParam;
import com.galnoza.repair.entity.param.FmTagParam;
import com.galnoza.repair.module.fm.data.ViewHolder;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.category.Category;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;
import com.ximalaya.ting.android.opensdk.model.live.provinces.Province;
import com.ximalaya.ting.android.opensdk.model.live.provinces.ProvinceList;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.radio.RadioList;
import com.ximalaya.ting.android.opensdk.model.tag.Tag;
import com.ximalaya.ting.android.opensdk.model.tag.TagList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackHotList;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.x;

public class FMTabFragment extends Fragment implements OnItemClickListener {
    private Context mContext;
    /**
     * Key under which newInstance stores the tab parameter and onCreate reads it back.
     */
    private static final String ARG_POSITION = "position";
    /**
     * Values of mRadioType, each tied to one radio tab in MyTabClickListener and sent as the
     * radio_type request parameter.
     */
    private static final int GUOJIA = 1;
    private static final int SHENGSHI = 2;
    private static final int WANGLUO = 3;
    private TrackAdapter mTrackAdapter;
    private RadioAdapter mRadioAdapter;
    @Bind(R.id.list)
    ListView listView;
    private XmPlayerManager mPlayerManager;

    /**
     * Next track page to request; refresh resets it to 1, and it advances only when a page returns
     * at least one track.
     */
    private int mPageId = 1;
    /**
     * "热门" acts as a local sentinel: loadData omits tag_name for it, and localTags appends a Tag
     * with this name to every fetched list.
     */
    private String tagName = "热门";
    /**
     * Accumulated track pages. The first response object is kept, later pages are appended to its
     * track list, and its getTotalPage bounds scroll paging.
     */
    private TrackHotList mTrackHotList = null;
    /**
     * True while a track or radio request is in flight. Both loaders return without doing anything
     * while it is set, and both clear it in their success and error callbacks.
     */
    private boolean mLoading = false;
    /**
     * Starts at GUOJIA, which is why the first performClick on tab one in initRadio does not
     * trigger a load.
     */
    int mRadioType = 1;
    /**
     * Province code sent with every radio request; only showChoosePro changes it.
     */
    int mProvinceCode = 330000;
    List<Province> provList;
    ArrayList<FmProvinceParam> fmProvList;
    @Bind(R.id.radioTop)
    LinearLayout radioTop;
    @Bind(R.id.trackTop)
    LinearLayout trackTop;

    @Bind(R.id.tv_option1)
    TextView tv_option1;
    @Bind(R.id.tv_option2)
    TextView tv_option2;
    @Bind(R.id.tv_option3)
    TextView tv_option3;
    @Bind(R.id.view_option1)
    ImageView view_option1;
    @Bind(R.id.view_option2)
    ImageView view_option2;
    @Bind(R.id.view_option3)
    ImageView view_option3;
    @Bind(R.id.trackCat)
    TextView trackCat;
    @Bind(R.id.tag)
    TextView tag;
    /**
     * categories and fmCategories are built in the same order, so the index picked from
     * fmCategories also indexes categories. tags/fmTags and provList/fmProvList pair up the same
     * way.
     */
    List<Category> categories;
    ArrayList<FmCategoryParam> fmCategories;
    List<Tag> tags;
    ArrayList<FmTagParam> fmTags;
    /**
     * Category id sent with track and tag requests; the category picker replaces it.
     */
    int catId = 1;

    /**
     * Backing list of RadioAdapter. loadRadios replaces its contents in place, so the adapter
     * always reads the same list object.
     */
    private List<Radio> mRadios = new ArrayList<Radio>();
    private FmTabParam item;
    private View root;
    public static FMTabFragment newInstance(FmTabParam fmTab) {
        FMTabFragment f = new FMTabFragment();
        Bundle b = new Bundle();
        // The Bundle is attached before the tab is put into it. This works because setArguments
        // keeps a reference to the same Bundle that onCreate later reads.
        f.setArguments(b);
        b.putSerializable(ARG_POSITION, fmTab);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // item must be present before onActivityCreated, which branches on item.id.
        item = (FmTabParam) getArguments().getSerializable(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(
                R.layout.activity_fm_main, container, false);
        // Binding here ensures the bound fields exist before onActivityCreated's initView and mode
        // setup use them.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before any adapter inflates rows or any picker is built, since both use mContext.
        mContext = getActivity();
        initView();
        // Only ids 1 and 2 set up a mode. Any other id leaves the list without an adapter and both
        // header bars as the layout defines them.
        if (item.id == 1) {
            // initTracks attaches the adapter before loadData, so the success callback's
            // notifyDataSetChanged has an adapter to update.
            initTracks();
            loadData(true);
            trackTop.setVisibility(View.VISIBLE);
            radioTop.setVisibility(View.GONE);
        } else if (item.id == 2) {
            initRadio();
            loadRadios();
            trackTop.setVisibility(View.GONE);
            radioTop.setVisibility(View.VISIBLE);
        }
    }

    private CommonRequest mXimalaya;

    void initView() {
        mXimalaya = CommonRequest.getInstanse();
        mPlayerManager = XmPlayerManager.getInstance(mContext);
        // Removed again in onDestroyView. Each onActivityCreated adds one registration, and each
        // onDestroyView removes it.
        mPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
    }

    /**
     * 播放下一首或停止播放时
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new IXmPlayerStatusListener() {
        // The only callback that does work. It redraws both adapters so the row for the new
        // current sound gets the selected background and the previous row loses it.
        @Override
        public void onSoundSwitch(PlayableModel laModel, PlayableModel curModel) {
            if (mTrackAdapter != null) {
                mTrackAdapter.notifyDataSetChanged();
            }
            if (mRadioAdapter != null) {
                mRadioAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSoundPrepared() {

        }

        @Override
        public void onSoundPlayComplete() {

        }

        @Override
        public void onPlayStop() {

        }

        @Override
        public void onPlayStart() {

        }

        @Override
        public void onPlayProgress(int currPos, int duration) {

        }

        @Override
        public void onPlayPause() {

        }

        @Override
        public boolean onError(XmPlayerException exception) {
            return false;
        }

        @Override
        public void onBufferingStop() {

        }

        @Override
        public void onBufferingStart() {

        }

        @Override
        public void onBufferProgress(int percent) {

        }
    };

    @Override
    public void onItemClick(Object o, int position) {

    }

    /**
     * Row count follows mTrackHotList, so it stays 0 until the first non-empty page arrives;
     * getItem and getView index the same track list.
     */
    public class TrackAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (mTrackHotList != null && mTrackHotList.getTracks() != null)
                return mTrackHotList.getTracks().size();
            else
                return 0;
        }

        @Override
        public Object getItem(int position) {
            return mTrackHotList.getTracks().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Rows are recycled. A new row inflates track_content and caches its child views in a
            // ViewHolder tag; a reused row reads that holder back.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.track_content, parent, false);
                holder = new ViewHolder();
                holder.content = (ViewGroup) convertView;
                holder.cover = (ImageView) convertView.findViewById(R.id.imageview);
                holder.title = (TextView) convertView.findViewById(R.id.trackname);
                holder.intro = (TextView) convertView.findViewById(R.id.intro);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Track sound = mTrackHotList.getTracks().get(position);
            holder.title.setText(sound.getTrackTitle());
            // Shows the announcer's nickname, or the track's tags when the track has no announcer.
            holder.intro.setText(sound.getAnnouncer() == null ? sound.getTrackTags() : sound.getAnnouncer().getNickname());
            // xUtils loads the cover asynchronously into the row's ImageView.
            x.image().bind(holder.cover, sound.getCoverUrlLarge());

            PlayableModel curr = mPlayerManager.getCurrSound();
            // Every row sets its background on each bind, because recycled rows would otherwise
            // keep a stale highlight.
            if (sound.equals(curr))
                holder.content.setBackgroundResource(R.color.selected_bg);
            else
                holder.content.setBackgroundColor(Color.WHITE);
            return convertView;
        }
    }

    /**
     * 刷新，从第一页重新加载。
     */
    public void refresh() {
        // Only the page counter is reset. The old list is dropped later, by loadData(true), when
        // the new first page arrives.
        mPageId = 1;
    }

    private boolean hasMore() {
        return mTrackHotList == null ? true : mTrackHotList.getTotalPage() > mPageId;
    }

    @OnClick(R.id.trackCat)
    void showChooseCat() {
        // The picker opens only after getCategories has filled fmCategories; until then a tap does
        // nothing.
        if (fmCategories != null) {
            OptionsPickerView pvOptions = new OptionsPickerView(mContext);
            pvOptions.setPicker(fmCategories);
            pvOptions.setTitle("选择分类");
            pvOptions.setCyclic(false);
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // The order matters: the page is reset, then catId is set before localTags and
                    // loadData read it. The tag falls back to the sentinel, and the refresh load
                    // replaces the old tracks.
                    refresh();
                    catId = (int) categories.get(options1).getId();
                    trackCat.setText("切换 " + categories.get(options1).getCategoryName());
                    //分类变了 重置 标签
                    tagName = "热门";
                    tag.setText("切换 " + "热门");
                    localTags();//根据category 设置tags
                    loadData(true);
                }
            });
            pvOptions.show();
        }
    }

    @OnClick(R.id.tag)
    void showChooseTag() {
        // Opens only while the last tag request succeeded, since its error handler sets tags to
        // null.
        if (tags != null) {
            OptionsPickerView pvOptions = new OptionsPickerView(mContext);
            pvOptions.setPicker(fmTags);
            pvOptions.setTitle("选择标签");
            pvOptions.setCyclic(false);
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    refresh();
                    // Because the sentinel is the last entry, picking it removes the tag filter in
                    // loadData.
                    tagName = tags.get(options1).getTagName();
                    tag.setText("切换 " + tags.get(options1).getTagName());
                    loadData(true);
                }
            });
            pvOptions.show();
        }
    }

    private void initTracks() {
        // Initial labels; the tag label matches the initial sentinel in tagName.
        trackCat.setText("切换 资讯");
        tag.setText("切换 热门");
        mTrackAdapter = new TrackAdapter();
        listView.setAdapter(mTrackAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // 离底部还有几项时就预加载下一页
                    int itemCount = view.getCount();
                    // The threshold is the count minus 5, or minus 1 for short lists. Example:
                    // with 20 tracks the threshold is 15, so a load starts once position 16 or
                    // later is visible. With 4 tracks the threshold is 3, the last index, so no
                    // load starts.
                    if (itemCount - 5 > 0) {
                        itemCount -= 5;
                    } else {
                        itemCount -= 1;
                    }
                    if (view.getLastVisiblePosition() > itemCount) {
                        // A next page is fetched only while mPageId is at most the total page count,
                        // or before anything has loaded.
                        if (mTrackHotList == null || mPageId <= mTrackHotList.getTotalPage()) {
                            loadData(false);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Track track = mTrackHotList.getTracks().get(position);
                // Plays the loaded list starting at the tapped index, then logs an analytics event
                // with the category label and the track title.
                mPlayerManager.playList(mTrackHotList.getTracks(), position);
                HashMap<String, String> map = new HashMap<>();
                map.put(YouMeng.FM, trackCat.getText().toString() + "点播 " + track.getTrackTitle());
                YouMeng.EVENT(mContext, YouMeng.FM_ACCESS, map);
            }
        });

        // The category and tag requests run in parallel without waiting for each other; each
        // picker stays inactive until its own list arrives.
        CommonRequest.getCategories(null, new IDataCallBack<CategoryList>() {
            @Override
            public void onSuccess(@Nullable CategoryList categoryList) {
                categories = categoryList.getCategories();
                fmCategories = new ArrayList<>();
                for (Category item : categories) {
                    FmCategoryParam temp = new FmCategoryParam();
                    temp.setCategoryName(item.getCategoryName());
                    temp.setId(item.getId());
                    fmCategories.add(temp);
                }
            }

            @Override
            public void onError(int code, String message) {
                categories = null;
            }
        });
        localTags();
    }

    /**
     * Fetches tags of type 1 for the current catId, then appends the sentinel and rebuilds fmTags
     * in the same order. Runs at start and after each category change.
     */
    void localTags() {

        Map<String, String> map = new HashMap<String, String>();
        map.put("category_id", catId + "");
        map.put("type", "1");

        CommonRequest.getTags(map, new IDataCallBack<TagList>() {

            @Override
            public void onSuccess(@Nullable TagList tagList) {
                tags = tagList.getTagList();
                Tag hot = new Tag();
                hot.setTagName("热门");
                tags.add(hot);
                fmTags = new ArrayList<>();
                for (Tag item : tags) {
                    FmTagParam temp = new FmTagParam();
                    temp.setTagName(item.getTagName());
                    fmTags.add(temp);
                }
            }

            @Override
            public void onError(int code, String message) {
                tags = null;
            }
        });
    }

    private void initRadio() {
        // Radio mode reuses the same ListView, replacing its adapter and item click listener.
        mRadioAdapter = new RadioAdapter();
        listView.setAdapter(mRadioAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Radio radio = mRadios.get(position);
                // Starts the tapped station as a live stream and logs its name as an analytics
                // event.
                mPlayerManager.playLiveRadioForSDK(radio, -1, -1);
                HashMap<String, String> map = new HashMap<>();
                map.put(YouMeng.FM, "直播电台: " + radio.getRadioName());
                YouMeng.EVENT(mContext, YouMeng.FM_ACCESS, map);
            }
        });
        // Three separate instances of the same listener; it tells the tabs apart by view id.
        tv_option1.setOnClickListener(new MyTabClickListener());
        tv_option2.setOnClickListener(new MyTabClickListener());
        tv_option3.setOnClickListener(new MyTabClickListener());
        // Initial provincial tab label; showChoosePro replaces it with the picked province name
        // plus "台".
        tv_option2.setText("浙江台");
        // Runs MyTabClickListener, which highlights tab one but skips loading because mRadioType
        // is already GUOJIA. The first request comes from loadRadios in onActivityCreated.
        tv_option1.performClick();
        // Provinces are fetched once, here; until this succeeds, tapping the selected provincial
        // tab does nothing.
        CommonRequest.getProvinces(null, new IDataCallBack<ProvinceList>() {

            @Override
            public void onSuccess(@Nullable ProvinceList provinceList) {
                provList = provinceList.getProvinceList();
                fmProvList = new ArrayList<>();
                for (Province item : provList) {
                    FmProvinceParam temp = new FmProvinceParam();
                    temp.setProvinceCode(item.getProvinceCode());
                    temp.setProvinceName(item.getProvinceName());
                    fmProvList.add(temp);
                }
            }

            @Override
            public void onError(int code, String message) {
                provList = null;
            }
        });
    }

    /**
     * Builds a hot-tracks request from catId, mPageId and tagName, 200 per page. It is skipped
     * while any request is in flight, so a scroll during loading queues nothing.
     */
    private void loadData(final boolean refresh) {
        if (!mLoading) {
            mLoading = true;
            Map<String, String> param = new HashMap<String, String>();
            param.put("category_id", catId + "");
            param.put("page", mPageId + "");
            if (!tagName.equals("热门")) {
                param.put("tag_name", tagName);
            }
            param.put("count", "200");
            CommonRequest.getHotTracks(param, new IDataCallBack<TrackHotList>() {
                @Override
                public void onSuccess(TrackHotList object) {
                    // A null or empty page changes nothing: mPageId stays, and on a refresh the
                    // old tracks stay on screen.
                    if (object != null && object.getTracks() != null && object.getTracks().size() != 0) {
                        // Example: after refresh mPageId is 1. Once the first page arrives it
                        // becomes 2, so the next scroll load asks for page 2.
                        mPageId++;
                        // On a refresh the old accumulated list is emptied and dropped, so this
                        // response becomes the new base; otherwise its tracks are appended to the
                        // base.
                        if (refresh && mTrackHotList != null) {
                            mTrackHotList.getTracks().clear();
                            mTrackHotList = null;
                        }
                        if (mTrackHotList == null) {
                            mTrackHotList = object;
                        } else {
                            mTrackHotList.getTracks().addAll(object.getTracks());
                        }
                        mTrackAdapter.notifyDataSetChanged();
                    }
                    if (mTrackHotList != null) {
                        List<Track> list = mTrackHotList.getTracks();
                        List li = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            li.add(list.get(i).getPlayUrl64M4a());
                        }
                    }
                    // Cleared on every success path, including empty pages, so paging can retry.
                    mLoading = false;
                }

                @Override
                public void onError(int code, String message) {
                    mLoading = false;
                }
            });
        }
    }

    /**
     * Always requests page 1, with up to 200 stations for the current type and province, and
     * replaces mRadios on success. While a load runs, a tab tap still changes mRadioType but sends
     * no request.
     */
    public void loadRadios() {
        if (!mLoading) {
            mLoading = true;
            Map<String, String> map = new HashMap<String, String>();
            map.put("radio_type", mRadioType + "");
            map.put("province_code", mProvinceCode + "");
            map.put("page", "1");
            map.put("count", "200");
            CommonRequest.getRadios(map, new IDataCallBack<RadioList>() {
                @Override
                public void onSuccess(RadioList object) {
                    // A null response or null station list leaves the previous stations displayed.
                    if (object != null) {
                        if (object.getRadios() != null) {
                            mRadios.clear();
                            mRadios.addAll(object.getRadios());
                            mRadioAdapter.notifyDataSetChanged();
                        }
                    }
                    mLoading = false;
                }

                @Override
                public void onError(int code, String message) {
                    mLoading = false;
                }
            });
        }
    }

    /**
     * Opened by tapping the provincial tab while it is already selected; like the other pickers,
     * only after getProvinces has succeeded.
     */
    void showChoosePro() {
        if (fmProvList == null) {
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerView(mContext);
        pvOptions.setPicker(fmProvList);
        pvOptions.setTitle("选择省份");
        pvOptions.setCyclic(false);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // mRadioType stays SHENGSHI. The new code and label are set before loadRadios, so
                // the request uses them.
                mProvinceCode = (int) provList.get(options1).getProvinceCode();
                tv_option2.setText(provList.get(options1).getProvinceName() + "台");
                loadRadios();
            }
        });
        pvOptions.show();
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view destroyed before onActivityCreated ran initView.
        if (mPlayerManager != null) {
            mPlayerManager.removePlayerStatusListener(mPlayerStatusListener);
        }
        super.onDestroyView();

    }

    /**
     * Uses the same row layout and holder as tracks. Each row shows the station name, current
     * program and small cover, highlighted when it equals the current sound.
     */
    class RadioAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mRadios.size();
        }

        @Override
        public Object getItem(int position) {
            return mRadios.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.track_content, parent, false);
                holder = new ViewHolder();
                holder.content = (ViewGroup) convertView;
                holder.title = (TextView) convertView.findViewById(R.id.trackname);
                holder.intro = (TextView) convertView.findViewById(R.id.intro);
                holder.cover = (ImageView) convertView.findViewById(R.id.imageview);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Radio radio = mRadios.get(position);
            holder.title.setText(radio.getRadioName());
            holder.intro.setText(radio.getProgramName());
            x.image().bind(holder.cover, radio.getCoverUrlSmall());

            PlayableModel curr = mPlayerManager.getCurrSound();
            if (radio.equals(curr))
                holder.content.setBackgroundResource(R.color.selected_bg);
            else
                holder.content.setBackgroundColor(Color.WHITE);
            return convertView;
        }
    }

    /**
     * Tapping a different tab switches mRadioType and reloads. Tapping the selected provincial tab
     * again opens the province picker; re-tapping either other tab only re-highlights it.
     */
    private class MyTabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Highlighting runs before the type check, so it happens even when no load follows.
            tabFocused(v.getId());
            switch (v.getId()) {
                case R.id.tv_option1:
                    if (mRadioType != GUOJIA) {
                        mRadioType = GUOJIA;
                        loadRadios();
                    }
                    break;
                case R.id.tv_option2:
                    if (mRadioType != SHENGSHI) {
                        mRadioType = SHENGSHI;
                        loadRadios();
                    } else {
                        showChoosePro();
                    }
                    break;
                case R.id.tv_option3:
                    if (mRadioType != WANGLUO) {
                        mRadioType = WANGLUO;
                        loadRadios();
                    }
                    break;
            }
        }
    }

    /**
     * All tabs are reset first, so only the tapped tab shows its indicator and black text.
     */
    private void tabFocused(int fid) {
        reSetTab();
        switch (fid) {
            case R.id.tv_option1:
                view_option1.setVisibility(View.VISIBLE);
                tv_option1.setTextColor(getResources().getColor(R.color.text_color_black));
                break;
            case R.id.tv_option2:
                view_option2.setVisibility(View.VISIBLE);
                tv_option2.setTextColor(getResources().getColor(R.color.text_color_black));
                break;
            case R.id.tv_option3:
                view_option3.setVisibility(View.VISIBLE);
                tv_option3.setTextColor(getResources().getColor(R.color.text_color_black));
                break;
        }
    }

    private void reSetTab() {
        // INVISIBLE rather than GONE keeps the indicators' space, so the tab row does not shift
        // when the selection moves.
        view_option1.setVisibility(View.INVISIBLE);
        view_option2.setVisibility(View.INVISIBLE);
        view_option3.setVisibility(View.INVISIBLE);
        tv_option1.setTextColor(getResources().getColor(R.color.text_tab_default));
        tv_option2.setTextColor(getResources().getColor(R.color.text_tab_default));
        tv_option3.setTextColor(getResources().getColor(R.color.text_tab_default));
    }
}

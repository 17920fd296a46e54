/*
 * Shows a grid of eight selectable channel tiles and a row of three scan-mode tiles, and stores
 * each tap in SharedPrefsUtils. Every tile's child views carry their container's id as a tag, so
 * one id passed to initBackGroud or initScanBackGroud marks a whole tile selected and clears the
 * others. The type field picks which pair of pref keys a channel tap writes and which pair
 * initColor reads back; the scan mode always uses the single "SCAN_MODE_ALL" key. After each save,
 * the registered OnChannelSelectListener is told about the change.
 */
package com.talravel.app.android.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talravel.app.android.app.AppConfig;
import com.talravel.app.android.R;
import com.talravel.app.android.utils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Highlighting uses View.setSelected only, so how a selected tile looks comes from the inflated
 * layout's resources and not from this class.
 */
public class ChanneSelectedLayout extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Divider that setScanmodel_containerVisility hides together with the scan-mode row.
     */
    private View lineS;
    private LinearLayout scanmodel_container;
    /**
     * The eight *TextEN fields are kept as fields, unlike the other labels, so setEnVisible can
     * hide them after inflation.
     */
    private TextView manTextEN;
    private TextView womenTextEN;
    private TextView kidsTextEN;
    private TextView babyTextEN;
    private TextView sportTextEN;
    private TextView bagsTextEN;
    private TextView womenShoesTextEN;
    private TextView menShoesTextEN;

    /**
     * Callbacks run after the new choice is already written to prefs and highlighted, so a
     * listener reading the prefs sees the new value.
     */
    public interface OnChannelSelectListener {
        void onChanelSelected ();
        /**
         * Receives one of AppConfig.SCAN_BIG, SCAN_SMALL or SCAN_LIST, the same value just stored
         * under "SCAN_MODE_ALL".
         */
        void onScanModeSelected (int scanMode);
    }

    /**
     * 1: selections are stored in the channel prefs, otherwise in the filter prefs.
     */
    public int type = 1;

    /**
     * Null until setOnChannelSelectListener is called; every notify site checks for null, so taps
     * before that only save and highlight.
     */
    private OnChannelSelectListener mListener;

    /**
     * Holds 24 views, the image, label and English label of each of the eight channel tiles, each
     * tagged with its tile container's id.
     */
    private List<View> mViewList = new ArrayList<> ();

    /**
     * Holds 6 views, the image and label of each of the three scan tiles, each tagged with its
     * scan container's id.
     */
    private List<View> mScanList = new ArrayList<> ();

    public ChanneSelectedLayout(Context context) {
        super (context);
        initView (context);
    }

    public ChanneSelectedLayout(Context context, @Nullable AttributeSet attrs) {
        super (context, attrs);
        initView (context);
    }

    /**
     * Inflates the layout into this view, then wires every tile the same way: the container gets
     * the click listener, and its children get the container id as a tag and join the matching
     * list. Every view placed in a list gets a tag here, which the int casts in initBackGroud and
     * initScanBackGroud depend on.
     */
    private void initView(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children straight to this LinearLayout,
        // so the findViewById calls below can find them.
        mInflater.inflate (R.layout.item_channe_chooess_layout, this);
        LinearLayout chanel_woman = (LinearLayout) findViewById (R.id.channel_women);
        scanmodel_container = (LinearLayout) findViewById (R.id.scan_model_container);
        chanel_woman.setOnClickListener (this);
        ImageView womanImageView = (ImageView) findViewById (R.id.channel_women_iamge);
        TextView womanTextView = (TextView) findViewById (R.id.channel_women_text);
        womenTextEN = (TextView) findViewById (R.id.channel_women_text_en);
        // The tag is the container's id, not the child's own id, because onClick receives the
        // container and passes its id on for highlighting.
        womanImageView.setTag (R.id.channel_women);
        womanTextView.setTag (R.id.channel_women);
        womenTextEN.setTag (R.id.channel_women);
        mViewList.add (womanImageView);
        mViewList.add (womanTextView);
        mViewList.add (womenTextEN);

        LinearLayout chanel_man = (LinearLayout) findViewById (R.id.channel_man);
        chanel_man.setOnClickListener (this);
        ImageView manImage = (ImageView) findViewById (R.id.channel_man_image);
        TextView manTextView = (TextView) findViewById (R.id.channel_man_text);
        manTextEN = (TextView) findViewById (R.id.channel_man_text_en);
        manImage.setTag (R.id.channel_man);
        manTextView.setTag (R.id.channel_man);
        manTextEN.setTag (R.id.channel_man);
        mViewList.add (manImage);
        mViewList.add (manTextView);
        mViewList.add (manTextEN);

        LinearLayout chanel_kid = (LinearLayout) findViewById (R.id.channel_kid);
        chanel_kid.setOnClickListener (this);
        ImageView kidImage = (ImageView) findViewById (R.id.channel_kid_iamge);
        TextView kidTextView = (TextView) findViewById (R.id.channel_kid_text);
        kidsTextEN = (TextView) findViewById (R.id.channel_kid_text_en);
        kidImage.setTag (R.id.channel_kid);
        kidTextView.setTag (R.id.channel_kid);
        kidsTextEN.setTag (R.id.channel_kid);
        mViewList.add (kidImage);
        mViewList.add (kidTextView);
        mViewList.add (kidsTextEN);

        LinearLayout baby = (LinearLayout) findViewById (R.id.channel_baby);
        ImageView babyImage = (ImageView) findViewById (R.id.channel_baby_image);
        TextView babyTextView = (TextView) findViewById (R.id.channel_baby_text);
        babyTextEN = (TextView) findViewById (R.id.channel_baby_text_en);
        baby.setOnClickListener (this);
        babyImage.setTag (R.id.channel_baby);
        babyTextView.setTag (R.id.channel_baby);
        babyTextEN.setTag (R.id.channel_baby);
        mViewList.add (babyImage);
        mViewList.add (babyTextView);
        mViewList.add (babyTextEN);

        LinearLayout shoesWomenLayout = (LinearLayout) findViewById (R.id.channel_shoes_women);
        shoesWomenLayout.setOnClickListener (this);
        ImageView shoesWomenImage = (ImageView) findViewById (R.id.channel_shoes_women_image);
        TextView womenShoeText = (TextView) findViewById (R.id.channel_shoes_women_text);
        womenShoesTextEN = (TextView) findViewById (R.id.channel_shoes_women_text_en);
        shoesWomenImage.setTag (R.id.channel_shoes_women);
        womenShoeText.setTag (R.id.channel_shoes_women);
        womenShoesTextEN.setTag (R.id.channel_shoes_women);
        mViewList.add (shoesWomenImage);
        mViewList.add (womenShoeText);
        mViewList.add (womenShoesTextEN);

        LinearLayout manShoesLayout = (LinearLayout) findViewById (R.id.channel_man_shoes);
        manShoesLayout.setOnClickListener (this);
        ImageView manShoesImage = (ImageView) findViewById (R.id.channel_man_shoes_image);
        TextView manShoesText = (TextView) findViewById (R.id.channel_man_shoes_text);
        menShoesTextEN = (TextView) findViewById (R.id.channel_man_shoes_en);
        manShoesImage.setTag (R.id.channel_man_shoes);
        manShoesText.setTag (R.id.channel_man_shoes);
        menShoesTextEN.setTag (R.id.channel_man_shoes);
        mViewList.add (manShoesImage);
        mViewList.add (manShoesText);
        mViewList.add (menShoesTextEN);

        LinearLayout bags = (LinearLayout) findViewById (R.id.channel_bag);
        bags.setOnClickListener (this);
        ImageView bagsImageView = (ImageView) findViewById (R.id.channel_bag_image);
        TextView bagsText = (TextView) findViewById (R.id.channel_bag_text);
        bagsTextEN  = (TextView) findViewById (R.id.channel_bag_text_en);
        // Overrides whatever text the layout gives this label.
        bagsTextEN.setText ("BAGS&SHOES");
        bagsImageView.setTag (R.id.channel_bag);
        bagsText.setTag (R.id.channel_bag);
        bagsTextEN.setTag (R.id.channel_bag);
        mViewList.add (bagsImageView);
        mViewList.add (bagsText);
        mViewList.add (bagsTextEN);

        LinearLayout sports = (LinearLayout) findViewById (R.id.channel_sport);
        sports.setOnClickListener (this);
        ImageView sportsImageView = (ImageView) findViewById (R.id.channel_sport_image);
        TextView sportsText  = (TextView) findViewById (R.id.channel_sport_text);
        sportTextEN = (TextView) findViewById (R.id.channel_sport_text_en);
        sportsImageView.setTag (R.id.channel_sport);
        sportsText.setTag (R.id.channel_sport);
        sportTextEN.setTag (R.id.channel_sport);
        mViewList.add (sportsImageView);
        mViewList.add (sportsText);
        mViewList.add (sportTextEN);

        // Only the containers get the click listener; a tap on a child still arrives as the
        // container's id, because the child views get no listener of their own here.
        LinearLayout scan_d = (LinearLayout) findViewById (R.id.scan_da);
        scan_d.setOnClickListener (this);
        ImageView scan_d_image = (ImageView) findViewById (R.id.scan_da_iamge);
        TextView scan_d_text = (TextView) findViewById (R.id.scan_da_text);
        scan_d_image.setTag (R.id.scan_da);
        scan_d_text.setTag (R.id.scan_da);
        mScanList.add (scan_d_image);
        mScanList.add (scan_d_text);

        LinearLayout scan_s = (LinearLayout) findViewById (R.id.scan_xiao);
        scan_s.setOnClickListener (this);
        ImageView scan_s_image = (ImageView) findViewById (R.id.scan_xiao_image);
        TextView scan_s_text = (TextView) findViewById (R.id.scan_xiao_text);
        scan_s_image.setTag (R.id.scan_xiao);
        scan_s_text.setTag (R.id.scan_xiao);
        mScanList.add (scan_s_image);
        mScanList.add (scan_s_text);

        LinearLayout scan_l = (LinearLayout) findViewById (R.id.scan_lie);
        scan_l.setOnClickListener (this);
        ImageView scan_l_image = (ImageView) findViewById (R.id.scan_lie_image);
        TextView scan_l_text = (TextView) findViewById (R.id.scan_lie_text);
        // Stored as a field so setScanmodel_containerVisility can hide the divider along with the
        // scan-mode row.
        lineS = findViewById (R.id.line_s);
        scan_l_image.setTag (R.id.scan_lie);
        scan_l_text.setTag (R.id.scan_lie);
        mScanList.add (scan_l_image);
        mScanList.add (scan_l_text);

        // Called from the constructor, so type still has its default 1 here. The first highlight
        // comes from the channel prefs and is read again in onAttachedToWindow for the current type.
        initColor ();
        // Restores the scan-mode highlight; onAttachedToWindow does not call this again, so the
        // scan row keeps whatever state it had at construction or after later taps.
        initScan ();
    }

    @Override
    protected void onAttachedToWindow() {
        // type is a public field that may be changed after construction, so the channel highlight
        // is rebuilt here against the value type holds at attach time.
        super.onAttachedToWindow ();
        // View.NO_ID is -1, and the tags are generated resource ids, so no tag matches and all 24
        // channel views are first cleared; initColor then selects at most one tile.
        initBackGroud (View.NO_ID);
        initColor ();
    }

    /**
     * Despite its name, this hides all eight English labels with GONE, so they also stop taking
     * space in the layout.
     */
    public void setEnVisible(){
        try {
            womenTextEN.setVisibility (GONE);
            manTextEN.setVisibility (GONE);
            kidsTextEN.setVisibility (GONE);
            babyTextEN.setVisibility (GONE);
            bagsTextEN.setVisibility (GONE);
            sportTextEN.setVisibility (GONE);
            womenShoesTextEN.setVisibility (GONE);
            menShoesTextEN.setVisibility (GONE);
        }catch (Exception e){

        }

    }


    /**
     * Mode codes map SCAN_BIG to scan_da, SCAN_SMALL to scan_xiao and SCAN_LIST to scan_lie.
     * "SCAN_MODE_ALL" is shared by both values of type.
     */
    private void initScan(){
        // Key and mode codes are shared with the filter mode, so the scan row looks the same
        // whatever type is.
        int mode = SharedPrefsUtils.getInt ("SCAN_MODE_ALL");
        switch (mode){
            case AppConfig.SCAN_SMALL:
                initScanBackGroud (R.id.scan_xiao);
                break;
            case AppConfig.SCAN_BIG:
                initScanBackGroud (R.id.scan_da);
                break;
            case AppConfig.SCAN_LIST:
                initScanBackGroud (R.id.scan_lie);
                break;
            // Any stored value outside the three codes falls back to scan_xiao, so the row always
            // shows one scan tile selected after construction.
            default:
                initScanBackGroud (R.id.scan_xiao);
                break;
        }
    }

    /**
     * Reads back the channel number and column string that savaChooesChannel or saveFilterView
     * wrote, choosing the key pair by type. The pair must match exactly to select a tile; a
     * channel other than 5 or 6, or a column outside the four strings, leaves every channel tile
     * unselected.
     */
    private void initColor(){
        int id = 0;
        String column = "";
        if (type==1){
            id = SharedPrefsUtils.getInt ("current_channel");
            column = SharedPrefsUtils.getString ("history_column");
        }else {
            id = SharedPrefsUtils.getInt ("current_channel_FILTER");
            column = SharedPrefsUtils.getString ("history_column_filtre");
        }
        // Example: a tap on channel_bag with type 1 stores current_channel 6 and history_column
        // "3333"; this branch is skipped, the id==6 branch matches "3333", and channel_bag is
        // selected again.
        if (id==5){
            switch (column){
                case "3333":
                    initBackGroud (R.id.channel_kid);
                    break;
                case "2222":
                    initBackGroud (R.id.channel_women);
                    break;
                case "4444":
                    initBackGroud (R.id.channel_baby);
                    break;
                case "1111":
                    initBackGroud (R.id.channel_man);
                    break;
            }
        }else if(id==6){
            switch (column){
                case "3333":
                    initBackGroud (R.id.channel_bag);
                    break;
                case "2222":
                    initBackGroud (R.id.channel_shoes_women);
                    break;
                case "4444":
                    initBackGroud (R.id.channel_sport);
                    break;
                case "1111":
                    initBackGroud (R.id.channel_man_shoes);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // type is read on every tap, so changing it at runtime switches which pref keys later taps
        // write.
        if (type == 1) {
            savaChooesChannel (v);
        } else {
            saveFilterView (v);
        }
    }

    /**
     * Filter counterpart of savaChooesChannel: writes the same channel numbers and column strings,
     * but under "current_channel_FILTER" and "history_column_filtre", which initColor reads when
     * type is not 1. A view id outside these cases is ignored: nothing is saved and the listener
     * is not called.
     */
    private void saveFilterView(View v){
        switch (v.getId ()) {
            case R.id.channel_women: {
                SharedPrefsUtils.setInt ("current_channel_FILTER", 5);
                SharedPrefsUtils.setString ("history_column_filtre", "2222");
                // Highlight and notify come after both pref writes, so a listener reading the
                // prefs sees the pair that was just stored.
                initBackGroud (v.getId ());
                if (mListener != null) {
                    mListener.onChanelSelected ();
                }
            }
            break;
            case R.id.channel_man: {
                SharedPrefsUtils.setInt ("current_channel_FILTER", 5);
                SharedPrefsUtils.setString ("history_column_filtre", "1111");
                initBackGroud (v.getId ());
                if (mListener != null) {
                    mListener.onChanelSelected ();
                }
            }
            break;
            case R.id.channel_kid: {
                SharedPrefsUtils.setInt ("current_channel_FILTER", 5);
                SharedPrefsUtils.setString ("history_column_filtre", "3333");
                initBackGroud (v.getId ());
                if (mListener != null) {
                    mListener.onChanelSelected ();
                }
            }
            break;
            case R.id.channel_baby: {
                SharedPrefsUtils.setInt ("current_channel_FILTER", 5);
                SharedPrefsUtils.setString ("history_column_filtre", "4444");
                initBackGroud (v.getId ());
                if (mListener != null) {
                    mListener.onChanelSelected ();
                }
            }
            break;
            case R.id.channel_shoes_women: {
                SharedPrefsUtils.setInt ("current_channel_FILTER", 6);
                SharedPrefsUtils.setString ("history_column_filtre", "2222");
                initBackGroud (v.getId ());
                if (mListener != null) {
                    mListener.onChanelSelected ();
                }
            }
            break;
            case R.id.channel_man_shoes: {
                SharedPrefsUtils.setInt ("current_channel_FILTER", 6);
                SharedPrefsUtils.setString ("history_column_filtre", "1111");
                initBackGroud (v.getId ());
                if (mListener != null) {
                    mListener.onChanelSelected ();
                }
            }
            break;
            case R.id.channel_bag: {
                SharedPrefsUtils.setInt ("current_channel_FILTER", 6);
                SharedPrefsUtils.setString ("history_column_filtre", "3333");
                initBackGroud (v.getId ());
                if (mListener != null) {
                    mListener.onChanelSelected ();
                }
            }
            break;
            case R.id.channel_sport: {
                SharedPrefsUtils.setInt ("current_channel_FILTER", 6);
                SharedPrefsUtils.setString ("history_column_filtre", "4444");
                initBackGroud (v.getId ());
                if (mListener != null) {
                    mListener.onChanelSelected ();
                }
            }
            break;
            // Scan taps write the shared "SCAN_MODE_ALL" key, the same key savaChooesChannel uses,
            // so a mode picked in either type shows up in the other.
            case R.id.scan_da: {
                SharedPrefsUtils.setInt ("SCAN_MODE_ALL", AppConfig.SCAN_BIG);
                initScanBackGroud (v.getId ());
                if (mListener != null) {
                    mListener.onScanModeSelected (AppConfig.SCAN_BIG);
                }
            }
            break;
            case R.id.scan_xiao: {
                SharedPrefsUtils.setInt ("SCAN_MODE_ALL", AppConfig.SCAN_SMALL);
                initScanBackGroud (v.getId ());
                if (mListener != null) {
                    mListener.onScanModeSelected (AppConfig.SCAN_SMALL);
                }
            }
            break;
            case R.id.scan_lie: {
                SharedPrefsUtils.setInt ("SCAN_MODE_ALL", AppConfig.SCAN_LIST);
                initScanBackGroud (v.getId ());
                if (mListener != null) {
                    mListener.onScanModeSelected (AppConfig.SCAN_LIST);
                }
            }
            break;
        }
    }



    /**
     * Public, so callers may pass any view; only the ids of the eleven tile containers change
     * anything, and any other id does nothing. Channel taps store a channel number, 5 for the
     * first four tiles and 6 for the other four, plus a column string, and they also set
     * "change_old_version" to "yes".
     */
    public void savaChooesChannel(View view) {
        switch (view.getId ()) {
            case R.id.channel_women: {
                SharedPrefsUtils.setInt ("current_channel", 5);
                SharedPrefsUtils.setString ("history_column", "2222");
                initBackGroud (view.getId ());
                // Only channel taps of type 1 write this flag; scan taps and saveFilterView never
                // touch it.
                SharedPrefsUtils.setString ("change_old_version", "yes");
                if (mListener != null) {
                    mListener.onChanelSelected ();
                }
            }
            break;
            case R.id.channel_man: {
                SharedPrefsUtils.setInt ("current_channel", 5);
                SharedPrefsUtils.setString ("history_column", "1111");
                initBackGroud (view.getId ());
                SharedPrefsUtils.setString ("change_old_version", "yes");
                if (mListener != null) {
                    mListener.onChanelSelected ();
                }
            }
            break;
            case R.id.channel_kid: {
                SharedPrefsUtils.setInt ("current_channel", 5);
                SharedPrefsUtils.setString ("history_column", "3333");
                initBackGroud (view.getId ());
                SharedPrefsUtils.setString ("change_old_version", "yes");
                if (mListener != null) {
                    mListener.onChanelSelected ();
                }
            }
            break;
            case R.id.channel_baby: {
                SharedPrefsUtils.setInt ("current_channel", 5);
                SharedPrefsUtils.setString ("history_column", "4444");
                initBackGroud (view.getId ());
                SharedPrefsUtils.setString ("change_old_version", "yes");
                if (mListener != null) {
                    mListener.onChanelSelected ();
                }
            }
            break;
            case R.id.channel_shoes_women: {
                SharedPrefsUtils.setInt ("current_channel", 6);
                SharedPrefsUtils.setString ("history_column", "2222");
                initBackGroud (view.getId ());
                SharedPrefsUtils.setString ("change_old_version", "yes");
                if (mListener != null) {
                    mListener.onChanelSelected ();
                }
            }
            break;
            case R.id.channel_man_shoes: {
                SharedPrefsUtils.setInt ("current_channel", 6);
                SharedPrefsUtils.setString ("history_column", "1111");
                initBackGroud (view.getId ());
                SharedPrefsUtils.setString ("change_old_version", "yes");
                if (mListener != null) {
                    mListener.onChanelSelected ();
                }
            }
            break;
            case R.id.channel_bag: {
                SharedPrefsUtils.setInt ("current_channel", 6);
                SharedPrefsUtils.setString ("history_column", "3333");
                initBackGroud (view.getId ());
                SharedPrefsUtils.setString ("change_old_version", "yes");
                if (mListener != null) {
                    mListener.onChanelSelected ();
                }
            }
            break;
            case R.id.channel_sport: {
                SharedPrefsUtils.setInt ("current_channel", 6);
                SharedPrefsUtils.setString ("history_column", "4444");
                initBackGroud (view.getId ());
                SharedPrefsUtils.setString ("change_old_version", "yes");
                if (mListener != null) {
                    mListener.onChanelSelected ();
                }
            }
            break;
            // Like the channel cases, the highlight is updated only after the pref write and
            // before the listener runs.
            case R.id.scan_da: {
                SharedPrefsUtils.setInt ("SCAN_MODE_ALL", AppConfig.SCAN_BIG);
                initScanBackGroud (view.getId ());
                if (mListener != null) {
                    mListener.onScanModeSelected (AppConfig.SCAN_BIG);
                }
            }
            break;
            case R.id.scan_xiao: {
                SharedPrefsUtils.setInt ("SCAN_MODE_ALL", AppConfig.SCAN_SMALL);
                initScanBackGroud (view.getId ());
                if (mListener != null) {
                    mListener.onScanModeSelected (AppConfig.SCAN_SMALL);
                }
            }
            break;
            case R.id.scan_lie: {
                SharedPrefsUtils.setInt ("SCAN_MODE_ALL", AppConfig.SCAN_LIST);
                initScanBackGroud (view.getId ());
                if (mListener != null) {
                    mListener.onScanModeSelected (AppConfig.SCAN_LIST);
                }
            }
            break;
        }
    }

    /**
     * Selects every view in mViewList whose tag equals id and clears all others, so one call
     * updates all three views of a tile at once. Example: id R.id.channel_kid selects the three
     * kid views and deselects the other 21. An id matching no tag clears them all.
     */
    public void initBackGroud(int id) {
        for (int i = 0; i < mViewList.size (); i++) {
            View view = mViewList.get (i);
            if (view != null) {
                // The cast unboxes the Integer tag set in initView; tags and ids are compared as
                // plain ints.
                int currentId = (int) view.getTag ();
                if (currentId == id) {
                    view.setSelected (true);
                } else {
                    view.setSelected (false);
                }
            }
        }
    }

    /**
     * Same selection pass as initBackGroud, applied to the six scan views, so at most one scan
     * tile stays selected.
     */
    public void initScanBackGroud(int id) {
        for (int i = 0; i < mScanList.size (); i++) {
            View view = mScanList.get (i);
            if (view != null) {
                int currentId = (int) view.getTag ();
                if (currentId == id) {
                    view.setSelected (true);
                } else {
                    view.setSelected (false);
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications but saving and highlighting
     * still happen.
     */
    public void setOnChannelSelectListener(OnChannelSelectListener listener) {
        mListener = listener;
    }

    /**
     * Hides both the scan-mode row and its divider with GONE so neither takes space; the stored
     * scan mode and its highlight are left as they are.
     */
    public void setScanmodel_containerVisility(){
        if (scanmodel_container != null){
            lineS.setVisibility (GONE);
            scanmodel_container.setVisibility (GONE);
        }
    }

}

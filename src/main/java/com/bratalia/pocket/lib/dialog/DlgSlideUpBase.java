/*
 * A bottom-sheet dialog fragment that shows a title bar, an optional subtitle, a close button and
 * a list of text lines. Setters store each value both in a field and in the arguments bundle,
 * which getArgs creates on demand. setupDialog reads the values back from that bundle, applies the
 * window style, inflates and binds the layout, sizes the sheet and fills the header. setContent
 * turns text into list items for the nested ListAdapter, whose holder splits each line into a
 * marker tag and a body. Closing through the button or by cancel dismisses the dialog and then
 * calls reset on the dismiss listener.
 */
package com.bratalia.pocket.lib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import app.ui.ItemListAdapter;
import app.ui.ItemViewHolder;
import app.dialog.StubCallbacks;
import app.util2.AppUtils;

public class DlgSlideUpBase extends BottomSheetDialogFragment implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;


    @BindView(R.id.dlg_slideup_title_img)
    public ImageView dlg_slideup_title_img;

    @BindView(R.id.dlg_slideup_title)
    public EnhancedTextView dlg_slideup_title;

    @BindView(R.id.dlg_slideup_close)
    public ImageView dlg_slideup_close;

    @BindView(R.id.dlg_slideup_option_layout)
    public LinearLayout dlg_slideup_option_layout;

    @BindView(R.id.dlg_slideup_layout)
    public ConstraintLayout dlg_slideup_layout;

    @BindView(R.id.dlg_slideup_content)
    public FrameLayout dlg_slideup_content;

    @BindView(R.id.dlg_slideup_subtitle_tv)
    public EnhancedTextView dlg_slideup_subtitle_tv;


    public String title;
    public String subtitle;
    public String content;
    public int titleRes = 0;
    public boolean cancelable = true;
    public boolean fullScreen = true;

    public StubCallbacks dismissListener;
    /**
     * A value of zero for titleColor or backImgRes means the layout's own color or icon is kept.
     */
    public int titleColor = 0;
    public int backImgRes = 0;

    public DlgSlideUpBase() {
    }

    /**
     * Returns the existing arguments or attaches a new empty bundle, so the setters and
     * setupDialog always have a bundle to write to.
     */
    public Bundle getArgs() {
        Bundle b = getArguments();
        if (b == null) {
            b = new Bundle();
            setArguments(b);
        }
        return b;
    }

    /**
     * Has no effect while adapter is null. Otherwise it replaces all items with one entry per
     * line: "1. Eat\n- nap" gives "1. Eat" and "- nap", while null or empty text becomes "", which
     * splits into a single empty item.
     */
    public void setContent(String txt) {
        if (adapter != null) {
            adapter.items.clear();

            content = txt;
            if (TextUtils.isEmpty(content)) {
                content = "";
            }
            getArgs().putString("mContent", content);
            String[] lines = content.split("\n");

            for (String item : lines) {
                adapter.items.add(item);
            }
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void setupDialog(Dialog dialog, int style) {

        // Stored arguments override the fields, and the current field values are the defaults for
        // missing keys. getArgs() creates the arguments when no setter ran.
        title = getArgs().getString("mTitle", title);
        // getArguments() is non-null from here on, because the previous line went through
        // getArgs().
        titleColor = getArguments().getInt("mTitleColor", titleColor);
        backImgRes = getArguments().getInt("mBackImgRes", backImgRes);
        subtitle = getArguments().getString("mSubTitle", subtitle);
        titleRes = getArguments().getInt("mTitleRes", titleRes);
        cancelable = getArguments().getBoolean("mIsCancelable", cancelable);
        setCancelable(cancelable);
        content = getArguments().getString("mContent", content);
        fullScreen = getArguments().getBoolean("mIsFullScreen", fullScreen);

        // An AppCompatDialog requests the no-title feature through supportRequestWindowFeature; a
        // plain Dialog uses requestWindowFeature. STYLE_NO_INPUT also makes the window neither
        // focusable nor touchable, and any other style leaves the window unchanged.
        if (dialog instanceof AppCompatDialog) {
            AppCompatDialog awesome = (AppCompatDialog) dialog;
            if (style == STYLE_NO_TITLE || style == STYLE_NO_FRAME) {
                awesome.supportRequestWindowFeature(1);
            } else if (style == STYLE_NO_INPUT) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                awesome.supportRequestWindowFeature(1);
            }
        } else {
            if (style == STYLE_NO_TITLE || style == STYLE_NO_FRAME) {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            } else if (style == STYLE_NO_INPUT) {
                Window window = dialog.getWindow();
                if (null != window) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
        }

        // When the dialog is shown, the sheet's height is set to the display height in pixels and
        // the sheet is expanded. If the metrics lookup throws, for example because the context is
        // not an Activity, the height keeps its fallback of -2.
        if (fullScreen) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                    ViewGroup.LayoutParams lp = bottomSheet.getLayoutParams();

                    int windowHeight = -2;
                    try {
                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        windowHeight = displaymetrics.heightPixels;
                    } catch (Exception e) {
                    }

                    if (lp != null) {
                        lp.height = windowHeight;
                    }
                    bottomSheet.setLayoutParams(lp);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                }
            });
        }

        // Binding must come before setContentView and before the field uses below;
        // ButterKnife.bind fills the @BindView fields from this view.
        View contentView = View.inflate(getContext(), R.layout.dlg_slideup, null);

        ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);

        // After setContentView, the parent of contentView is the sheet container; its
        // CoordinatorLayout behavior is cast to BottomSheetBehavior, and its background is made
        // transparent.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        ((View) contentView.getParent()).setBackgroundColor(Color.TRANSPARENT);
        BottomSheetBehavior sheetBehavior = (BottomSheetBehavior) behavior;
        Activity activity = getActivity();
        // the screen size is measured once and cached
        if (AppUtils.screenSize == null) {
            activity.getWindowManager().getDefaultDisplay().getSize(AppUtils.screenSize = new Point());
        }
        // Sets the peek height to the full screen height, which is measured once and shared
        // through AppUtils.screenSize.
        sheetBehavior.setPeekHeight(AppUtils.screenSize.y);

        // Taps outside never close the dialog, while back-key cancel follows the cancelable flag.
        getDialog().setCanceledOnTouchOutside(false);


        titleRes = titleRes;
        getArgs().putInt("titleRes", titleRes);
        // A titleRes of 0 passed to setBackgroundResource removes the image's background.
        dlg_slideup_title_img.setBackgroundResource(titleRes);

        // 타이틀 작업
        if (TextUtils.isEmpty(title)) {
            dlg_slideup_title.setText(R.string.app_name);
        } else {
            dlg_slideup_title.setText(title);
        }

        // Because 0 means unset, fully transparent black can't be chosen as a title color.
        if (titleColor != 0) {
            this.titleColor = titleColor;
            getArgs().putInt("mTitleColor", this.titleColor);
            dlg_slideup_title.setTextColor(this.titleColor);
        }
        // An empty subtitle hides its view, so the view takes no space.
        if (TextUtils.isEmpty(subtitle)) {
            dlg_slideup_subtitle_tv.setVisibility(View.GONE);
        } else {
            dlg_slideup_subtitle_tv.setText(subtitle);
        }
        if (backImgRes != 0) {
            this.backImgRes = backImgRes;

            getArgs().putInt("mBackImgRes", this.backImgRes);
            dlg_slideup_close.setImageResource(this.backImgRes);
        }
        // 닫기 버튼
        dlg_slideup_close.setOnClickListener(this);
    }

    /**
     * These fluent setters write the arguments that setupDialog reads, so they affect the view
     * only when they are called before setupDialog runs.
     */
    public DlgSlideUpBase setIsCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        getArgs().putBoolean("mIsCancelable", this.cancelable);
        return this;
    }

    public DlgSlideUpBase setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        getArgs().putBoolean("mIsFullScreen", this.fullScreen);
        return this;
    }


    public DlgSlideUpBase setTitle(String title) {
        this.title = title;
        getArgs().putString("mTitle", this.title);

        return this;
    }

    public DlgSlideUpBase setTitleRes(int titleRes) {
        this.titleRes = titleRes;
        getArgs().putInt("mTitleRes", this.titleRes);

        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Sends cancel through the close-button path, so cancelling also resets the dismiss
        // listener.
        onClick(dlg_slideup_close);
    }

    @Override
    public void onClick(View v) {
        // Only the close view reacts; dismiss runs before the listener's reset.
        if (v == dlg_slideup_close) {
            dismiss();
            if (dismissListener != null) {
                dismissListener.reset();
            }
        }
    }


    public ListAdapter adapter;

    /**
     * Adapter over the text lines from setContent; each position is bound by ItemHolder.
     */
    public class ListAdapter extends ItemListAdapter<String> {
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object item = getItem(position);
            ItemHolder gameHolder = ((ItemHolder) holder);
            gameHolder.bind(position, (String) item);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated against the parent and then forced to full width and content
            // height.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dlg_slideup_text_item, parent, false);
            v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ItemHolder(v, this);
        }

        public class ItemHolder extends ItemViewHolder<String> implements View.OnClickListener {

            @BindView(R.id.dlg_slideup_text_item_tag)
            public EnhancedTextView dlg_slideup_text_item_tag;

            @BindView(R.id.dlg_slideup_content_tv)
            public EnhancedTextView dlg_slideup_content_tv;


            public ItemHolder(View itemView, ListAdapter adapter) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
            }

            /**
             * Records the position and item. An empty item returns before either text view is
             * touched.
             */
            @Override
            public void bind(int position1, String item) {
                position = position1;
                this.item = item;

                if (TextUtils.isEmpty(item)) {
                    return;
                }

                String tag_txt = null;
                String value = null;

                // "- buy" gives tag "-" and body "buy". "12. Step" has its dot at index 2 (below
                // 3), giving "12." and "Step". With no dot, indexOf is -1, so the tag is "" and
                // the body is the whole line. "Note. x" has its dot at 4, so the whole line is the
                // body.
                if (item.charAt(0) == '-') {
                    tag_txt = "-";
                    value = item.substring(1);
                } else if (item.indexOf(".") < 3) {
                    tag_txt = item.substring(0, item.indexOf(".") + 1);
                    value = item.substring(item.indexOf(".") + 1);
                } else {
                    value = item;
                }

                // The tag view is written only when a tag was found; a line with its dot at index
                // 3 or later leaves the tag view unchanged.
                if (tag_txt != null) {
                    dlg_slideup_text_item_tag.setText(tag_txt);
                }
                dlg_slideup_content_tv.setText(value.trim());
            }
        }
    }
}

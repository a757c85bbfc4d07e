/*
 * Drives the style-picker sidebar on the goods detail page. It fills the header with the image,
 * title, price and sold count, and builds radio groups for goods types and colors from a style
 * bean. Checking a radio button records that item's goods id and starts a two-step load: goods
 * info through TypeParamsCallback, then style data through StyleCallback. StyleCallback calls
 * showGoods again with homeSelected false, so the header updates while the radio groups stay as
 * built. Cancel and OK both close the sidebar and, once any style has been picked, report the
 * current goods id to the sliding layout's listener.
 */
package com.solnerio.ui.mlldescription;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.mlldescription.bean.GoodsStyleBean;
import com.solnerio.contentprovider.mlldescription.GoodsDescriptionProvider;
import com.solnerio.contentprovider.mlldescription.module.GoodsInfoModulebean;
import com.solnerio.contentprovider.mlldescription.module.GoodsStyleModuleBean;
import com.solnerio.sdk.manager.FrescoManager;

class GoodsSidebar implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private SlidingLayout sidebar = null;
    private final Context context;
    private TextView cancelButton;
    private TextView okButton;
    private TextView goodsNameView;
    private TextView priceView;
    private TextView soldView;
    private TextView param1View;
    private TextView param2View;
    private TextView titleView;
    private SimpleDraweeView imageView;
    private LinearLayout stylesLayout;
    private GoodsDescriptionProvider dataApi;
    /**
     * Static, so one selection is shared by every GoodsSidebar instance and outlives the sidebar
     * that made it; null means no style has been picked yet.
     */
    private static String selectedStyleId;
    /**
     * Starts as the constructor's id and is replaced by each picked style's goods id; this is the
     * id reported on cancel or OK.
     */
    private String goodsId;

    /**
     * findViews must run before bindListeners, because the buttons stay null until it looks them
     * up; all views are searched inside the sliding layout.
     */
    public GoodsSidebar(Activity activity, SlidingLayout slidingLayout,
                        String id) {
        context = activity;
        sidebar = slidingLayout;
        this.goodsId = id;
        initApi();
        findViews();
        bindListeners();
    }

    private void initApi() {
        dataApi = new GoodsDescriptionProvider();
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    private void findViews() {
        cancelButton = (TextView) sidebar.findViewById(R.id.sidebar_cancle);
        okButton = (TextView) sidebar.findViewById(R.id.sidebar_ok);
        goodsNameView = (TextView) sidebar.findViewById(R.id.sidebar_goods_name);
        priceView = (TextView) sidebar.findViewById(R.id.sidebar_goods_price);
        soldView = (TextView) sidebar.findViewById(R.id.sidebar_goods_sale);
        imageView = (SimpleDraweeView) sidebar.findViewById(R.id.sidebar_img_view);
        stylesLayout = (LinearLayout) sidebar.findViewById(R.id.goods_styles);
        param1View = (TextView) sidebar.findViewById(R.id.param1);
        param2View = (TextView) sidebar.findViewById(R.id.param2);
        titleView = (TextView) sidebar.findViewById(R.id.title);//规格
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the sidebar first. The listener hears "cancle" or "ok" only when some
        // style has been picked; otherwise only the close happens.
        switch (v.getId()) {
            case R.id.sidebar_cancle:
                sidebar.closeSidebar();
                if (selectedStyleId != null) {
                    sidebar.listener.onSelect(goodsId, "cancle");
                } else {
                    sidebar.closeSidebar();
                }
                break;
            case R.id.sidebar_ok:
                sidebar.closeSidebar();
                if (selectedStyleId != null) {
                    sidebar.listener.onSelect(goodsId, "ok");
                } else {
                    sidebar.closeSidebar();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns early when either bean is null, leaving the previous contents on screen.
     */
    public void showGoods(GoodsStyleModuleBean goods, GoodsInfoModulebean info, boolean homeSelected) {
        if (goods == null || info == null) {
            return;
        }
        // The image path from the info bean is appended to a fixed host; the placeholder hierarchy
        // is set before the URI so the default picture is in place first.
        String imgUrl = "http://image.shop.example/" + info.goods_img;
        imageView.setHierarchy(FrescoManager.getGenericDraweeHierarchy(
                context, R.drawable.home_page_default_pic));
        FrescoManager.setImageUri(imageView, imgUrl);

        goodsNameView.setText(buildTitle(info));
        priceView.setText("￥" + info.show_price);
        soldView.setText("已售" + info.total_sold_yes_count);
        // The spec text is split on the full-width semicolon. Exactly two parts fill both rows, so
        // "A；B" shows A and B; any other count keeps the whole text in the first row and hides the
        // second. With no spec text the title row is hidden instead, and the parameter rows keep
        // what they showed.
        if (goods.goods_spec_show != null) {
            String format = goods.goods_spec_show;
            String[] params = format.split("；");
            if (params.length == 2) {
                param2View.setVisibility(View.VISIBLE);
                param1View.setText(params[0]);
                param2View.setText(params[1]);
            } else {
                param1View.setText(goods.goods_spec_show);
                param2View.setVisibility(View.GONE);
            }
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Radio groups are rebuilt only when homeSelected is true. StyleCallback passes false, so
        // a refresh after a pick keeps the built groups and the checked button.
        if (homeSelected) {
            stylesLayout.removeAllViews();
            // Only the first item's name decides whether the type group is shown, and an empty
            // list skips the group.
            if (goods.attr_types != null && !goods.attr_types.isEmpty()
                    && !TextUtils.isEmpty(goods.attr_types.get(0).typeName)) {
                TextView label = createLabel("类型");
                stylesLayout.addView(label);
                RadioGroup radioGroup = createRadioGroup();
                // Each button is preceded by a spacer 20 px high inside the group; an item whose
                // selected field is "1" starts checked.
                for (GoodsStyleBean.AttrItem style : goods.attr_types) {
                    if (style.selected != null
                            && style.selected.equals("1")) {
                        radioGroup.addView(createSpacer());
                        radioGroup.addView(createSelectedTypeButton(style));
                    } else {
                        radioGroup.addView(createSpacer());
                        radioGroup.addView(createTypeButton(style));
                    }
                }
                // The listener is set after the pre-checked buttons are added, so building the
                // group does not fire a selection.
                radioGroup.setOnCheckedChangeListener(this);
                stylesLayout.addView(radioGroup);
            }

            // The color group is skipped when the first color name is null, "" or "0", or when
            // the list is empty.
            if (goods.attr_colors != null && !goods.attr_colors.isEmpty()
                    && goods.attr_colors.get(0).colorName != null
                    && !goods.attr_colors.get(0).colorName.equals("")
                    && !goods.attr_colors.get(0).colorName.equals("0")) {
                TextView label = createLabel("颜色");
                stylesLayout.addView(label);
                RadioGroup radioGroup = createRadioGroup();
                for (GoodsStyleBean.AttrItem info2 : goods.attr_colors) {
                    if (info2.selected != null
                            && info2.selected.equals("1")) {
                        radioGroup.addView(createSpacer());
                        radioGroup.addView(createSelectedColorButton(info2));
                    } else {
                        radioGroup.addView(createSpacer());
                        radioGroup.addView(createColorButton(info2));
                    }
                }
                radioGroup.setOnCheckedChangeListener(this);
                stylesLayout.addView(radioGroup);
            }
        }
    }

    /**
     * For brand B, style S and name N this returns "[B] S N"; a null part is appended as the text
     * null.
     */
    private String buildTitle(GoodsInfoModulebean goods) {
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(goods.brand_name).append("] ")
                .append(goods.style_name).append(" ")
                .append(goods.goods_name);
        return sb.toString();
    }

    private RadioGroup createRadioGroup() {
        RadioGroup group = new RadioGroup(context);
        return group;
    }

    private TextView createLabel(String text) {
        TextView tView = new TextView(context);
        tView.setText(text);
        tView.setTextSize(16);
        tView.setTextColor(Color.parseColor("#333333"));
        tView.getPaint().setFakeBoldText(true);
        return tView;
    }

    private View createSpacer() {
        View spaceView = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 20);
        spaceView.setLayoutParams(params);
        return spaceView;
    }

    /**
     * Inflates one radio button with no parent. Its view id is the item's goods id parsed as an
     * integer, so a null or non-numeric id throws NumberFormatException. Only the exact text
     * "true" disables the button and gives it the bg_goods_radio background; a disabled button
     * still shows its name.
     */
    private RadioButton createTypeButton(GoodsStyleBean.AttrItem info) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RadioButton rb = (RadioButton) inflater.inflate(
                R.layout.activity_goods_sidebar_item, null);
        String disabled = info.disabled;
        if (disabled != null && !disabled.equals("") && disabled.equals("true")) {
            rb.setEnabled(false);
            rb.setText(info.typeName);
            rb.setTag(info);
            rb.setTextColor(Color.parseColor("#333333"));
            rb.setId(Integer.valueOf(info.goodsId));
            rb.setBackgroundResource(R.drawable.bg_goods_radio);
        } else {
            rb.setEnabled(true);
            rb.setText(info.typeName);
            rb.setTag(info);
            rb.setTextColor(Color.parseColor("#333333"));
            rb.setId(Integer.valueOf(info.goodsId));
        }
        return rb;
    }

    /**
     * Same as createTypeButton, but labelled with the item's color name.
     */
    private RadioButton createColorButton(GoodsStyleBean.AttrItem info) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RadioButton rb = (RadioButton) inflater.inflate(
                R.layout.activity_goods_sidebar_item, null);
        String disabled = info.disabled;
        if (disabled != null && !disabled.equals("") && disabled.equals("true")) {
            rb.setEnabled(false);
            rb.setText(info.colorName);
            rb.setTag(info);
            rb.setTextColor(Color.parseColor("#333333"));
            rb.setId(Integer.valueOf(info.goodsId));
            rb.setBackgroundResource(R.drawable.bg_goods_radio);
        } else {
            rb.setEnabled(true);
            rb.setText(info.colorName);
            rb.setTag(info);
            rb.setTextColor(Color.parseColor("#333333"));
            rb.setId(Integer.valueOf(info.goodsId));
        }
        return rb;
    }

    /**
     * Pre-checked variant with white text and no disabled check; it is checked before it joins its
     * group, which takes it as its checked button when it is added.
     */
    private RadioButton createSelectedTypeButton(GoodsStyleBean.AttrItem info) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RadioButton rb = (RadioButton) inflater.inflate(
                R.layout.activity_goods_sidebar_item, null);
        rb.setText(info.typeName);
        rb.setTag(info);
        rb.setTextColor(Color.parseColor("#ffffff"));
        rb.setChecked(true);
        rb.setId(Integer.valueOf(info.goodsId));
        return rb;
    }

    /**
     * Color counterpart of createSelectedTypeButton, labelled with the color name.
     */
    private RadioButton createSelectedColorButton(GoodsStyleBean.AttrItem info) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RadioButton rb = (RadioButton) inflater.inflate(
                R.layout.activity_goods_sidebar_item, null);
        rb.setText(info.colorName);
        rb.setTag(info);
        rb.setTextColor(Color.parseColor("#ffffff"));
        rb.setChecked(true);
        rb.setId(Integer.valueOf(info.goodsId));
        return rb;
    }

    /**
     * Overwrites both the shared static id and this sidebar's goods id before the request, so
     * cancel or OK report the new id even if the request fails.
     */
    private void onStyleSelected(GoodsStyleBean.AttrItem style) {
        selectedStyleId = style.goodsId;
        goodsId = selectedStyleId;
        dataApi.getGoodsInfo(selectedStyleId, "goodsdescription", new TypeParamsCallback(this));
    }

    /**
     * Second step of a pick, called from TypeParamsCallback: it requests the style data for the
     * returned goods id and hands the info bean to StyleCallback for display.
     */
    void loadTypeParams(GoodsInfoModulebean info) {
        dataApi.getGoodsStyle(info.goods_id, "TypeParams", new StyleCallback(this, info));
    }

    /**
     * Colors the checked button white and every other RadioButton in the group dark grey, and the
     * instanceof test skips the spacer views. The checked button's tag must be the AttrItem set
     * when the button was created.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        RadioButton rb = ((RadioButton) group.findViewById(id));
        for (int i = 0; i < group.getChildCount(); i++) {
            if (rb == group.getChildAt(i)) {
                rb.setTextColor(Color.parseColor("#ffffff"));
            } else {
                if (group.getChildAt(i) instanceof RadioButton) {
                    ((RadioButton) group.getChildAt(i)).setTextColor(Color.parseColor("#333333"));
                }
            }
        }
        onStyleSelected((GoodsStyleBean.AttrItem) rb.getTag());
    }

}

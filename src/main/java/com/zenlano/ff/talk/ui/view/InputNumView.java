/*
 * Builds one labelled form field from an InputConfigsBean. initView inflates the layout, wires a
 * live character counter, then applies the config's name, hint, required flag and length limit.
 * The config must already be set when initView runs, and both constructors set it first. getValue
 * is read later to collect the entry; when the field is required and empty it shows a toast and
 * returns an empty string.
 */
package com.zenlano.ff.talk.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.InputConfigsBean;

import com.zenlano.ff.talk.common.ToastUtils;

public class InputNumView extends FrameLayout {
    public EditText editText;
    public TextView nameView;
    public TextView requiredMark;
    public TextView countView;
    public TextView limitView;
    public View contentView;
    public Context context;
    /**
     * Read only during initView, so changing it afterwards does not update the views.
     */
    public InputConfigsBean config;
    public boolean mustBeSet;
    public LinearLayout limitLayout;

    public InputNumView(@NonNull Context context, InputConfigsBean config) {
        super(context);
        this.context = context;
        this.config = config;
        initView();
    }

    public InputNumView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.config = new InputConfigsBean();
        initView();
    }
    public final void initView(){
        // Inflated without a parent, so the layout root's own size attributes are ignored and
        // addView gives it this FrameLayout's default params.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_input_num,null);
        this.addView(contentView);
        nameView = contentView.findViewById(R.id.name);
        requiredMark = contentView.findViewById(R.id.tv_staus);
        editText = contentView.findViewById(R.id.et_inputview);
        countView = contentView.findViewById(R.id.tv_count);
        limitView = contentView.findViewById(R.id.limit);
        limitLayout = contentView.findViewById(R.id.limitLayout);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is grey at zero characters and dark otherwise, and it always shows
                // the current length, e.g. "12" after twelve characters.
                if(s.length() == 0){
                    countView.setTextColor(Color.parseColor("#C4C4C4"));
                }else {
                    countView.setTextColor(Color.parseColor("#333333"));
                }
                countView.setText(String.valueOf(s.length()));
            }
        });
        mustBeSet = config.isConfig_must_be_set();
        if(!mustBeSet){
            requiredMark.setVisibility(GONE);
        }
        nameView.setText(config.getConfig_name());
        editText.setHint(config.getConfig_input_notice());
        // A limit of 0 means no length cap: the limit row is hidden and the keyboard is switched
        // to digits only.
        if(config.getConfig_input_num_limit() == 0){
            limitLayout.setVisibility(GONE);//不限制字数
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);//不限制字数则为纯数字
        }else {
            // With a limit such as 20, the filter rejects input past 20 characters and the limit
            // row shows "20". setFilters replaces any filters set in the layout.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(config.getConfig_input_num_limit())});
            limitView.setText(String.valueOf(config.getConfig_input_num_limit()));
        }

    }

    public String getValue() {
        String value = editText.getText().toString();
        // An empty optional field and an empty required field both return "", so callers cannot
        // tell them apart by the value; only the required case shows the toast.
        if(mustBeSet){
            if(TextUtils.isEmpty(value)){
                ToastUtils.show("输入内容不能为空", Toast.LENGTH_SHORT);
                value = "";
            }
        }
        return value;
    }
}

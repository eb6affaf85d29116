/*
 * Shows a labelled single-choice field: the config's choices appear as chips in a RecyclerView
 * laid out by FlowLayoutManager. Tapping a chip marks it in the adapter and records its text.
 * getValue returns the recorded text, or an empty string plus a toast when the field is required
 * and nothing has been tapped. A separate text box only drives a character counter, and its text
 * is not read here.
 */
package com.zenlano.ff.talk.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlano.ff.talk.R;
import com.zenlano.ff.talk.bean.InputConfigsBean;
import com.zenlano.ff.talk.ui.adapter.RadioAdapter;
import com.zenlano.ff.talk.widget.FlowLayoutManager;

import com.zenlano.ff.talk.common.ToastUtils;

import java.util.List;

public class RadioView extends FrameLayout {
    public View contentView;
    public Context context;
    public EditText editText;
    public TextView nameView;
    public TextView requiredMark;
    public TextView countView;
    public RecyclerView choiceRecycler;
    public RadioAdapter adapter;
    public InputConfigsBean config;
    public boolean mustBeSet;
    /**
     * Starts empty, so a required field that was never tapped fails the check in getValue.
     */
    public String selectedValue = "";
    public List<String> choices;

    public RadioView(@NonNull Context context, InputConfigsBean config) {
        super(context);
        this.context = context;
        this.config = config;
        initView();
    }

    public RadioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.config = new InputConfigsBean();
        initView();
    }
    public final void initView(){
        contentView = LayoutInflater.from(context).inflate(R.layout.view_radio,null);
        this.addView(contentView);
        nameView = contentView.findViewById(R.id.name);
        requiredMark = contentView.findViewById(R.id.tv_staus);
        choiceRecycler = contentView.findViewById(R.id.choiceRecycler);
        editText = contentView.findViewById(R.id.et_inputview);
        countView = contentView.findViewById(R.id.tv_input_count);

        // choices is still unassigned at this point; the real list reaches the adapter later
        // through setNewData.
        adapter = new RadioAdapter(choices);
        choiceRecycler.setLayoutManager(new FlowLayoutManager());
        choiceRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RadioView.this.adapter.setSelectPosition(position);
                // Reads the choices field, which by the time a tap arrives holds the config's
                // list, so the position maps straight to its string. For example, a tap on
                // position 2 of [A, B, C] stores "C".
                selectedValue = choices.get(position);
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the length against a fixed 10, e.g. "4/10"; nothing in this class enforces
                // that cap.
                countView.setText(s.length()+"/10");
            }
        });
        mustBeSet = config.isConfig_must_be_set();
        if(!mustBeSet){
            requiredMark.setVisibility(GONE);
        }

        nameView.setText(config.getConfig_name());
        // Must run before any tap, because the click handler indexes this same list.
        choices = config.getConfig_choices();
        adapter.setNewData(choices);

    }

    public String getValue() {
        if(mustBeSet){
            if(TextUtils.isEmpty(selectedValue)){
                ToastUtils.show("输入内容不能为空", Toast.LENGTH_SHORT);
                return "";
            }
        }
        return selectedValue;
    }

}
